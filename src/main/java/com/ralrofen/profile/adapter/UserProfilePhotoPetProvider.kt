/*
 * Binds one photo cell in the multi-type photo adapter. It loads the entity's image through the
 * shared load extension, uses a Glide progress listener to show and hide a Lottie spinner, and
 * sends taps to the photo browser callback. The top mask is shown only when the profile user held
 * by the owning adapter is not the signed-in user. Each bind reads that user again, so a rebind
 * after the adapter's user changes updates the mask.
 */
package com.ralrofen.profile.adapter

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.glideTransform.GlideProgressListener
import com.ralrofen.libs.utils.LifecycleHandler
import com.ralrofen.profile.R

class UserProfilePhotoPetProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val jumpBrowser: (data: PhotoEntity) -> Unit,
) : BaseItemProvider<PhotoEntity>() {

    /**
     * Handler on the main looper, tied to lifecycleOwner. The forget callback posts through it so
     * that hiding the spinner happens on the main thread.
     */
    val handler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)

    /**
     * This type must differ from every other provider's type so that the adapter routes items to
     * this provider. It reuses the public photo layout.
     */
    override val itemViewType: Int = 1007
    override val layoutId: Int = R.layout.item_profile_photo_public

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val ivPhoto = helper.getView<ImageView>(R.id.iv_profile_photo)
        val topMask = helper.getView<View>(R.id.topMask)
        val pbLoading = helper.getView<LottieAnimationView>(com.ralrofen.profile.R.id.pb_loading)
        val placeholder = com.ralrofen.common.R.drawable.default_avatar_place_holder

        topMask.visible(!isSelf())
        ivPhoto.load(
            item.image,
            isBlur = false,
            thumbnail = 0,
            isHandleThumbnail = false,
            placeholder = placeholder,
            error = placeholder,
            isAnimate = false,
            cropInfo = item.cropInfo,
            priority = Priority.HIGH,
            listener = object : GlideProgressListener<Drawable>() {
                override fun onProgress(
                    current: Long,
                    total: Long,
                    percent: Float,
                ) {
                    // The spinner stays visible below 100 percent. For example, 42.5 shows it and
                    // 100.0 hides it.
                    pbLoading.visible(percent < 100.0f)
                }

                override fun forgetProgressUpdate(state: String) {
                    handler.post { pbLoading.gone() }
                }
            },
            lifecycleOwner = lifecycleOwner,
        )

        ivPhoto.click(block = {
            jumpBrowser.invoke(item)
        })
    }

    /**
     * Compares the signed-in user's id with the adapter user's id. If both sides are null, the ids
     * match and this returns true. The cast throws if the provider is attached to any other
     * adapter type.
     */
    private fun isSelf(): Boolean {
        val user = (adapter as UserProfilePhotosAdapter).user
        return UserManager.instance.getUser()?.userId == user?.userId
    }
}
