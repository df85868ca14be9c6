package com.ralrofen.common.event

import com.ralrofen.common.widget.clip.ImageClipData

/**
 * A photo cropped in the editor; caption is null when no caption screen was shown.
 */
class ClipPhotoEvent(val imageClipData: ImageClipData, val photoType: Int, val caption: String? = null)
