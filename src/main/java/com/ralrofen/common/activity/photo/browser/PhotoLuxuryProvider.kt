/*
 * Renders a browser page for entities of type 1003 using its own luxury layout. item.image is
 * loaded into a zoomable PhotoView at high priority, with the default avatar as placeholder and
 * error image. A Lottie loading view follows Glide progress, and tapping the photo calls finish.
 */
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

class PhotoLuxuryProvider(val finish: () -> Unit, val lifecycleOwner: LifecycleOwner) :
    BaseItemProvider<PhotoEntity>() {
    /**
     * The handler uses the main looper and is tied to the given lifecycleOwner. It is used to move
     * the final hide of the loading view onto the UI thread.
     */
    val handler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)

    override val itemViewType: Int
        get() = 1003

    override val layoutId: Int
        get() = R.layout.item_photo_browser_luxury

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val adapter = (adapter as PhotoBrowserAdapter)
        val pv = helper.getView<PhotoView>(R.id.pv)
        val pbLoading = helper.getView<LottieAnimationView>(R.id.pb_loading)
        // The tap listener sits on the PhotoView attacher, so a single tap on the image ends
        // browsing through finish.
        pv.attacher.setOnClickListener { finish() }
        pv.load(
            item.image,
            placeholder = R.drawable.default_avatar,
            error = R.drawable.default_avatar,
            cropInfo = item.cropInfo,
            useCache = item.useCache,
            listener = object : GlideProgressListener<Drawable>() {
                override fun onProgress(current: Long, total: Long, percent: Float) {
                    // The loading view stays visible only while percent is under 100. For example,
                    // 99.9 shows it and 100 hides it.
                    pbLoading.visible(percent < 100F)
                }

                override fun forgetProgressUpdate(state: String) {
                    // This callback hides the loading view through a post on the main-looper
                    // handler instead of touching the view directly.
                    handler.post { pbLoading.gone() }
                }
            },
            priority = Priority.HIGH,
            lifecycleOwner = lifecycleOwner
        )
    }

}
