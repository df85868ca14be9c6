package com.ralrofen.common.event

import com.ralrofen.common.widget.clip.ImageClipData

/**
 * Same as ClipPhotoEvent, but for an editor opened from the add-photo flow.
 */
class CropByAddPhotoEvent(val imageClipData: ImageClipData, val photoType: Int, val caption: String? = null)
