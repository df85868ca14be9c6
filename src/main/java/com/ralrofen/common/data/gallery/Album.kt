package com.ralrofen.common.data.gallery

import android.net.Uri

/**
 * A folder of pictures on the device.
 */
data class Album(val path: Uri, val name: String)
