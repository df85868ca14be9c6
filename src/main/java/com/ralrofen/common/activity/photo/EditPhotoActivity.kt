/*
 * Lets the user crop, rotate, undo and mosaic one photo, then hands the result on to another
 * screen or to event subscribers. initView reads the intent extras and picks the source. A network
 * URL is first downloaded by Glide to a local file, and initBitmap then decodes a file path or a
 * content URI off the main thread, rotates and compresses the bitmap, and records how its width
 * compares with the decoded width. On upload the crop is checked against a minimum size and saved
 * on the IO dispatcher. cropPhoto may then ask the server to crop the same attachment in
 * original-pixel coordinates, and addCaptionAndDone routes to a caption screen, a filter screen or
 * an event post. The caption route returns through onEvent, which reuses the pendingClipData
 * stored by cropPhoto, so EventBus stays registered from initView until onDestroy.
 */
package com.ralrofen.common.activity.photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.event.AddCaptionEvent
import com.ralrofen.common.event.ClipPhotoEvent
import com.ralrofen.common.event.CropByAddPhotoEvent
import com.ralrofen.common.extend.keepOriginTextSize
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.router.CompCommon
import com.ralrofen.common.router.go
import com.ralrofen.common.util.PhotoRotateUtils
import com.ralrofen.common.widget.clip.ClipViewLayout
import com.ralrofen.common.widget.clip.ImageClipData
import com.ralrofen.common.widget.clip.MosaicDialog
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.insets.fixInsetsByMargin
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.Storage
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All intent extras are read once in initView, and the fields below keep them for the rest of the
 * activity's life.
 */
class EditPhotoActivity : BaseActivity() {
    /**
     * Intent extra keys for this screen; EDIT_PHOTO_URL is also the key under which the cropped
     * file path is passed to the caption screen.
     */
    companion object {
        const val EDIT_PHOTO_URL = "edit_photo_url"

        const val EDIT_PHOTO_ORIGIN_URL = "edit_photo_origin_url"

        const val EDIT_PHOTO_ATTACH_ID = "edit_photo_attachId"

        const val EDIT_AVATAR = "edit_avatar"

        const val EDIT_FACE_RECT = "edit_face_rect"

        const val EDIT_NEED_CAPTION = "edit_need_caption"

        const val EDIT_PHOTO_TYPE = "edit_photo_type"

        const val EDIT_BY_ADD_PHOTO = "form_add_photo"
    }

    /**
     * Starts as the EDIT_PHOTO_URL extra, may be replaced by the origin URL, and after a download
     * holds the local file path that initBitmap decodes and upload records as originalPath.
     */
    private var imagePath: String? = null

    /**
     * The rotated, compressed bitmap as first loaded; undo restores it, so mosaic edits and
     * rotations are dropped by undo.
     */
    private var originalBitmap: Bitmap? = null

    /**
     * Shows the face frame and its tips only together with the need_verify_avatar resource flag.
     */
    private var hasFace = false
    /**
     * Passed unchanged into both crop events and to the photo filter screen.
     */
    private var photoType = CompCommon.AddPhoto.PHOTO_TYPE_PUBLIC
    /**
     * Written by cropPhoto before any server call or navigation, so onEvent can send it out once a
     * caption arrives.
     */
    private var pendingClipData: ImageClipData? = null
    /**
     * Together with isNetworkPicture, decides whether cropPhoto asks the server to crop the stored
     * attachment.
     */
    private var attachId: String? = null
    /**
     * Set only when the path finally chosen in initView is a network URL.
     */
    private var isNetworkPicture = false
    private var fromAddPhoto = false
    private var needAddCaption = false
    private var originUrl: String? = null
    /**
     * Read from the "needCartoon" extra; when true, the filter screen is used instead of the
     * caption screen even if a caption is needed.
     */
    private var hasCartoonFeature = false

    /**
     * 原图的宽度/压缩后图的宽度
     */
    private var compressionRatioFactor: Float = 0f
    private val clipViewLayout: ClipViewLayout by bind(R.id.crop_image_view)
    private val clBottom: ConstraintLayout by bind(R.id.cl_bottom)
    private val cancel: ImageView by bind(R.id.cancel)
    private val upload: ImageView by bind(R.id.upload)

    private val ivUndo: ImageView by bind(R.id.iv_undo)
    private val ivTurn: ImageView by bind(R.id.iv_turn)
    private val tvUndo: TextView by bind(R.id.tv_undo)
    private val tvTurn: TextView by bind(R.id.tv_turn)
    private val ivMosaic: ImageView by bind(R.id.iv_mosaic)
    private val tvTips0: TextView by bind(R.id.tv_keep_upright)
    private val tvTips1: TextView by bind(R.id.tip1)
    private val tvTips2: TextView by bind(R.id.tip2)
    private val ivFaceRect: ImageView by bind(R.id.iv_face_rect)
    private val pbLoading: ProgressBar by bind(R.id.pb_loading)

    /**
     * Selects the content-URI decoding branch in initBitmap when the path is not an existing file.
     */
    private val isAndroidQ: Boolean by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

    override fun getLayoutId(): Int = R.layout.activity_edit_photo

    /**
     * EventBus is registered before anything else, and only onDestroy unregisters it, which keeps
     * the caption reply deliverable while this screen waits.
     */
    override fun initView() {
        EventBusHelper.register(this)
        val operator = UltimateBarX.with(this)
            .fitWindow(false)
            .light(false)
        operator.applyStatusBar()
        operator.applyNavigationBar()
        clBottom.fixInsetsByMargin()
        imagePath = intent.getStringExtra(EDIT_PHOTO_URL)
        hasFace = intent.getBooleanExtra(EDIT_FACE_RECT, false)
        photoType = intent.getIntExtra(EDIT_PHOTO_TYPE, CompCommon.AddPhoto.PHOTO_TYPE_PUBLIC)
        attachId = intent.getStringExtra(EDIT_PHOTO_ATTACH_ID)
        fromAddPhoto = intent.getBooleanExtra(EDIT_BY_ADD_PHOTO, false)
        needAddCaption = intent.getBooleanExtra(EDIT_NEED_CAPTION, false)
        originUrl = intent.getStringExtra(EDIT_PHOTO_ORIGIN_URL)
        hasCartoonFeature = intent.getBooleanExtra("needCartoon", false)
        // Nothing can be edited without a source, so the screen closes before any listener is set.
        if (imagePath == null && originUrl == null) {
            finish()
            return
        }
        // When only the origin URL is given, or both values are network URLs, the origin URL is the
        // one loaded and edited.
        if (imagePath == null || URLUtil.isNetworkUrl(imagePath) && URLUtil.isNetworkUrl(originUrl)) {
            imagePath = originUrl
        }
        // Both the resource flag and the extra must be true; for example, hasFace true with the
        // flag false hides the frame and both tips.
        val needRect = boolean(R.bool.need_verify_avatar) && hasFace
        tvTips1.visible(needRect)
        tvTips2.visible(needRect)
        ivFaceRect.visible(needRect)
        tvTips0.keepOriginTextSize(14f)
        tvTips1.keepOriginTextSize(14f)
        tvTips2.keepOriginTextSize(14f)

        cancel.click { finish() }
        // Clips the current crop, saves it on the IO dispatcher, then continues on the main thread
        // with the saved path and the source path; if there is no bitmap or the size check fails,
        // nothing is saved.
        upload.click {
            val clipData = clipViewLayout.clip()
            if (clipData.cropBitmap != null && checkImageSize(clipData)) {
                MainScope().launch {
                    clipData.imagePath =
                        async(Dispatchers.IO) { Storage.saveImage(clipData.cropBitmap) }.await()
                    clipData.originalPath = imagePath
                    cropPhoto(clipData)
                }
            }
        }
        // Rotation changes the crop view only; the angle it ends at is carried in the clip data
        // and negated for the server in cropPhoto.
        arrayOf(tvTurn, ivTurn).clicks {
            clipViewLayout.rotateImage()
        }
        // The crop state is reset before the loaded bitmap is set again.
        arrayOf(tvUndo, ivUndo).clicks {
            clipViewLayout.reset()
            clipViewLayout.setImageBitmap(originalBitmap)
        }
        ivMosaic.click {
            // The mosaic works on the current crop. Its result replaces the working image, and the
            // crop state is reset. Without a loaded bitmap there is no crop, and nothing happens.
            val cropBitmap = clipViewLayout.clip().cropBitmap ?: return@click
            MosaicDialog.newInstance()
                .setBitmap(cropBitmap)
                .setMosaicCallback {
                    clipViewLayout.reset()
                    clipViewLayout.setImageBitmap(it)
                }
                .show(supportFragmentManager)
        }
        // The spinner stays visible until the bitmap has been decoded, or has failed to load.
        pbLoading.visible(true)
        // imagePath cannot be null here: when it was null, initView replaced it with the origin
        // URL, which the earlier check proved non-null.
        if (URLUtil.isNetworkUrl(imagePath)) {
            isNetworkPicture = true
            downloadImage(imagePath!!)
        } else {
            initBitmap()
        }
    }

    /**
     * For network pictures with an attachment id, the crop rectangle is scaled back to original
     * pixels by compressionRatioFactor and truncated; for example, crop_x 50, crop_witdh 400 and
     * factor 2.5 give left 125 and right 1125. The flow then continues from the request's
     * onComplete callback; any other picture goes straight to addCaptionAndDone.
     */
    private fun cropPhoto(
        clipData: ImageClipData
    ) {
        pendingClipData = clipData
        if (isNetworkPicture && attachId != null) {
            showLoading()
            val right = ((clipData.crop_x + clipData.crop_witdh) * compressionRatioFactor).toInt()
            val bottom = ((clipData.crop_y + clipData.crop_height) * compressionRatioFactor).toInt()
            val left = (clipData.crop_x * compressionRatioFactor).toInt()
            val top = (clipData.crop_y * compressionRatioFactor).toInt()
            val angle= -clipData.angle
            ApiService.api.cropPicture(attachId!!, left, right, top, bottom, angle)
                .compose(RxUtil.ioMain())
                .subscribe(HttpResultSubscriber<PhotoEntity>(
                    onResult = {},
                    onError = {},
                    onComplete = {
                        dismissLoading()
                        addCaptionAndDone(clipData)
                    }
                ))
        } else {
            addCaptionAndDone(clipData)
        }
    }

    /**
     * Three routes: the caption screen, when a caption is needed and there is no cartoon feature;
     * the filter screen, with the caption flag passed on; otherwise an event with no caption. Only
     * the last two finish here, because the caption route needs this activity alive to receive
     * AddCaptionEvent.
     */
    private fun addCaptionAndDone(clipData: ImageClipData) {
        if (needAddCaption && !hasCartoonFeature) {
            ARouter.getInstance().build("/common/addCaption")
                .withString(EDIT_PHOTO_URL, clipData.imagePath)
                .navigation()
        } else {
            if (hasCartoonFeature) {
                go("/user/photoFilter") {
                    withString("photoPath", clipData.imagePath)
                    withBoolean("needCaption", needAddCaption)
                    withInt("photo_type", photoType)
                }
            } else {
                if (fromAddPhoto) {
                    // fromAddPhoto picks CropByAddPhotoEvent, otherwise ClipPhotoEvent, the same
                    // choice onEvent makes.
                    EventBusHelper.post(CropByAddPhotoEvent(clipData, photoType))
                } else {
                    EventBusHelper.post(ClipPhotoEvent(clipData, photoType))
                }
            }
            finish()
        }

    }

    /**
     * Glide delivers the image as a local file, so after the download initBitmap normally takes
     * its file-decoding branch.
     */
    private fun downloadImage(url: String) {
        Glide.with(this)
            .asFile()
            .load(url)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    imagePath = resource.absolutePath
                    initBitmap()
                }

                override fun onLoadCleared(placeholder: Drawable?) = Unit

                // A failed download ends the spinner, as a failed decode does.
                override fun onLoadFailed(errorDrawable: Drawable?) = pbLoading.gone()

            })
    }

    /**
     * On Android Q and later, a path that is not an existing file is parsed as a URI and read
     * through the content resolver, with the rotation read from a stream; otherwise the file is
     * decoded and the rotation read from its path. In both branches the spinner is hidden before
     * the null check, and compressionRatioFactor is the decoded width divided by the rotated,
     * compressed width, for example 4000 / 1000 = 4.0. Errors thrown inside the coroutine reach
     * its exception handler, while the outer catch covers only creating and launching it.
     */
    private fun initBitmap() {
        if (isAndroidQ && !File(imagePath!!).exists()) {
            val uri = Uri.parse(imagePath)
            try {
                CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                    // A picture that cannot be read ends the spinner, as one that decodes to null does.
                    pbLoading.gone()
                    Flog.e(e)
                }).launch {
                    val originalBmp = withContext(Dispatchers.IO) {
                        MediaStore.Images.Media.getBitmap(this@EditPhotoActivity.contentResolver, uri)
                    }
                    val inputStream=
                        withContext(Dispatchers.IO){
                            contentResolver.openInputStream(uri)
                        }
                    /**获取图片旋转角度 */
                    val rotate = PhotoRotateUtils.readPictureDegree(inputStream)
                    pbLoading.gone()
                    // A null decode leaves the crop view empty, so clip() later yields no bitmap
                    // and both upload and mosaic do nothing.
                    if (originalBmp != null) {
                        val originalWidth = originalBmp.width
                        val rotateBmp = PhotoRotateUtils.rotateAndCompressBitmap(rotate, originalBmp)
                        compressionRatioFactor = originalWidth.toFloat() / rotateBmp.width
                        originalBitmap = rotateBmp
                        clipViewLayout.setImageBitmap(rotateBmp)
                        clipViewLayout.requestLayout()
                    }
                }
            } catch (e: Exception) {
                Flog.e(e)
            }
        } else {
            try {
                CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
                    // A picture that cannot be read ends the spinner, as one that decodes to null does.
                    pbLoading.gone()
                    Flog.e(e)
                }).launch {
                    val originalBmp = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeStream(FileInputStream(imagePath))
                    }
                    /**获取图片旋转角度 */
                    val rotate = PhotoRotateUtils.readPictureDegree(null, imagePath)
                    pbLoading.gone()
                    try {
                        if (originalBmp != null) {
                            val originalWidth = originalBmp.width
                            val rotateBmp = PhotoRotateUtils.rotateAndCompressBitmap(rotate, originalBmp)
                            compressionRatioFactor = originalWidth.toFloat() / rotateBmp.width
                            originalBitmap = rotateBmp
                            clipViewLayout.setImageBitmap(rotateBmp)
                            clipViewLayout.requestLayout()
                        }
                    } catch (e: Exception) {
                        Flog.e(e)
                    }
                }
            } catch (e: Exception) {
                Flog.e(e)
            }
        }
    }

    /**
     * This is reached only after cropPhoto has stored pendingClipData and the caption screen has
     * been opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddCaptionEvent) {
        // The stored clip data goes out with the received caption, and fromAddPhoto picks the
        // event type as in addCaptionAndDone.
        if (fromAddPhoto) {
            EventBusHelper.post(
                CropByAddPhotoEvent(
                    pendingClipData!!,
                    photoType,
                    event.caption
                )
            )
        } else {
            EventBusHelper.post(
                ClipPhotoEvent(
                    pendingClipData!!,
                    photoType,
                    event.caption
                )
            )
        }

        // Closing here ends the caption route, which addCaptionAndDone left open.
        finish()
    }

    /**
     * Both sides are checked against fixed minimums in crop units, 330 wide and 440 high; for
     * example, 500 × 400 fails on height, so the dialog is shown and upload stops.
     */
    private fun checkImageSize(clipData: ImageClipData): Boolean {
        if (clipData.crop_witdh < 330 || clipData.crop_height < 440) {
            CustomAlertDialog(
                this,
                message = string(R.string.label_crop_size_error_tip),
                actionButton = string(R.string.label_ok)
            )
                .show()
            return false
        }
        return true
    }

    /**
     * Undoes the registration made in initView, so no caption event reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
