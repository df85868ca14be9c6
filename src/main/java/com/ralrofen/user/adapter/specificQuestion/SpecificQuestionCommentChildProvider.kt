/*
 * Binds a reply comment row, indented beneath its parent in the layout that the parent provider
 * also uses. Each bind pads the row, resizes the avatar, checks the author id to decide whether
 * the viewer wrote the reply, and wires taps to the callbacks given at construction. The Pair's
 * first value is never read. The position passed to callbacks is always questionPosition from the
 * constructor.
 */
package com.ralrofen.user.adapter.specificQuestion

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.SpecificQuestionCommentBaseEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.user.R

class SpecificQuestionCommentChildProvider(
    private val questionPosition: Int,
    private val replyOrDelClick: ((Int, Boolean, SpecificQuestionCommentBaseEntity) -> Unit)? = null,
    private val viewProfile: ((SpecificQuestionCommentBaseEntity) -> Unit)? = null,
) : BaseItemProvider<Pair<Int, SpecificQuestionCommentBaseEntity>>() {

    /**
     * The user reference is read from UserManager on first access and then reused for every later
     * bind.
     */
    private val mySelf by lazy { UserManager.instance.user }

    private val mPaddingStart = 50.dp2Px()
    private val mPaddingTop = 16.dp2Px()

    private val avatarSize = 30.dp2Px()


    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_specific_question_comment

    override fun convert(helper: BaseViewHolder, item: Pair<Int, SpecificQuestionCommentBaseEntity>) {
        // Padding is assigned rather than added, so recycled rows do not accumulate it. Right and
        // bottom padding are always set to 0.
        helper.itemView.setPadding(mPaddingStart, mPaddingTop, 0, 0)
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val tvReply = helper.getView<TextView>(R.id.tv_reply)
        val itemEntity = item.second
        // With no signed-in user the right side is null, so isSelf is false.
        val isSelf = itemEntity.authorId == mySelf?.userId

        // Each bind forces the avatar to an avatarSize square in place of the size the layout
        // gives it.
        val layoutParams = ivAvatar.layoutParams
        layoutParams.width = avatarSize
        layoutParams.height = avatarSize

        // Only the viewer's own replies show the action, and it is labelled as delete. For other
        // authors the view is hidden and its text is left unchanged.
        if (isSelf) {
            tvReply.visible()
            tvReply.text = string(com.ralrofen.common.R.string.label_delete)
        } else {
            tvReply.gone()
        }
        // isSelf goes through unchanged as the Boolean argument.
        tvReply.click {
            replyOrDelClick?.invoke(questionPosition, isSelf, itemEntity)
        }
        ivAvatar.click {
            viewProfile?.invoke(itemEntity)
        }
        tvName.click {
            viewProfile?.invoke(itemEntity)
        }
        // Because && binds before ||, the placeholder appears for any blocked author, including
        // oneself. It also appears when needHidden() is true and the viewer is not the author. For
        // example, needHidden true, isSelf true and isBlocked false shows the real avatar.
        ivAvatar.load(
            if (itemEntity.needHidden() && !isSelf || itemEntity.isBlocked)
                com.ralrofen.common.R.drawable.icon_profile_hidden else itemEntity.avatar,
            "option_circle"
        )
        // isAllCaps is set in both branches because holders are recycled between blocked and
        // unblocked rows.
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
