/*
 * Binds each photo feed entry into a card with an author header, optional caption and brand text,
 * the photo, up to two comment previews, vote controls and a "more" menu. Taps are either routed
 * straight to the profile, photo browser and details screens, or handed to the constructor
 * callbacks: votes by adapter position, plus block, report and delete by item. Whether `delete` is
 * null decides two things: whether the signed-in user's own posts offer deletion, and the flag
 * passed to the details screen. Holders are recycled, so most views get their visibility and text
 * set on both branches every time `convert` runs.
 */
package com.ralrofen.module_center.showoff

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.action.needVerify
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.TypePhotoFeedEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.dialog.MoreDialog
import com.ralrofen.common.extend.load
import com.ralrofen.common.extend.support2AppName
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goProfile
import com.ralrofen.common.util.StringUtils
import com.ralrofen.common.util.UserHelper
import com.ralrofen.common.util.userNeedShowVerifyIncomeIcon
import com.ralrofen.common.view.LikeAnimView
import com.ralrofen.common.widget.ExpandableTextView
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.formatter
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.module_center.R

/**
 * `delete`, `clickPhoto` and `clickAvatar` are optional. When `delete` is null, the more icon is
 * hidden on the user's own posts and deletion is never offered.
 */
class ShowOffYourPicsAdapter(private val onPostBtnClick: (item: TypePhotoFeedEntity, content: String) -> Unit,
                             private val onLikeBtnClick: (position: Int) -> Unit,
                             private val onDisLikeBtnClick: (position: Int) -> Unit,
                             private val goBlock: (item: TypePhotoFeedEntity) -> Unit,
                             private val goReport: (item: TypePhotoFeedEntity) -> Unit,
                             private val delete: ((item: TypePhotoFeedEntity) -> Unit)? = null,
                             private val clickPhoto: (() -> Unit)? = null,
                             private val clickAvatar: (() -> Unit)? = null,
) : BaseQuickAdapter<TypePhotoFeedEntity, BaseViewHolder>(R.layout.item_show_off_your_pics) {
    override fun convert(holder: BaseViewHolder, item: TypePhotoFeedEntity) {
        val tvUsername: TextView = holder.getView(R.id.tvUsername)
        val tvLocation: TextView = holder.getView(R.id.tvLocation)
        val ivAvatar: ImageView = holder.getView(R.id.avatar)
        tvUsername.text = StringUtils.deleteSugar(item.userData.username).support2AppName()
        // A hidden profile gets a grey name and a placeholder avatar instead of the real one. Both
        // branches set the color because a recycled holder may still carry the other state.
        if (item.userData.isHideProfile) tvUsername.setTextColor(tvUsername.color(com.ralrofen.common.R.color.color_888888))
        else tvUsername.setTextColor(tvUsername.color(com.ralrofen.common.R.color.text_theme))
        ivAvatar.load(if (item.userData.isHideProfile) com.ralrofen.common.R.drawable.hidden_circle else item.userData.avatar,
            "option_circle",
            false,
            com.ralrofen.common.R.drawable.default_avatar,
            com.ralrofen.common.R.drawable.default_avatar,
            isAvatar = true)
        // The name and location forward their taps to the avatar, so all three share one path: the
        // optional `clickAvatar` hook, then profile navigation.
        tvUsername.click {
            ivAvatar.performClick()
        }
        tvLocation.click {
            ivAvatar.performClick()
        }
        ivAvatar.click {
            clickAvatar?.invoke()
            // `isHidden` is passed along so the profile screen is told the author hides their
            // profile.
            goProfile(userId = item.userData.userId, pageFrom = "PAGE_FROM_SHOW_OFF_YOUR_PICS", isHidden = item.userData.isHideProfile, context = context)
        }
        val ivPremium: TextView = holder.getView(R.id.ivPremium)
        val tvVerifyMultimillionaire: TextView = holder.getView(R.id.tvVerifyMultimillionaire)
        val ivVerify: ImageView = holder.getView(R.id.ivVerify)
        // All three badges are reset to hidden first. In this method only the income badge can be
        // shown again, so `ivPremium` and `ivVerify` always stay hidden.
        ivPremium.visible(false)
        tvVerifyMultimillionaire.visible(false)
        ivVerify.visible(false)
        if (userNeedShowVerifyIncomeIcon(item.userData.incomeVerified(), item.userData.gender)) {
            tvVerifyMultimillionaire.text = string(com.ralrofen.common.R.string.label_certified_millionaires)
            tvVerifyMultimillionaire.visible()
        }
        // The location line is hidden for hidden profiles.
        tvLocation.visible(!item.userData.isHideProfile)
        tvLocation.text = UserHelper.getAddress2Age2Gender(item.userData.location.toDotAddress(), item.userData.age, item.userData.gender)
        val tvContent: ExpandableTextView = holder.getView(R.id.tvContent)
        if (!TextUtils.isEmpty(item.about)) {
            tvContent.visible()
            tvContent.setOriginalText(item.about)
        } else tvContent.gone()
        val tvBrandContent: ExpandableTextView = holder.getView(R.id.tvBrandContent)
        if (!TextUtils.isEmpty(item.brand)) {
            tvBrandContent.visible()
            tvBrandContent.setOriginalText("Brand: ${item.brand}")
        } else tvBrandContent.gone()
        // The cast assumes the view's parent is a ConstraintLayout. Any other parent throws
        // ClassCastException.
        val tvBrandContentParams = (tvBrandContent.layoutParams as ConstraintLayout.LayoutParams)
        // The brand text is anchored below the avatar when the location line is hidden, otherwise
        // below the location, so it sits under whichever header view is showing.
        tvBrandContentParams.topToBottom = if (item.userData.isHideProfile) R.id.avatar else R.id.tvLocation
        tvBrandContent.layoutParams = tvBrandContentParams
        val ivPicture: ImageView = holder.getView(R.id.ivPicture)
        ivPicture.load(item.url,
            "option_normal",
            radius = 0)
        ivPicture.click {
            clickPhoto?.invoke()
            // The browser gets a one-photo list, serialized to JSON and opened at index 0,
            // carrying the attachment and owner ids so report and block work from there.
            val photos: MutableList<PhotoEntity> = mutableListOf<PhotoEntity>().apply {
                add(PhotoEntity(url = item.url).apply {
                    attachId = item.attachId
                    userId = item.userData.userId
                })
            }
            val userEntity = UserEntity(userId = item.userData.userId)
            go("/common/photoBrowser") {
                withString("photos", JsonUtil.toJson(photos))
                withInt("index", 0)
                withString("user_entity", JsonUtil.toJson(userEntity))
                withBoolean("is_preview", false)
                withBoolean("IS_BLOCK_FINISH_PAGE", true)
                withBoolean("IS_SHOW_REPORT", true)
            }
        }
        //Set Up Comments
        val tvComment: TextView = holder.getView(R.id.tvComment)
        // Besides the previews, this also sets the comment count text and click handler on
        // `tvComment`.
        initMomentsComment(holder, item)
        val tvMatch: TextView = holder.getView(R.id.tvMatch)
        val ivUpVote: LikeAnimView = holder.getView(R.id.ivUpVote)
        // Only `liked == 1` shows the vote as selected. Any other value shows it unselected.
        ivUpVote.isSelected = item.liked == 1
        // A count of zero or less shows empty text rather than "0".
        tvMatch.text = if (item.likeCnt > 0) item.likeCnt.toString() else ""
        ivUpVote.click {
            needVerify(ivUpVote.context) {
                // The position is looked up when the tap happens, not captured at bind time, so it
                // follows later list changes. The callback runs only once `needVerify` lets the
                // action through.
                onLikeBtnClick(getItemPosition(item))
            }
        }
        // Above a scale of 1, the 15f size is divided by the scale. For example, a scale of 1.25
        // gives 12f. A scale of 1 or less keeps 15f.
        if (UserManager.instance.userSetFontScale > 1.0f) {
            tvMatch.textSize = 15f / UserManager.instance.userSetFontScale
            tvComment.textSize = 15f / UserManager.instance.userSetFontScale
        } else {
            tvMatch.textSize = 15f
            tvComment.textSize = 15f
        }
        val tvUnmatch: TextView = holder.getView(R.id.tvUnmatch)
        val ivUnVote: ImageView = holder.getView(R.id.ivUnVote)
        // The downvote state and count are still bound, though both views are hidden just below.
        ivUnVote.isSelected = item.downLiked == 1
        tvUnmatch.text = if (item.downVoteCnt > 0) item.downVoteCnt.toString() else ""
        ivUnVote.click {
            needVerify(ivUnVote.context) {
                onDisLikeBtnClick(getItemPosition(item))
            }
        }
        tvUnmatch.gone() // 去掉不喜欢按钮及数量显示
        ivUnVote.gone() // 去掉不喜欢按钮及数量显示
        val icMore = holder.getView<ImageView>(R.id.ic_more)
        // The icon always shows on other users' posts. On the user's own post it shows only when
        // `delete` is supplied.
        icMore.visible(item.userData.userId != UserManager.instance.user?.userId || delete != null)
        icMore.click {
            showBottomDialog(item)
        }
        // The comment group is hidden on every bind, whatever the comment data.
        holder.getView<View>(R.id.group_comment).gone()
    }

    private fun showBottomDialog(item:TypePhotoFeedEntity) {
        val builder = MoreDialog.Builder(context)
        // On an own post with `delete` set, the menu offers only deletion. Every other case offers
        // block and report.
        if (item.userData.userId == UserManager.instance.user?.userId && delete != null) builder.addDeleteItem {
            delete.invoke(item)
        } else {
            builder.addBlockItem {
                goBlock(item)
            }
            builder.addReportItem {
                goReport(item)
            }
        }
        builder.cancelButton().build().show()
    }

    private fun initMomentsComment(holder: BaseViewHolder, item: TypePhotoFeedEntity) {
        val tvComment1: TextView = holder.getView(R.id.tv_comment1)
        val tvComment2: TextView = holder.getView(R.id.tv_comment2)
        val tvSeeMoreComment: TextView = holder.getView(R.id.tv_view_more_comments)
        val tvComment: TextView = holder.getView(R.id.tvComment)

        // At most two comments are previewed, taken from the start of `item.comments`.
        val commentsSize = item.comments.size.coerceAtMost(2)
        for (index in 0 until commentsSize) {
            val commentItem = item.comments[index]
            // The author prefix is lowercased with a colon and two spaces follow it. For example,
            // "Ann" with "nice" gives "ann:  nice".
            val commentSpan = getSpan(
                "${
                    StringUtils.deleteSugar(commentItem.username)
                }:".lowercase(),
                StringUtils.deleteSugar(commentItem.commentContent))
            when (index) {
                0 -> {
                    tvComment1.text = commentSpan
                }
                1 -> {
                    tvComment2.text = commentSpan
                }
            }
        }
        // With one comment the second line is hidden. With none, both lines are hidden, and their
        // old text is left in place but not shown.
        if (commentsSize > 0) {
            when (commentsSize) {
                1 -> {
                    tvComment1.visible()
                    tvComment2.gone()
                }
                2 -> {
                    tvComment1.visible()
                    tvComment2.visible()
                }
            }
        } else {
            tvComment1.gone()
            tvComment2.gone()
        }
        // Counts below 1 show empty text. Larger counts go through `formatter()`.
        if (item.commentCnt < 1) {
            tvComment.text = ""
        } else {
            tvComment.text = item.commentCnt.formatter()
        }
        tvComment.click {
            go("/tabAppCenter/showOffYourPicsDetails") {
                // The whole item is passed serialized, and the presence of `delete` tells the
                // details screen whether to offer deletion.
                withSerializable("KEY_SHOW_OFF_YOUR_PICS_DETAILS", item)
                withBoolean("KEY_HAS_DELETE_ACTION", delete != null)
            }
        }
        // This uses the server-side `commentCnt`, not the list size. For example, a count of 5
        // with two previews shows "view more", while a count of 2 does not.
        if (item.commentCnt > 2) {
            tvSeeMoreComment.visible(true)
        } else {
            tvSeeMoreComment.visible(item.commentCnt > 2)
        }
        // The text is set even when the view is hidden, so it always holds the current count.
        tvSeeMoreComment.text = string(com.ralrofen.common.R.string.view_more_comments, item.commentCnt)
    }

    private fun getSpan(commentUserName: String, commentContent: String): SpannableStringBuilder {
        val commentSpan = SpannableStringBuilder("$commentUserName  $commentContent")
        // The span covers only the author prefix, from 0 to its length, and the exclusive flags
        // keep it from growing with text inserted at either edge.
        commentSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The user name part is only styled, clicks do nothing
            }

            // Because `super` is not called, the default link color and underline are skipped, and
            // only the medium font is applied to the prefix.
            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = ResourcesCompat.getFont(context.applicationContext,
                    com.ralrofen.libs.R.font.mm_hind_medium)
            }
        }, 0, commentUserName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return commentSpan
    }
}
