/*
 * Binds one photo cell of item type 1003, the code the section provider gives the luxury album.
 * Binding loads the image through the shared load extension at high priority with crop info and
 * the avatar placeholder for both loading and failure. A loading animation tracks download
 * progress and is removed via a main-looper handler tied to lifecycleOwner once
 * forgetProgressUpdate is called. Tapping passes the photo to jumpBrowser, and the mask depends on
 * whether the profile is the signed-in user's.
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

class UserProfilePhotoLuxuryProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val jumpBrowser: (PhotoEntity) -> Unit
) : BaseItemProvider<PhotoEntity>() {
    /**
     * Lets the progress callback hide the spinner by posting to the main thread under
     * lifecycleOwner.
     */
    val handler: LifecycleHandler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)
    override val itemViewType: Int = 1003
    override val layoutId: Int = R.layout.item_profile_photo_public

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val imageView = helper.getView<ImageView>(R.id.iv_profile_photo)
        val topMask = helper.getView<View>(R.id.topMask)
        val pbLoading = helper.getView<LottieAnimationView>(R.id.pb_loading)
        val placeHolder = com.ralrofen.common.R.drawable.default_avatar_place_holder
        // Other users' profiles get the top mask; the viewer's own profile does not.
        topMask.visible(!isSelf())
        imageView.load(item.image, lifecycleOwner = lifecycleOwner,
            holder = placeHolder, errorHolder = placeHolder, cropInfo = item.cropInfo,
            priority = Priority.HIGH,
            glideProgressListener = object : GlideProgressListener<Drawable>() {
                override fun onProgress(
                    bytesRead: Long,
                    expectedLength: Long,
                    percentage: Float
                ) {
                    // Visible below 100 percent and hidden once progress reaches it.
                    pbLoading.visible(percentage < 100F)
                }

                override fun forgetProgressUpdate(state: String) {
                    handler.post {
                        pbLoading.gone()
                    }
                }
            })
        imageView.click {
            jumpBrowser.invoke(item)
        }
    }

    private fun isSelf(): Boolean {
        val profileUser = (adapter as UserProfilePhotosAdapter).user
        // If both the signed-in user and the profile user are null, the null ids match and the
        // profile is treated as the viewer's own.
        return UserManager.instance.user?.userId == profileUser?.userId
    }
}
