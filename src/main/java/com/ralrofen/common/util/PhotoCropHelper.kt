package com.ralrofen.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralrofen.common.data.entity.CropInfoEntity

/**
 * Gives the part of a picture that cropInfo selects (pixels of the original picture).
 */
class PhotoCropHelper(
    private val context: Context,
    private val url: String?,
    private val cropInfo: CropInfoEntity?
) {
    /**
     * Calls back with the url itself when there is nothing to crop, else with the cropped Bitmap;
     * a picture that fails to load gives null.
     */
    fun crop(callback: (result: Any?) -> Unit) {
        val info = cropInfo
        if (url.isNullOrEmpty() || info == null || info.isNotCrop()) {
            callback(url)
            return
        }
        Glide.with(context).asBitmap().load(url).override(Target.SIZE_ORIGINAL).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(Bitmap.createBitmap(resource, info.left.toInt(), info.top.toInt(), info.imageWidth.toInt(), info.imageHeight.toInt()))
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback(null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
