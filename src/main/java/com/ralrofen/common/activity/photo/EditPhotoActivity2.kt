/*
 * Guides the user through cropping a queue of photo paths one at a time, then hands the collected
 * crops to MediaPickerHelper and closes. Paths from the intent go onto a stack, and checkImageClip
 * pops the next one. loadStackBitmap decodes that photo from a file or a content URI, and
 * compressBitmap rotates and scales it into the clip view. Upload saves the crop on the IO
 * dispatcher and records it, with its source path, in clipResult; cancel skips the photo without
 * recording it. Each path leads back to checkImageClip, which either loads the next photo or
 * finishes with the results.
 */
package com.ralrofen.common.activity.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.ralrofen.common.R
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.picker.MediaPickerHelper
import com.ralrofen.common.util.PhotoRotateUtils
import com.ralrofen.common.widget.clip.ClipView
import com.ralrofen.common.widget.clip.ClipViewLayout
import com.ralrofen.common.widget.clip.ImageClipData
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.insets.WindowInsetsHelper
import com.ralrofen.libs.insets.fixInsetsByPadding
import com.ralrofen.libs.utils.Storage

import java.io.File
import java.io.FileInputStream
import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EditPhotoActivity2 : BaseActivity() {

    private val csRoot: ConstraintLayout by bind(R.id.cs_root)
    private val clipView: ClipViewLayout by bind(R.id.crop_image_view)

    private val pbLoading: ProgressBar by bind(R.id.pb_loading)

    private val ivCancel: ImageView by bind(R.id.iv_cancel)
    private val ivUpload: ImageView by bind(R.id.iv_upload)
    private val ivUndo: ImageView by bind(R.id.iv_undo)
    private val ivTurn: ImageView by bind(R.id.iv_turn)

    private val tvUndo: TextView by bind(R.id.tv_undo)
    private val tvTurn: TextView by bind(R.id.tv_turn)

    /**
     * 压缩比例
     */
    private var compressionRatioFactor = 0

    /**
     * The compressed, upright bitmap of the current photo; undo puts it back into the clip view.
     */
    private var originalBitmap: Bitmap? = null

    /**
     * Stays null only until the first photo is popped; loadStackBitmap uses that to skip resetting
     * the clip view on the first load.
     */
    internal var currentImagePath: String? = null

    /**
     * Grows by one entry per uploaded photo and is passed to MediaPickerHelper once the stack is
     * empty.
     */
    internal val clipResult = mutableListOf<ImageClipData>()

    /**
     * A Stack pops the last pushed item first, so for intent paths [a, b, c] the photo c is shown
     * first and a last.
     */
    private val pathsStack = Stack<String>()

    /**
     * The save of the current crop; while it runs, upload and cancel taps are ignored.
     */
    private var clipJob: Job? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_photo_2
    }

    override fun initView() {
        // Without the extra there is nothing to edit, so the activity closes before any view is
        // bound.
        val paths = intent.getStringArrayListExtra("edit_photo_paths") ?: run {
            finish()
            return
        }
        pathsStack.addAll(paths)
        try {
            bindView()

            // Load failures are already caught inside checkImageClip; this catch only sees errors
            // from binding.
            checkImageClip()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindView() {
        WindowInsetsHelper.initWindowFlag(activity = this)

        val cropRatio = intent.getStringExtra("crop_ratio")
        csRoot.fixInsetsByPadding()

        ivCancel.click {
            cancelClip()
        }
        ivUpload.click {
            clipPhotos()
        }

        arrayOf(tvTurn, ivTurn).clicks {
            clipView.rotateImage()
        }

        // Resetting and re-setting the kept bitmap drops the rotation and zoom applied so far.
        arrayOf(tvUndo, ivUndo).clicks {
            clipView.reset()
            clipView.setImageBitmap(originalBitmap)
        }

        // Any other value, or no extra at all, leaves the clip view's default ratio.
        if (cropRatio == "H9_16") {
            clipView.setAspectRatio(ClipView.AspectRatio.H9_16)
        }
    }

    private fun cancelClip() {
        // Outside a running save, cancel moves on to the next photo and leaves the current one out
        // of clipResult.
        if (clipJob?.isActive == true) return
        checkImageClip()
    }

    private fun clipPhotos() {
        val clipData = clipView.clip()
        if (clipData.cropBitmap == null || clipJob?.isActive == true) {
            return
        }
        // A crop that is too small shows a dialog and stays on the same photo, so the user can
        // crop again.
        if (checkImageSize(clipData)) {
            clipJob = lifecycleScope.launch {
                val path = async(Dispatchers.IO) {
                    Storage.saveImage(clipData.cropBitmap)
                }
                // The save runs off the main thread; the result is recorded and the next photo
                // loaded back on the lifecycle scope.
                clipData.imagePath = path.await()
                clipData.originalPath = currentImagePath
                clipResult.add(clipData)
                checkImageClip()
            }
        }
    }

    private fun loadStackBitmap() {
        // Clears the previous photo's crop state before the next one is popped.
        if (currentImagePath != null) {
            clipView.reset()
        }
        pbLoading.visible()
        currentImagePath = pathsStack.pop()
        //判断系统版本，如果是安卓10以上且路径不是本地文件，则通过 ContentResolver 读取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !File(currentImagePath!!).exists()) {
            val photoUri: Uri = Uri.parse(currentImagePath)
            val inputStream = contentResolver.openInputStream(photoUri)
            inputStream?.use {
                // The rotation is read from the opened stream, while the bitmap itself is fetched
                // separately through MediaStore.
                val degree = PhotoRotateUtils.readPictureDegree(inputStream = it)
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, photoUri)
                compressBitmap(bitmap, degree)
            }
            return
        }
        FileInputStream(currentImagePath!!).use {
            val bitmap = BitmapFactory.decodeStream(it)
            val degree = PhotoRotateUtils.readPictureDegree(path = currentImagePath)
            compressBitmap(bitmap, degree)
        }


    }

    private fun compressBitmap(bitmap: Bitmap?, degree: Int) {
        // Hidden even when decoding gave null; such a photo is skipped, so the one shown before is
        // never recorded under its path.
        pbLoading.gone()
        if (bitmap != null) {
            val originWidth = bitmap.width
            val compressedBitmap = PhotoRotateUtils.rotateAndCompressBitmap(degree, bitmap)

            // 计算图片处理的压缩比
            compressionRatioFactor = originWidth / compressedBitmap.width

            originalBitmap = compressedBitmap
            clipView.setImageBitmap(compressedBitmap)
            clipView.requestLayout()
        } else {
            checkImageClip()
        }
    }

    /**
     * Each failed load pops one path before recursing, so recursion depth is bounded by the number
     * of paths left.
     */
    internal fun checkImageClip() {
        if (pathsStack.isEmpty()) {
            MediaPickerHelper.getInstance().setEditResult(clipResult)
            finish()
        } else try {
            loadStackBitmap()
        } catch (e: Exception) {
            // A photo that cannot be opened is skipped, as a cancelled one is.
            e.printStackTrace()
            checkImageClip()
        }
    }

    /**
     * 检查裁剪后的图片是否满足输出的尺寸要求
     */
    private fun checkImageSize(clipData: ImageClipData): Boolean {
        // Both sides must pass: a 400×430 crop is rejected on height alone.
        return if (clipData.crop_witdh < 330 || clipData.crop_height < 440) {
            CustomAlertDialog(
                this@EditPhotoActivity2,
                null,
                string(R.string.label_crop_size_error_tip),
                null,
                string(R.string.label_ok),
                null,
            ).show()
            false
        } else {
            true
        }
    }

    private fun showCancelTipsDialog() {
        CustomAlertDialog.getDiscardDialog(
            this@EditPhotoActivity2,
            onCanceled = {
                /*do nothing*/
            },
            onConfirmed = {
                finish()
            }
        ).show()
    }

    override fun onBackPressed() {
        // Back leaves without a prompt only at zoom 1 and no rotation; either way setEditResult is
        // not called, so clipResult is not handed over.
        if (clipView.oldDist() == 1f && clipView.degreesRotated() == 0f) {
            finish()
        } else {
            showCancelTipsDialog()

        }
    }
}
