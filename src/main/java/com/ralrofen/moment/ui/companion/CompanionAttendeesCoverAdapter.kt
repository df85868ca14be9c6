/*
 * Binds each companion attendee to a circular avatar cover, using a hidden-profile placeholder
 * when the attendee hides their profile in companion.
 */
package com.ralrofen.moment.ui.companion

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.CompanionAttendEntity
import com.ralrofen.common.extend.load
import com.ralrofen.moment.R

class CompanionAttendeesCoverAdapter : BaseQuickAdapter<CompanionAttendEntity, BaseViewHolder>(R.layout.item_companion_attendees_cover) {
    override fun convert(holder: BaseViewHolder, item: CompanionAttendEntity) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val avatar = if (item.isHideProfileInCompanion) {
            com.ralrofen.common.R.drawable.hidden_circle
        } else {
            item.profile.avatar
        }
        // Only the last row of a list holding exactly four items shows the more overlay without
        // the white stroke. With three items, the last row at position 2 is drawn like the others.
        if (holder.layoutPosition == itemCount - 1) {
            if (itemCount == 4) {
                // last of four covers shows the "more" indicator
                ivAvatar.load(avatar, "option_circle", true, sampling = 1)
                holder.setGone(R.id.iv_more, false)
                // Holders are recycled, so every branch sets the more icon and the background
                // explicitly. Otherwise a reused view would keep the state of the row it showed
                // before.
                ivAvatar.setBackgroundResource(0)
            } else {
                ivAvatar.load(avatar, "option_circle")
                holder.setGone(R.id.iv_more, true)
                ivAvatar.setBackgroundResource(R.drawable.shape_white_stoke)
            }
        } else {
            ivAvatar.load(avatar, "option_circle")
            holder.setGone(R.id.iv_more, true)
            ivAvatar.setBackgroundResource(R.drawable.shape_white_stoke)
        }
    }

}
