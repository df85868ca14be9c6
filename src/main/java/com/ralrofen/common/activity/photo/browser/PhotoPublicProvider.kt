package com.ralrofen.common.activity.photo.browser

import android.graphics.drawable.Drawable
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.extend.load
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.glideTransform.GlideProgressListener
import com.ralrofen.libs.utils.LifecycleHandler

/**
 * Full-screen page of a public photo (type 1001); a tap closes the browser. from and
 * isFromChatCustomSticker say where the browser was opened and change nothing on this page.
 */
class PhotoPublicProvider(
    val from: String,
    val isFromChatCustomSticker: Boolean,
    val finish: () -> Unit,
    val lifecycleOwner: LifecycleOwner
) : BaseItemProvider<PhotoEntity>() {
    val handler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)

    override val itemViewType: Int
        get() = 1001

    override val layoutId: Int
        get() = R.layout.item_photo_browser_pet

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) =
        helper.loadPhotoPage(item, handler, lifecycleOwner, finish)
}

/**
 * Loads item into the page's PhotoView, blurred when needBlur, with the page's loader shown until
 * the picture is in; a tap on the photo closes the browser.
 */
internal fun BaseViewHolder.loadPhotoPage(
    item: PhotoEntity,
    handler: LifecycleHandler,
    lifecycleOwner: LifecycleOwner,
    finish: () -> Unit,
    needBlur: Boolean = false
) {
    val pv = getView<PhotoView>(R.id.pv)
    val pbLoading = getView<LottieAnimationView>(R.id.pb_loading)
    pv.attacher.setOnClickListener { finish() }
    pv.load(
        item.image,
        needBlur = needBlur,
        placeholder = R.drawable.default_avatar,
        error = R.drawable.default_avatar,
        cropInfo = item.cropInfo,
        useCache = item.useCache,
        listener = object : GlideProgressListener<Drawable>() {
            override fun onProgress(current: Long, total: Long, percent: Float) {
                pbLoading.visible(percent < 100F)
            }

            override fun forgetProgressUpdate(state: String) {
                handler.post { pbLoading.gone() }
            }
        },
        priority = Priority.HIGH,
        lifecycleOwner = lifecycleOwner
    )
}
