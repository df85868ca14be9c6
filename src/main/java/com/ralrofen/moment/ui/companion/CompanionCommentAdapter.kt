/*
 * Binds top-level companion comments, each with a nested list of its loaded replies, and reports
 * reply and delete taps through the two constructor callbacks. Each bind builds a fresh
 * CompanionCommentReplyAdapter over item.replies. setExpandText labels the expand button with
 * replyCnt minus the replies already loaded. Hiding replies clears item.replies in place, so later
 * binds of that comment show it collapsed. While item.isLoading, a Lottie spinner replaces the
 * expand and hide controls.
 */
package com.ralrofen.moment.ui.companion

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.CompanionCommentEntity
import com.ralrofen.common.data.entity.CompanionCommentReplyEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.router.goProfile
import com.ralrofen.common.util.StringUtils
import com.ralrofen.common.widget.ExpandableTextView
import com.ralrofen.libs.extend.addLinearItemDecoration
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.replaceBlankLeaveOne
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.moment.R

class CompanionCommentAdapter(
    private var replyComment: (pos: Int, item: CompanionCommentEntity) -> Unit,
    private var replyMore: (item: CompanionCommentReplyEntity) -> Unit
) :
    BaseQuickAdapter<CompanionCommentEntity, BaseViewHolder>(R.layout.item_companion_detail_comment) {
    override fun convert(holder: BaseViewHolder, item: CompanionCommentEntity) {
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val tvName = holder.getView<TextView>(R.id.tvName)
        val tvContent = holder.getView<ExpandableTextView>(R.id.tv_item_detail_comment_content)
        val ibMore = holder.getView<ImageButton>(R.id.ibMore)
        val tvReply = holder.getView<TextView>(R.id.tvReply)
        val tvExpand = holder.getView<TextView>(R.id.tvExpand)
        val tvHideReplies = holder.getView<TextView>(R.id.tvHideReplies)
        val recyclerReply = holder.getView<RecyclerView>(R.id.recyclerReply)
        val loading_progress = holder.getView<LottieAnimationView>(R.id.loading_progress)
        val viewExpandDivider = holder.getView<View>(R.id.viewExpandDivider)
        val viewReplyDivider = holder.getView<View>(R.id.viewReplyDivider)
        // 载入头像
        ivAvatar.load(
            if (item.needHidden())
                com.ralrofen.common.R.drawable.hidden_circle
            else item.avatarThumb.ifEmpty { item.avatar },
            "option_circle",
            false,
            com.ralrofen.common.R.drawable.svg_man_circle,
            com.ralrofen.common.R.drawable.svg_man_circle
        )
        // 载入名字
        tvName.text = StringUtils.deleteSugar(item.username).uppercase()

        if (item.needHidden()) {
            tvName.setTextColor(tvName.color(com.ralrofen.common.R.color.color_888888))
        } else {
            tvName.setTextColor(tvName.color(com.ralrofen.libs.R.color.text_theme))
        }

        // Both avatar and name open the author's profile and pass along the hidden flag.
        listOf(ivAvatar, tvName).clicks { goProfile(userId = item.userId, pageFrom = "companion_comment", isHidden = item.needHidden(), context = context) }
        // Users get no reply button on their own comments. replyComment receives the row position
        // read at tap time, not at bind.
        if (item.isSelf) {
            tvReply.gone()
        } else {
            tvReply.visible()
            tvReply.click {
                replyComment(holder.layoutPosition, item)
            }
        }
        tvContent.setOriginalText(item.content.replaceBlankLeaveOne("\n"))

        // Clears the entity's reply list itself and updates views directly, without notifying the
        // adapter. setExpandText then recounts. For example, replyCnt 5 with 2 loaded shows "more
        // 3", and after hiding it shows "view more 5".
        tvHideReplies.click {
            tvHideReplies.gone()
            viewReplyDivider.gone()
            recyclerReply.gone()
            item.replies.clear()
            setExpandText(viewExpandDivider, tvExpand, item)
        }
        setExpandText(viewExpandDivider, tvExpand, item)
        // With no loaded replies, all reply views are gone. Otherwise the hide label uses the
        // singular string when exactly one reply is loaded.
        if (item.replies.size <= 0) {
            recyclerReply.gone()
            viewReplyDivider.gone()
            tvHideReplies.gone()
        } else {
            recyclerReply.visible()
            viewReplyDivider.visible()
            tvHideReplies.visible()
            tvHideReplies.text = if (item.replies.size == 1) string(com.ralrofen.common.R.string.label_hide_reply) else string(com.ralrofen.common.R.string.label_hide_replies)
            // In the nested list, taps on avatar or name open that reply author's profile. The
            // delete icon hands the reply to replyMore.
            val adapter = CompanionCommentReplyAdapter().apply {
                setList(item.replies)
                addChildClickViewIds(R.id.ivAvatar, R.id.tvName, R.id.ibDelete)
                setOnItemChildClickListener { _, view, position ->
                    val entity = getItem(position)
                    if (view.id == R.id.ivAvatar || view.id == R.id.tvName) {
                        goProfile(userId = entity.userId, pageFrom = "companion_comment", isHidden = entity.needHidden(), context = context)
                    } else if (view.id == R.id.ibDelete) {
                        replyMore(entity)
                    }
                }
            }
            recyclerReply.adapter = adapter
            recyclerReply.layoutManager = LinearLayoutManager(recyclerReply.context)
            // A holder keeps its RecyclerView across rebinds, so the spacing decoration is added
            // only once. Without this check, spacing would accumulate on every bind.
            if (recyclerReply.itemDecorationCount <= 0) {
                recyclerReply.addLinearItemDecoration(space = 16.dp2Px(), isGrid = true, includeEdge = true)
            }
        }

        // Runs after the other visibility decisions so the loading state overrides them, hiding
        // the expand and hide controls and both dividers.
        if (item.isLoading) {
            loading_progress.visible()
            tvExpand.gone()
            tvHideReplies.gone()
            viewExpandDivider.gone()
            viewReplyDivider.gone()
        } else {
            loading_progress.gone()
        }
    }

    /**
     * result is replyCnt minus loaded replies. For example, with replyCnt 4: 0 loaded gives 4,
     * equal to replyCnt, so the "view more" string is used; 1 loaded gives 3 and the "more"
     * string; 4 loaded hides the button. The singular string is used when result is 1, and the
     * divider stays hidden in every branch.
     */
    private fun setExpandText(viewExpandDivider: View, expandText: TextView, item: CompanionCommentEntity) {
        if (item.replyCnt <= 0) {
            expandText.gone()
            viewExpandDivider.gone()
        } else {
            val result = item.replyCnt - item.replies.size
            if (result <= 0) {
                expandText.gone()
                viewExpandDivider.gone()
            } else {
                expandText.visible()
                if (result == item.replyCnt) {
                    viewExpandDivider.gone()
                    expandText.text = String.format(
                        string(if (result == 1) com.ralrofen.common.R.string.label_view_more_1_reply else com.ralrofen.common.R.string.label_view_more_xxx_replies),
                        result
                    )
                } else {
                    viewExpandDivider.gone()
                    expandText.text = String.format(
                        string(if (result == 1) com.ralrofen.common.R.string.label_more_1_reply else com.ralrofen.common.R.string.label_more_xxx_replies),
                        result
                    )
                }
            }
        }
    }
}
