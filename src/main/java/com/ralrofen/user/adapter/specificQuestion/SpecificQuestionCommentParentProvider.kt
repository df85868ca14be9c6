/*
 * Binds a top-level comment row and offers report and block actions through a menu dialog. Each
 * bind checks the author id to decide whether the viewer wrote the comment. Own comments show an
 * underlined delete action, and other authors' comments hide that action and show the menu
 * instead. Taps on the action, avatar, name and menu items go out through nullable constructor
 * callbacks. These receive the constructor's questionPosition or the author id, never the row's
 * adapter position.
 */
package com.ralrofen.user.adapter.specificQuestion

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.SpecificQuestionCommentBaseEntity
import com.ralrofen.common.dialog.MoreDialog
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.user.R

class SpecificQuestionCommentParentProvider(
    private val questionPosition: Int,
    private val replyOrDelClick: ((Int, Boolean, SpecificQuestionCommentBaseEntity) -> Unit)? = null,
    private val viewProfile: ((SpecificQuestionCommentBaseEntity) -> Unit)? = null,
    private val reportClick: ((String) -> Unit)? = null,
    private val blockClick: ((Boolean, String) -> Unit)? = null,
) : BaseItemProvider<Pair<Int, SpecificQuestionCommentBaseEntity>>() {
    override val itemViewType: Int
        get() = 0
    /**
     * The user reference is fetched once on first access and reused for all binds.
     */
    private val mySelf by lazy { UserManager.instance.user }

    override val layoutId: Int
        get() = R.layout.item_specific_question_comment

    override fun convert(helper: BaseViewHolder, item: Pair<Int, SpecificQuestionCommentBaseEntity>) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvReply = helper.getView<TextView>(R.id.tv_reply)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val menu = helper.getView<ImageView>(R.id.iv_specific_comment_menu)
        val itemEntity = item.second
        val isSelf = itemEntity.authorId == mySelf?.userId
        // Assignment replaces every paint flag with underline alone, dropping any other flags the
        // view had.
        tvReply.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        if (isSelf) {
            tvReply.visible()
            tvReply.text = string(com.ralrofen.common.R.string.label_delete)
        } else {
            tvReply.gone()
            // Other authors' rows keep the action hidden but still carry the lowercase reply
            // label.
            tvReply.text = string(com.ralrofen.common.R.string.label_reply_lower_case)
        }
        // The flag passed is true for the delete action on one's own comment and false for a
        // reply.
        tvReply.click {
            if (isSelf) {
                replyOrDelClick?.invoke(questionPosition, true, itemEntity)
            } else {
                replyOrDelClick?.invoke(questionPosition, false, itemEntity)
            }
        }
        ivAvatar.click {
            viewProfile?.invoke(itemEntity)
        }
        tvName.click {
            viewProfile?.invoke(itemEntity)
        }
        // Menu visibility follows !isSelf, so report and block go with other authors' comments.
        menu.visible(!isSelf)
        menu.click {
            // A new dialog is built on every tap from the provider's context, with the report
            // entry added first, then block or unblock, then cancel.
            val moreDialog = MoreDialog.Builder(context)
                .addReportItem {
                    reportClick?.invoke(itemEntity.authorId)
                }
                .apply {
                    // A blocked author gets an unblock entry whose callback passes false.
                    // Otherwise the block entry passes true. Both pass authorId.
                    if (itemEntity.isBlocked) {
                        addItem(
                            MoreDialog.Item(
                                com.ralrofen.common.R.drawable.profile_comment_hide,
                                string(com.ralrofen.common.R.string.unblock).uppercase()
                            ) to {
                                blockClick?.invoke(false, itemEntity.authorId)
                            }
                        )
                    } else {
                        addBlockItem {
                            blockClick?.invoke(true, itemEntity.authorId)
                        }
                    }
                    cancelButton()
                }
                .build()
            moreDialog.show()
        }
        // The placeholder shows for any blocked author, or when needHidden() is true and the
        // viewer is not the author.
        ivAvatar.load(
            if (itemEntity.needHidden() && !isSelf || itemEntity.isBlocked)
                com.ralrofen.common.R.drawable.icon_profile_hidden else itemEntity.avatar,
            "option_circle"
        )
        // Blocked authors show a fixed notice in place of the name and no comment text. isAllCaps
        // is reset in each branch for recycled holders.
        if (itemEntity.isBlocked) {
            tvName.text = string(com.ralrofen.common.R.string.you_blocked_this_user)
            tvName.isAllCaps = false
            tvContent.gone()
        } else {
            tvName.text = itemEntity.username
            tvName.isAllCaps = true
            tvContent.text = itemEntity.text
            tvContent.visible()
        }
    }
}
