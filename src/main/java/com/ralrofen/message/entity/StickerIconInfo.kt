package com.ralrofen.message.entity

/**
 * A chat sticker: providerResource is a drawable for icon stickers, assetResource an asset path
 * for animated ones.
 */
data class StickerIconInfo(
    val id: Int,
    val description: String? = null,
    val assetResource: String? = null,
    val providerResource: Int? = null
)
