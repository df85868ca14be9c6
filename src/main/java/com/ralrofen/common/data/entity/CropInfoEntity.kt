package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * The part of a picture to show, in pixels of the original, as strings.
 */
data class CropInfoEntity(
    var imageHeight: String = "",
    var imageWidth: String = "",
    var left: String = "",
    var top: String = ""
) : Serializable {
    fun isNotCrop(): Boolean = imageWidth.isEmpty() || imageHeight.isEmpty()
}
