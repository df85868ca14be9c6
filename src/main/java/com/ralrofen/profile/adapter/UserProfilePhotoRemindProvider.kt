/*
 * Binds a single reminder cell whose label and click depend on the adapter user's
 * hasRequestedPhoto flag. A value of 0 shows the remind text and lets a tap call photoReminder.
 * Any other value, or a null user, shows the reminded label and a tap does nothing.
 */
package com.ralrofen.profile.adapter

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string
import com.ralrofen.profile.R

class UserProfilePhotoRemindProvider(
    private val photoReminder: () -> Unit,
) : BaseItemProvider<PhotoEntity>() {

    override val itemViewType: Int = 1005
    override val layoutId: Int = R.layout.item_profile_photo_remind

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val user = (adapter as UserProfilePhotosAdapter).user
        // The double-bang throws if the layout lacks this view.
        val tvReminderTitle = helper.itemView.findViewById<TextView>(com.ralrofen.profile.R.id.photo_request)!!
        // The listener uses the user captured at bind time, so the flag it checks is current only
        // as of the last bind.
        tvReminderTitle.click(block = {
            if (user?.hasRequestedPhoto == 0) {
                photoReminder.invoke()
            }
        })

        if (user?.hasRequestedPhoto == 0) {
            tvReminderTitle.text = string(com.ralrofen.common.R.string.remind_photo)
        } else {
            tvReminderTitle.text = string(com.ralrofen.common.R.string.label_reminded)
        }
    }
}
