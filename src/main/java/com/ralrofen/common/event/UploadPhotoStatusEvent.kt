package com.ralrofen.common.event

/**
 * Progress of a photo upload started from openFrom: photo currentIndex of totalNum, or a failure.
 */
class UploadPhotoStatusEvent(
    val openFrom: String,
    val currentIndex: Int,
    val totalNum: Int,
    val isFailed: Boolean = false,
    val needShowErrorPopup: Boolean = false
)
