/*
 * Sends image paths and a crop ratio name to the photo editing route, and returns the edited clip
 * data through the shared helper's edit callback. Paths can be given as strings or as gallery
 * models. Launching does nothing when no paths were set or the list is empty.
 */
package com.ralrofen.common.picker

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.common.widget.clip.ClipView
import com.ralrofen.common.widget.clip.ImageClipData
import com.ralrofen.common.widget.gallery.GalleryModel

class EditPhotoProvider(context: Context) :
    BasePickerProvider<List<ImageClipData>>(context) {

    private var paths: List<String>? = null

    private var ratio = "H4_3"

    fun setAspectRatio(ratio: ClipView.AspectRatio): EditPhotoProvider {
        this.ratio = ratio.name
        return this
    }

    fun setImagePath(vararg paths: String): EditPhotoProvider {
        this.paths = paths.toList()
        return this
    }

    fun setImagePathList(paths: List<String>): EditPhotoProvider {
        this.paths = paths
        return this
    }

    fun setImagePath(paths: List<GalleryModel>): EditPhotoProvider {
        // Skips models already cropped; a null truePath becomes an empty string, so three models
        // with one cropped yield two paths.
        this.paths = paths.filter { !it.hasCrop }.map { it.truePath ?: "" }
        return this
    }

    override fun goActivity() {
        paths?.let {
            if (it.isNotEmpty()) {
                // Sent in reverse order, so [a, b, c] goes out as [c, b, a].
                val reversedPaths = ArrayList(it.reversed())
                ARouter.getInstance()
                    .build("/common/editPhoto2")
                    .withStringArrayList("edit_photo_paths", reversedPaths)
                    .withString("crop_ratio", ratio)
                    .navigation()
            }
        }
    }

    override fun onResult(result: (List<ImageClipData>) -> Unit): EditPhotoProvider {
        MediaPickerHelper.getInstance().setEditCallback {
            linkLifecycleResult { result(it) }
        }
        return this
    }
}
