package com.ralrofen.common.event

import android.graphics.Bitmap

/**
 * The cover chosen for a video.
 */
class ChangeCoverEvent(val bitmap: Bitmap?)
