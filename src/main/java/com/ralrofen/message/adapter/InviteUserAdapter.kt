/*
 * Binds each chat user in the invite dialog to an avatar, a name and an invite button, and hides
 * the button on the current user's own row. adapterIsCompanion picks one of two modes. In
 * companion mode, the invited state comes from joinedEvent. Otherwise it comes from hasInvited()
 * or a time-stamped preference flag keyed by room and user. The same invited test styles the
 * button and blocks its click, and a click that is not blocked passes the user to the callback set
 * through setInviteCallback.
 */
package com.ralrofen.message.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.drawable
import com.ralrofen.libs.extend.dp
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.message.R
import com.ralrofen.message.entity.ChatUsersListEntity

class InviteUserAdapter :
    BaseQuickAdapter<ChatUsersListEntity, BaseViewHolder>(R.layout.item_chat_room_invite_user) {
    /**
     * 邀请用户弹窗是否是活动
     */
    var adapterIsCompanion: Boolean = false
    /**
     * Stays null until setInviteCallback runs, so taps before that do nothing.
     */
    private var inviteCallback: ((user: ChatUsersListEntity) -> Unit)? = null

    /**
     * A status in this set hides the avatar unless the user is support or a team channel, and it
     * always greys the name.
     */
    private val abnormalUserStatus = arrayOf(
        3,
        4,
        5
    )
    /**
     * Forms part of the preference key with the user id, so set it before binding so that rows
     * read the flags for the right room.
     */
    var adapterGroupRoomId:String = ""

    fun setInviteCallback(inviteCallback: (user: ChatUsersListEntity) -> Unit) {
        this.inviteCallback = inviteCallback
    }

    override fun convert(holder: BaseViewHolder, item: ChatUsersListEntity) {
        val ivAvatar = holder.getView<ImageView>(R.id.iv_invite_user_avatar)
        val tvName = holder.getView<TextView>(R.id.iv_invite_user_name)
        val tvInvite = holder.getView<TextView>(R.id.tv_invite_user)

        // The !! means binding requires a logged-in user; if there is none, a NullPointerException
        // is thrown.
        tvInvite.visible(item.userId != UserManager.getInstance().user!!.userId)
        // Passes a null URL when the profile is hidden, the user blocked me, or the status is
        // abnormal, unless the user is support or a team channel.
        ivAvatar.load(
            if ((!item.isHideProfile && item.blockedMe != 1 && !abnormalUserStatus.contains(item.status)) || item.isSupport || item.isTeamChannel) item.avatar else null,
            "option_circle"
        )
        // An expired match only greys the name when it is not a real chat and its expire time is
        // positive.
        if ((item.matchedExpired() && item.realChat != 1 && item.matchedExpiredTime > 0L) || item.blockedMe == 1 || item.isHideProfile || abnormalUserStatus.contains(
                item.status
            )
        ) {
            tvName.setTextColor(tvName.color(com.ralrofen.common.R.color.color_888888))
        } else {
            tvName.setTextColor(tvName.color(com.ralrofen.common.R.color.text_theme))
        }
        tvName.text = item.username
        // The invited state is checked again at tap time, so a flag saved after binding still
        // stops a repeat callback.
        tvInvite.click {
            if (adapterIsCompanion) {
                if (item.joinedEvent) {
                    return@click
                }
                inviteCallback?.invoke(item)
            } else {
                // The key has no separator between the parts: room 12 and user 34 give
                // key_topic_invite_action_1234.
                val isInviteComplete =
                    SharedPreferenceUtil.getWithSaveTime("key_topic_invite_action_$adapterGroupRoomId${item.userId}", false)
                if (item.hasInvited() || isInviteComplete) {
                    return@click
                }
                inviteCallback?.invoke(item)
            }
        }
        // Each branch sets text, background and padding, because a recycled holder keeps the
        // styling of the row it showed before.
        if (adapterIsCompanion) {
            if (item.joinedEvent) {
                tvInvite.text = string(R.string.label_invite_members_invited)
                tvInvite.background = null
                tvInvite.setPadding(4.dp.toInt(), 3.dp.toInt(), 4.dp.toInt(), 2.dp.toInt())
            } else {
                tvInvite.text = string(R.string.label_invite_members)
                tvInvite.background =
                    tvInvite.drawable(com.ralrofen.common.R.drawable.bg_profile_user_premium_tag)
                tvInvite.setPadding(8.dp.toInt(), 3.dp.toInt(), 8.dp.toInt(), 2.dp.toInt())
            }
        } else {
            val isInviteComplete =
                SharedPreferenceUtil.getWithSaveTime("key_topic_invite_action_$adapterGroupRoomId${item.userId}", false)
            // Invited rows drop the tag background and cut the horizontal padding from 8dp to 4dp.
            if (item.hasInvited() || isInviteComplete) {
                tvInvite.text = string(R.string.label_invite_members_invited)
                tvInvite.background = null
                tvInvite.setPadding(4.dp.toInt(), 3.dp.toInt(), 4.dp.toInt(), 2.dp.toInt())
            } else {
                tvInvite.text = string(R.string.label_invite_members)
                tvInvite.background =
                    tvInvite.drawable(com.ralrofen.common.R.drawable.bg_profile_user_premium_tag)
                tvInvite.setPadding(8.dp.toInt(), 3.dp.toInt(), 8.dp.toInt(), 2.dp.toInt())
            }
        }
    }

}
