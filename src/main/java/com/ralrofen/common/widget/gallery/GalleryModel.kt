package com.ralrofen.common.widget.gallery

/**
 * One picked image or video. From Android Q on, path holds the content Uri string and truePath the file
 * path; hasCrop marks an image that was already cropped, whose path is then the cropped file.
 */
class GalleryModel {
    var name: String? = null
    var path: String? = null
    var id: Long = 0
    var width: Int = 0
    var height: Int = 0
    var truePath: String? = null
    var originPath: String? = null
    var hasCrop: Boolean = false
    // 1 a photo, 2 a video, as in AssetEntity.
    var type: Int = 1
}
