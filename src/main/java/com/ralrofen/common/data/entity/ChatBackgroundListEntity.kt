package com.ralrofen.common.data.entity

/**
 * A chat background; type tells the built-in themes from the user's own pictures.
 */
data class ChatBackgroundListEntity(
    var attachId: String = "",
    var url: String = "",
    var type: Int = 0
)
