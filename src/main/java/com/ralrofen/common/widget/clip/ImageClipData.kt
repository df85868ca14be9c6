package com.ralrofen.common.widget.clip

import android.graphics.Bitmap

/**
 * Result of ClipViewLayout.clip(). The crop rectangle is in pixels of the bitmap shown in the
 * clip view (after its rotation), and angle is the rotation in degrees (0, 90, 180 or 270).
 * imagePath and originalPath are filled in by the editor once the crop is saved.
 */
data class ImageClipData(
    var cropBitmap: Bitmap? = null,
    var crop_x: Int = 0,
    var crop_y: Int = 0,
    var crop_witdh: Int = 0,
    var crop_height: Int = 0,
    var angle: Int = 0,
    var imagePath: String? = null,
    var originalPath: String? = null
)
