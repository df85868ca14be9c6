package com.ralrofen.common.data.entity

/**
 * The current address the server stored.
 */
data class UpdateLocationEntity(
    var curAddress: String = ""
)
