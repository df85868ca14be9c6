/*
 * Binds a private-album photo cell, choosing one of three states from the adapter's profile user.
 * The state depends on privateAlbumStatus and on whether that user is someone other than the
 * signed-in user. For another user without status 1, it shows a request-access overlay with a
 * photo count, blurs and animates the image, and sends taps on the request button to
 * requestPrivate. Otherwise it hides the overlay and opens the photo browser on image tap. The
 * image load and its spinner work the same way as in the public cell.
 */
package com.ralrofen.profile.adapter

import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.glideTransform.GlideProgressListener
import com.ralrofen.libs.utils.LifecycleHandler
import com.ralrofen.profile.R
import java.util.Locale

class UserProfilePhotoPrivateProvider(
    private val lifecycleOwner: LifecycleOwner,
    private val requestPrivate: () -> Unit,
    private val jumpBrowser: (data: PhotoEntity) -> Unit,
) : BaseItemProvider<PhotoEntity>() {

    /**
     * Posting through this main-looper handler keeps the spinner update from the forget callback
     * on the main thread.
     */
    val handler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)

    /**
     * Must be unique among the adapter's providers so that private items reach this provider.
     */
    override val itemViewType: Int = 1002
    override val layoutId: Int = R.layout.item_profile_photo_private

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val user = (adapter as UserProfilePhotosAdapter).user

        val ivPhoto = helper.getView<ImageView>(R.id.iv_profile_photo)

        val topMask = helper.getView<View>(R.id.topMask)
        val tvPrivateNum = helper.getView<TextView>(R.id.tv_private_num)

        val requestPrivateAlbumGroup =
            helper.getView<Group>(R.id.group_request_private_album_access)
        val tvRequestPrivateAccessWord =
            helper.getView<TextView>(R.id.tv_request_private_access_words)
        val tvRequestPrivateAccess = helper.getView<TextView>(R.id.tv_request_private_access)
        val pbLoading = helper.getView<LottieAnimationView>(com.ralrofen.profile.R.id.pb_loading)

        // The mask appears only in the granted-access state, status 1 for another user. The
        // overlay branch below covers every other status for another user.
        topMask.visible(user?.privateAlbumStatus == 1 && isOther(user))
        // isOther treats a null adapter user as "other" whenever someone is signed in, so a null
        // user also gets the overlay. In that case the count text below is left unset.
        if (user?.privateAlbumStatus != 1 && isOther(user)) {
            requestPrivateAlbumGroup.visible()
            tvRequestPrivateAccessWord.visible()
            if (user != null) {
                val privateCount = user.privateAlbumCnt
                // Counts above 1 pick the plural string. Both 0 and 1 pick the singular one. For
                // example, 3 yields the plural string formatted with 3 and upper-cased with
                // Locale.ROOT, so the casing does not depend on the device language.
                tvPrivateNum.text =
                    if (privateCount > 1) string(com.ralrofen.common.R.string.s_private_photos, privateCount)
                        .uppercase(Locale.ROOT) else string(com.ralrofen.common.R.string.s_private_photo, privateCount)
                        .uppercase(Locale.ROOT)
            }
            // Status 2 shows the "already requested" message. Any other non-1 status hides that
            // line.
            if (user?.privateAlbumStatus == 2) {
                tvRequestPrivateAccessWord.visible()
                tvRequestPrivateAccessWord.text = string(com.ralrofen.common.R.string.has_requested_private_album_access)
            } else {
                tvRequestPrivateAccessWord.gone()
            }
            // Status 2 shows "access requested" as it is. Other statuses show "request access",
            // upper-cased.
            tvRequestPrivateAccess.text = if (user?.privateAlbumStatus == 2) string(com.ralrofen.common.R.string.access_requested)
                else string(com.ralrofen.common.R.string.request_access).uppercase(Locale.ROOT)
            // The listener captures the user from this bind. It fires requestPrivate only when
            // that status is not 2, so a repeat request is not sent from the requested state.
            tvRequestPrivateAccess.click(block = {
                if (user?.privateAlbumStatus != 2) {
                    requestPrivate.invoke()
                }
            })
        } else {
            requestPrivateAlbumGroup.gone()
            tvRequestPrivateAccessWord.gone()
            // Only this branch sets the image click. In the overlay state, tapping the image does
            // not open the browser from this bind.
            ivPhoto.click(block = {
                jumpBrowser.invoke(item)
            })
        }

        val privatePlaceholderImg = com.ralrofen.common.R.drawable.default_avatar_place_holder
        ivPhoto.load(
            item.image,
            isBlur = user?.privateAlbumStatus != 1 && isOther(user),
            thumbnail = 0,
            isHandleThumbnail = false,
            placeholder = privatePlaceholderImg,
            error = privatePlaceholderImg,
            isAnimate = user?.privateAlbumStatus != 1 && isOther(user),
            cropInfo = item.cropInfo,
            priority = Priority.HIGH,
            listener = object : GlideProgressListener<Drawable>() {
                override fun onProgress(
                    current: Long,
                    total: Long,
                    percent: Float,
                ) {
                    // The spinner is shown while percent is below 100. For example, 99.9 keeps it
                    // and 100.0 hides it.
                    pbLoading.visible(percent < 100.0f)
                }

                override fun forgetProgressUpdate(state: String) {
                    handler.post { pbLoading.gone() }
                }
            },
            lifecycleOwner = lifecycleOwner,
        )
    }

    /**
     * Compares the signed-in user's id with the given user's id. It returns false when both are
     * null, so that case binds like the user's own album.
     */
    private fun isOther(user: UserEntity?): Boolean {
        return UserManager.instance.getUser()?.userId != user?.userId
    }
}
