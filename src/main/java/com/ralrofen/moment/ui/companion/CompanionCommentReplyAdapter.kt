/*
 * Binds one row per reply: the avatar, the name, the text and the icon on ibDelete. Binding only
 * sets views and attaches no listeners, so it is safe to run again each time a row is recycled.
 */
package com.ralrofen.moment.ui.companion

import android.widget.ImageButton
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.CompanionCommentReplyEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.util.StringUtils
import com.ralrofen.libs.extend.replaceBlankLeaveOne
import com.ralrofen.moment.R

/**
 * Replies under a companion comment. ibDelete shows delete on the viewer's own replies and "more"
 * on others'; its clicks are left to the owner.
 */
class CompanionCommentReplyAdapter :
    BaseQuickAdapter<CompanionCommentReplyEntity, BaseViewHolder>(R.layout.item_companion_detail_reply) {
    override fun convert(holder: BaseViewHolder, item: CompanionCommentReplyEntity) {
        // A reply needing hiding gets the fixed hidden_circle drawable; otherwise the thumbnail is
        // used, falling back to the full avatar when the thumbnail is empty.
        holder.getView<ImageView>(R.id.ivAvatar).load(
            if (item.needHidden()) com.ralrofen.common.R.drawable.hidden_circle else item.avatarThumb.ifEmpty { item.avatar },
            "option_circle"
        )
        // The name passes through StringUtils.deleteSugar first, and the result is upper-cased for
        // display.
        holder.setText(R.id.tvName, StringUtils.deleteSugar(item.username).uppercase())
        // The content is passed through replaceBlankLeaveOne with "\n" before it is shown.
        holder.setText(R.id.tv_item_detail_comment_content, item.content.replaceBlankLeaveOne("\n"))
        holder.getView<ImageButton>(R.id.ibDelete).setImageResource(
            if (item.isSelf) com.ralrofen.common.R.drawable.icon_delete_reply else com.ralrofen.common.R.drawable.icon_more
        )
    }
}
