package com.ralrofen.common.data.entity

/**
 * A wink message the user wrote.
 */
data class CustomWinkEntity(
    var id: String = "",
    var content: String = ""
)
