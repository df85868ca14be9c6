package com.ralrofen.common.activity.photo.browser

import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.glideTransform.GlideProgressListener
import com.ralrofen.libs.utils.LifecycleHandler

/**
 * Full-screen page of a private photo (type 1002). Another user's photo stays blurred until that
 * user has granted access (privateAlbumStatus 1); until then a button asks for access. A tap on
 * the photo closes the browser.
 */
class PhotoPrivateProvider(
    val finish: () -> Unit,
    val lifecycleOwner: LifecycleOwner,
    val requestAlbumAccess: () -> Unit
) : BaseItemProvider<PhotoEntity>() {
    val handler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)

    override val itemViewType: Int
        get() = 1002

    override val layoutId: Int
        get() = R.layout.item_photo_browser_private

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val owner = (adapter as PhotoBrowserAdapter).userEntity
        val locked = owner?.userId != UserManager.getInstance().user?.userId && owner?.privateAlbumStatus != 1
        val pv = helper.getView<PhotoView>(R.id.pv)
        val pbLoading = helper.getView<LottieAnimationView>(R.id.pb_loading)
        val tvRequestAccess = helper.getView<TextView>(R.id.tv_request_access)
        tvRequestAccess.visible(locked)
        tvRequestAccess.click { requestAlbumAccess() }
        pv.attacher.setOnClickListener { finish() }
        pv.load(
            item.image,
            needBlur = locked,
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
}
