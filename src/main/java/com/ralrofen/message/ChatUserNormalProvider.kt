/*
 * Binds one normal conversation row in a chat list: it shows the partner's name, avatar, status
 * badges, time, unread badge and a one-line preview of the latest message, and it wires the
 * swipe-menu pin and delete buttons. `convert` first turns the raw `messageType` string into a
 * numeric type id. It then builds the preview text through a chain of per-type branches. Later
 * rules can override that text: an expired match replaces it, a reaction swaps the text view for
 * an emoji row, and a non-empty draft replaces everything. Clicks find the row's current index by
 * `userId` and pass it to the `OnConversationItemClickListener` with a `ConversationClickEnum`
 * action.
 */
package com.ralrofen.message

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.github.penfeizhou.animation.loader.Loader
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.util.DateUtils
import com.ralrofen.common.util.PhotoCropHelper
import com.ralrofen.common.util.StringUtils
import com.ralrofen.common.util.userNeedShowVerifyIncomeIcon
import com.ralrofen.common.util.userNeedShowVerifyMIcon
import com.ralrofen.common.view.BadgeView
import com.ralrofen.common.widget.ConversationSwipeMenuLayout
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.drawable
import com.ralrofen.libs.extend.firstLetterUppercase
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.message.adapter.OnConversationItemClickListener
import com.ralrofen.message.entity.ChatUsersListEntity
import com.ralrofen.message.msgenum.ChatConversationListTypeEnum
import com.ralrofen.message.msgenum.ConversationClickEnum
import com.ralrofen.message.msgenum.MessageReactionTypeIdEnum
import com.ralrofen.message.msgenum.MessageTypeIdEnum
import java.util.regex.Pattern

/**
 * The listener may be null, in which case pin, delete and row taps do nothing. When
 * `isNeedDisableSwipeEnable` is true, every bound row has swiping turned off; when it is false,
 * the swipe state of the layout is left as it is.
 */
class ChatUserNormalProvider(
    private val mOnItemClickListener: OnConversationItemClickListener?,
    private val isNeedDisableSwipeEnable: Boolean = false // 是否需要禁用 swipe
) : BaseItemProvider<ChatUsersListEntity>() {

    /**
     * The adapter uses this id to send entries of the normal conversation type to this provider.
     */
    override val itemViewType: Int get() {
        return ChatConversationListTypeEnum.NORMAL.value
    }

    override val layoutId: Int get() {
        return R.layout.item_chat_users
    }

    /**
     * Status codes treated as non-visible profiles. For these, the avatar URL is dropped and the
     * username is greyed, unless the entry is support or team channel.
     */
    private val unVisibleUserStatus = arrayOf(3, 4, 5)
    /**
     * Resolved once on first use and then reused for every row; the expired colour is applied to
     * the preview of an expired match.
     */
    private val matchExpiredColor by lazy {
        context.color(com.ralrofen.common.R.color.text_sub_theme)
    }
    private val matchNormalColor by lazy {
        context.color(com.ralrofen.common.R.color.text_theme)
    }

    /**
     * Badges are suppressed for support and team-channel conversations and for users who have
     * blocked the current user.
     */
    private fun ChatUsersListEntity.iconsCommonVisible(): Boolean {
        return !isSupport && !isTeamChannel && !isBlockedMe
    }

    /**
     * Every view state is set on both branches, or reset first, because row views are recycled.
     * Skipping a reset would leave a previous row's icon or colour in place.
     */
    override fun convert(helper: BaseViewHolder, item: ChatUsersListEntity) {

        // Any exception from parsing or lookup falls back to the unknown type. For example, a
        // non-numeric or empty `messageType` makes `toInt` throw and yields
        // `MESSAGE_TYPE_UN_KNOW`.
        val mesTypeId = try {
            val messageType = MessageTypeIdEnum.fromInt(item.messageType.toInt())
            // Bolt messages are shown as unknown when the `need_message_bolt` resource flag is
            // off, so the bolt branch below only runs when the flag is on.
            if (messageType.value == MessageTypeIdEnum.MESSAGE_TYPE_BOLT.value && !boolean(
                    com.ralrofen.common.R.bool.need_message_bolt
                )
            ) {
                MessageTypeIdEnum.MESSAGE_TYPE_UN_KNOW.value
            } else {
                messageType.value
            }
        } catch (e: Exception) {
            MessageTypeIdEnum.MESSAGE_TYPE_UN_KNOW.value
        }

        val clSwipeMenuContent = helper.getView< ConversationSwipeMenuLayout>(R.id.conversationItemRoot)
        val topTip = helper.getView<ImageView>(R.id.topTip)

        // This only ever disables swiping and never turns it back on.
        if (isNeedDisableSwipeEnable) {
            clSwipeMenuContent.swipeEnable = false
        }

        // A positive `topTime` marks the conversation as pinned; the same test drives the pin or
        // unpin label and icon in the swipe menu.
        topTip.visible(item.topTime > 0)

        val conversationDivider = helper.getView<View>(R.id.conversationDivider)

        val onlineIcon = helper.getView<View>(R.id.ivOnline)
        // This reduces to: status is 1, the user is online or recently online, and the
        // conversation is not support, team channel or blocked.
        onlineIcon.visible(((item.status == 1 && item.isOnline) || item.isOnLineRecently) && !item.isSupport && !item.isTeamChannel && !item.isBlockedMe && item.status == 1)
        // Online takes precedence over recently online. If neither is set, the background is left
        // unchanged, but the view is hidden by the line above.
        if (item.isOnline) {
            onlineIcon.background = onlineIcon.context.drawable(com.ralrofen.common.R.drawable.shape_online)
        } else if (item.isOnLineRecently) {
            onlineIcon.background = onlineIcon.context.drawable(com.ralrofen.common.R.drawable.shape_online_recent)
        }
        // Gold and Premium Plus are mutually exclusive here: a Premium Plus user gets
        // `ivPremiumPlus` instead of this tag.
        helper.getView<View>(R.id.tag_premium).visible(item.status == 1 && item.isGold && item.iconsCommonVisible() && !item.isPremiumPlus)

        helper.getView<ImageView>(R.id.ivPremiumPlus).visible(item.status == 1 && item.isPremiumPlus && item.iconsCommonVisible())

        helper.getView<ImageView>(R.id.ivVerifyPhoto).visible(item.status == 1 && item.isVerified && item.iconsCommonVisible())

        val ivVerifyIncome = helper.getView<ImageView>(R.id.ivVerifyIncome)
        // The income icon needs either the income or the multi-millionaire check to pass for the
        // user's gender. It also needs status 1 and the common badge rule. On top of that, the
        // current user must be gold, or the entry must have `displayCertifiedIncomeIcon` set to 1.
        ivVerifyIncome.visible(
            (userNeedShowVerifyIncomeIcon(item.incomeVerified(), item.gender) || (userNeedShowVerifyMIcon(item.multiMillionaireVerified(), item.gender)))
                    && item.status == 1
                    && item.iconsCommonVisible()
                    && (UserManager.getInstance().user?.isGold == true || item.displayCertifiedIncomeIcon==1))

        val tvTime = helper.getView<TextView>(R.id.tvTime)

        // When there is no last-message timestamp, the conversation creation time is used. Both
        // values are multiplied by 1000 before formatting, so 1500 becomes 1500000.
        if (item.lastMessageCreated<=0){
            tvTime.text = DateUtils.getConversationTime(item.created * 1000)
        }else {
            tvTime.text = DateUtils.getConversationTime(item.lastMessageCreated * 1000)
        }
        val tvLastMessage = helper.getView<TextView>(R.id.tvLastMessage)
        var lastMessage = item.lastMessage

        val ivEmoji = helper.getView<ImageView>(R.id.iv_emoji)
        // Hidden up front because only the animated-sticker branch shows it; this stops a recycled
        // row from keeping an old animation.
        ivEmoji.gone()

        // With an empty `messageType`, the raw `lastMessage` is kept as the preview, even though
        // `mesTypeId` resolved to unknown.
        if (item.messageType.isNotEmpty()) {
            // 人获取到最后一条消息的显示UI
            val newMessageCount: Int = item.newMessageCnt
            if (item.sentMessageToUserStatus == 0 && newMessageCount > 0 && !isSender(item.lastMessageSenderId) && !item.isSupport && !item.isTeamChannel) {
            }

            // Each branch below picks wording by comparing the last sender with the logged-in
            // user, so the same message reads differently for sender and receiver.
            if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_RE_CALL.value) {
                if (isSender(item.lastMessageSenderId)) {
                    // 发送消息者
                    lastMessage = string(R.string.sender_recall)
                } else {
                    // 接收消息者
                    lastMessage = String.format(string(R.string.receiver_recall), item.username)
                }
            } else if (mesTypeId == MessageTypeIdEnum.IMAGE.value) {


                // The GIF flag is checked before the greeting-card type, so an image carrying both
                // shows the GIF summary.
                if (isSender(item.lastMessageSenderId)) {
                    lastMessage = if (item.xInfoTentorGif().tentorGif == 1) {
                        string(R.string.summary_gif_send)
                    } else if (item.xTentorCardInfo().type == "greeting_cards") {
                        string(R.string.summary_gif_card)
                    } else {
                        string(R.string.summary_image_send)
                    }
                } else {
                    lastMessage = if (item.xInfoTentorGif().tentorGif == 1) {
                        string(R.string.summary_gif_receive)
                    } else if (item.xTentorCardInfo().type == "greeting_cards") {
                        string(R.string.summary_gif_card_receive)
                    } else {
                        string(R.string.summary_image_receive)
                    }
                }


            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_CHANGE_CHAT_THEME.value) {
                // The sender sees the literal "You" filled into the template; the receiver sees
                // the partner's username.
                if (isSender(item.lastMessageSenderId)) {
                    lastMessage = string(R.string.change_chat_theme, "You")
                } else {
                    lastMessage =
                        String.format(string(R.string.change_chat_theme), item.username)
                }
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_CLEAR_CHAT_THEME.value) {
                if (isSender(item.lastMessageSenderId)) {
                    lastMessage = string(R.string.clear_chat_theme, "You")
                } else {
                    lastMessage =
                        String.format(string(R.string.clear_chat_theme), item.username)
                }
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_CUSTOM.value) {
                lastMessage = string(R.string.summary_sticker)
            } else if (mesTypeId == MessageTypeIdEnum.VOICE.value) {
                lastMessage = string(R.string.summary_audio)
            } else if (mesTypeId == MessageTypeIdEnum.TEXT.value || mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_AUTO_REPLY.value) {
                // Only text received from the other side goes through `deleteSugar`; the user's
                // own text is shown as stored.
                lastMessage = if (isSender(item.lastMessageSenderId)) {
                    item.lastMessage
                } else {
                    StringUtils.deleteSugar(item.lastMessage)
                }
            } else if (mesTypeId == MessageTypeIdEnum.WINK.value) {
                lastMessage = string(R.string.summary_wink)
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_VOICE_CALL.value) {
                lastMessage = string(R.string.summary_voice_call)
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_TRTC.value) {
                lastMessage = string(com.ralrofen.common.R.string.video_call)
            } else if (mesTypeId == MessageTypeIdEnum.MATCH.value) {

            } else if (mesTypeId == MessageTypeIdEnum.ACCEPT_PRIVATE_ALBUM_REQUEST.value) {
                if (isSender(item.lastMessageSenderId)) {
                    // 发送消息者
                    lastMessage =
                        string(R.string.access_you_private_photo, item.username)
                } else {
                    // 接收消息者
                    lastMessage = string(R.string.user_share_private, item.username)
                }
            } else if (mesTypeId == MessageTypeIdEnum.PRIVATE_ALBUM_REQUEST.value) {
                if (isSender(item.lastMessageSenderId)) {
                    // 发送消息者
                    lastMessage = string(
                        R.string.label_chat_sent_request_private_photo, item.username
                    )
                } else {
                    // 接收消息者
                    lastMessage = String.format(
                        string(R.string.label_chat_receive_request_private_photo),
                        StringUtils.deleteSugar(item.username)
                    )
                }
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_REQUEST_UPLOAD_PHOTO.value) {
                if (isSender(item.lastMessageSenderId)) {
                    // 发送消息者
                    lastMessage = string(R.string.sent_request_upload_photo, item.username)
                } else {
                    // 接收消息者
                    lastMessage = String.format(
                        string(R.string.receive_request_upload_photo),
                        StringUtils.deleteSugar(item.username)
                    )
                }
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_BOLT.value) {
                // Reached only when the bolt resource flag is on; otherwise the type was mapped to
                // unknown earlier.
                lastMessage = if (isSender(item.lastMessageSenderId)) {
                    string(R.string.you_sent_a_photo)
                } else {
                    string(R.string.sent_you_a_photo)
                }

            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_PREMIUM_WINK.value) {
                lastMessage = if (isSender(item.lastMessageSenderId)) {
                    string(R.string.you_sent_a_premium_wink)
                } else {
                    string(R.string.sent_you_a_premium_wink)
                }
            }else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_CHAT_ROOM_INVITE.value) {
                // The raw message is the fallback when the invite info has an empty topic name.
                lastMessage = item.lastMessage
                val entity = item.xInfoInviteTopicInfo()

                if (entity.name.isNotEmpty())
                    lastMessage = "Come and join me in the topic chatroom \"${entity.name}\"."
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ICON.value
                ||mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ANIM.value){
                // Icon stickers show their description, or "[Sticker]" when none is found;
                // animated stickers get empty text and rely on the image instead.
                lastMessage = if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ICON.value) {
                    ChatStickerHelper.getIconDescription(item.lastMessage) ?: "[Sticker]"
                } else {
                    ""
                }
                // The text is lowercased first and then passed to `firstLetterUppercase`, so an
                // all-caps description is not kept as all caps.
                lastMessage = lastMessage.lowercase().firstLetterUppercase()

                // 添加动画展示
                val fileName = ChatStickerHelper.getJson(item.lastMessage)
                // The APNG drawable is built for both sticker kinds, but it is attached only for
                // animated stickers, and `ivEmoji` stays hidden for icon stickers.
                val loader: Loader = AssetStreamLoader(context, fileName)
                val drawable = APNGDrawable(loader)
                if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ICON.value) {
                    ivEmoji.gone()
                } else {
                    ivEmoji.visible()
                    ivEmoji.setImageDrawable(drawable)
                }
            }else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_TEAM_CHANNEL.value || mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_SUPPORT_VERIFY.value) {
                // Placeholders in the form [[...]] are filled in order from the entry's
                // `replaceList`.
                val lastMessageContent = item.xInfoTeamChannelJumpInfo()
                lastMessage = item.lastMessage
                // The non-greedy group makes each [[...]] pair match on its own. For example, "Tap
                // [[a]] or [[b]]" yields two matches rather than one long one.
                val pattern = Pattern.compile("\\[\\[(.*?)\\]\\]")
                val matcher = pattern.matcher(lastMessage)
                val list: MutableList<String> = mutableListOf()
                while (matcher.find()) {
                    val content = matcher.group()
                    list.add(content)
                }

                // Placeholders beyond the list size stay as they are. For example, with one
                // replacement "Settings", "Tap [[a]] or [[b]]" becomes "Tap Settings or [[b]]".
                // `replaceFirst` works on the literal text, so the brackets are not treated as a
                // pattern.
                list.forEachIndexed { index, s ->
                    if(index<lastMessageContent.replaceList.size) {
                        val content = lastMessageContent.replaceList[index]
                        lastMessage = lastMessage.replaceFirst(s, content.replaceContent)
                    }
                }
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_REHOST_COMPANION.value) {
                lastMessage = string(R.string.chat_companion_rehost)
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_ASK_JOIN_COMPANION.value){
                lastMessage = string(R.string.chat_companion_join)
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_LIKE_COMPANION.value) {
                lastMessage = string(R.string.chat_companion_like)
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_UN_KNOW.value) {
                lastMessage = "[Unsupported Messages]"
            }else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_INVITE_COMPANION.value) {
                lastMessage = string(R.string.chat_companion_invite)
            } else if (mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_GOLD.value) {
                // The literal word "PREMIUM" in the server text is swapped for the localized
                // premium label only when the `app_has_premium_plus` flag is set.
                lastMessage = if (boolean(com.ralrofen.common.R.bool.app_has_premium_plus)) {
                    item.lastMessage.replace("PREMIUM", string(com.ralrofen.common.R.string.label_premium))
                } else {
                    item.lastMessage
                }
            }
        }
        // This overrides whatever preview was built above with the expiry wording. It applies only
        // when the match has expired, `realChat` is not 1 and an expiry time is present. A draft
        // still takes precedence further down.
        if (item.matchedExpired()&&item.realChat!=1&&item.matchedExpiredTime>0) {
            lastMessage = String.format(string(R.string.match_expired_time), DateUtils.getConversationTimeOnlyDay(item.matchedExpiredTime * 1000))
            tvLastMessage.setTextColor(matchExpiredColor)
        } else {
            tvLastMessage.setTextColor(matchNormalColor)
        }
        //Reaction emoji
        val llReactionTitle: LinearLayout = helper.getView(R.id.llReactionTitle)
        // Reaction types above 1 replace the preview text with the reaction row. A type with no
        // matching drawable leaves the image empty.
        if (item.reactionType>1){
            llReactionTitle.visible(true)
            tvLastMessage.visible(false)
            helper.setImageDrawable(R.id.imgLastReaction, getReactionDrawable(item.reactionType.toString()))
        }else{
            llReactionTitle.visible(false)
            tvLastMessage.visible(true)
        }

        // An empty draft shows the cleaned-up preview over multiple lines; a draft forces a single
        // ellipsized line instead.
        if (item.draft.isEmpty()) {
            // Runs of two or more whitespace characters, newlines included, are collapsed into one
            // space.
            tvLastMessage.setSingleLine(false)
            //replace all useless message
            lastMessage = lastMessage.replace("\\s{2,}".toRegex(), " ");
            // Multiline mode drops blank lines together with their line break.
            lastMessage = lastMessage.replace("(?m)^\\s*$(\\n|\\r\\n)".toRegex(), "");
            val myName = UserManager.getInstance().user?.username ?: ""
            // The match test is against the whole name: all capitals, all lowercase, or one
            // capital followed by lowercase. A logged-out user yields an empty name, which
            // matches. Only for support chats that do not contain the name is the uppercasing step
            // skipped.
            tvLastMessage.text = if (myName.matches(("[A-Z]*|^[A-Z][a-z]*|[a-z]*".toRegex()))
                && !lastMessage.contains(myName) && item.isSupport
            ) {
                StringUtils.replaceSugarEmail(lastMessage)
            } else {
                StringUtils.replaceSugarEmail(lastMessage)?.replace(
                    myName,
                    myName.uppercase()
                )
            }

        } else {
            // The prefix "Draft: " is exactly 7 characters, which is why the colour span below
            // runs from 0 to 7 and covers only the prefix.
            val name = "Draft: " + item.draft
            val spanString = SpannableString(name)
            spanString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#FFEA5043")
                ), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // These line settings are needed because the non-draft branch sets
            // `setSingleLine(false)` on the same recycled view.
            tvLastMessage.maxLines = 1
            tvLastMessage.setSingleLine()
            tvLastMessage.ellipsize = TextUtils.TruncateAt.END
            tvLastMessage.text = spanString
        }


        val tvUsername = helper.getView<TextView>(R.id.tvUsername)
        // Visible users are greyed only when their match has expired. Hidden, blocked or
        // non-visible users are greyed unless their name equals the team-channel string, compared
        // case-insensitively.
        if (item.blockedMe != 1 && !item.isHideProfile && !unVisibleUserStatus.contains(item.status)) {
            if (item.matchedExpired()) {
                tvUsername.setTextColor(tvUsername.color(com.ralrofen.common.R.color.color_888888))
            } else {
                tvUsername.setTextColor(tvUsername.color(com.ralrofen.common.R.color.text_theme))
            }
        } else {
            if (string(com.ralrofen.common.R.string.team_channel).equals(item.username, true)) {
                tvUsername.setTextColor(tvUsername.color(com.ralrofen.common.R.color.text_theme))
            } else {
                tvUsername.setTextColor(tvUsername.color(com.ralrofen.common.R.color.color_888888))
            }
        }

        // The team channel shows the app's full name formatted into a template and uppercased,
        // instead of its stored username.
        val userName = if (string(com.ralrofen.common.R.string.team_channel).equals(item.username, true)) {
            String.format(string(com.ralrofen.common.R.string.team_channel_app_name), string(com.ralrofen.common.R.string.app_full_name)).uppercase()
        }else {
            item.username
        }
        tvUsername.text = userName

        val sdvAvatar = helper.getView<ImageView>(R.id.sdvAvatar)
        // A null URL hides the avatar of hidden, blocked or non-visible users, but support and
        // team-channel avatars are always loaded.
        val imgUrl = if ((item.isHideProfile || item.blockedMe == 1 || unVisibleUserStatus.contains(
                item.status
            )) && !item.isSupport && !item.isTeamChannel
        ) null else item.avatar
        // Hidden profiles get their own placeholder; every other case, including blocked users,
        // gets the generic one.
        val holderImg = if (item.isHideProfile) {
            com.ralrofen.common.R.drawable.icon_hiden_profile_message
        } else {
            com.ralrofen.common.R.drawable.icon_hiden_userprofile
        }



        // The crop helper produces the source that Glide loads. Glide applies a circle crop and
        // uses the same drawable as placeholder and error image.
        PhotoCropHelper(sdvAvatar.context, imgUrl, item.cropInfo).crop { result ->
            Glide.with(sdvAvatar)
                .asBitmap()
                .placeholder(holderImg)
                .error(holderImg)
                .load(result)
                .priority(Priority.HIGH)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(sdvAvatar)
        }
        helper.getView<ImageView>(R.id.ivMatch).gone()


        val clConversationRoot = helper.getView<ConstraintLayout>(R.id.clConversationRoot)

        val tvUnreadMessageNumber = helper.getView<BadgeView>(R.id.tvUnreadMessage)
        // The badge is hidden at zero, but the count is still passed to it.
        tvUnreadMessageNumber.visible(item.newMessageCnt > 0)
        tvUnreadMessageNumber.setBadgeNum(item.newMessageCnt)

        val tvPin = helper.getView<TextView>(R.id.conversationPinWording)
        // The swipe button offers the opposite of the current pin state.
        tvPin.text = if (item.topTime > 0) string(R.string.conversation_un_pin) else string(
            R.string.conversation_pin_to_top
        )
        val ivPin = helper.getView<ImageView>(R.id.conversationPin)
        ivPin.setImageDrawable(
            if (item.topTime > 0) ivPin.drawable(R.drawable.icon_conversation_unpin)
            else {
                ivPin.drawable(R.drawable.icon_conversation_pin)
            }
        )

        val llPin = helper.getView<LinearLayout>(R.id.llPin)
        // The index is looked up at click time by `userId` rather than captured at bind time, so
        // it matches the current list. If no entry matches, nothing fires; if several share the
        // id, the listener fires once for each.
        llPin.click {
            adapter?.data?.forEachIndexed { index, it ->
                if(it.userId == item.userId) {
                    if (item.topTime > 0) {
                        mOnItemClickListener?.onItemClick(
                            adapter as BaseQuickAdapter<*, *>,
                            llPin,
                            index,
                            ConversationClickEnum.CONVERSATION_UNPIN
                        )
                    } else {
                        mOnItemClickListener?.onItemClick(adapter as BaseQuickAdapter<*, *>,llPin,
                            index,ConversationClickEnum.CONVERSATION_PIN)
                    }
                }
            }
        }

        val llDelete = helper.getView<LinearLayout>(R.id.llDelete)
        llDelete.click {
            // This uses the same click-time `userId` lookup as pinning.
            adapter?.data?.forEachIndexed { index, it ->
                if(it.userId == item.userId) {
                    mOnItemClickListener?.onItemClick(
                        adapter as BaseQuickAdapter<*, *>,
                        llDelete,
                        index,
                        ConversationClickEnum.CONVERSATION_DELETE
                    )
                }
            }
        }

        // Team-channel conversations lose their pin and delete actions unless `isTeamChannelOpen`
        // is exactly "1". Both buttons are made visible again otherwise, for recycled rows.
        if(mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_TEAM_CHANNEL.value && item.isTeamChannelOpen != "1"){
            llDelete.gone()
            llPin.gone()
        }else{
            llDelete.visible()
            llPin.visible()
        }

        // Tapping the row body reports `CONVERSATION_ITEM` with the index found by `userId`.
        clConversationRoot.click {
            adapter?.data?.forEachIndexed { index, it ->
                if(it.userId == item.userId) {
                    mOnItemClickListener?.onItemClick(
                        adapter as BaseQuickAdapter<*, *>,
                        clConversationRoot,
                        index,
                        ConversationClickEnum.CONVERSATION_ITEM
                    )
                }
            }

        }

        val tvYourTurn = helper.getView<TextView>(R.id.tvYourTurn)
        if (mesTypeId == MessageTypeIdEnum.TEXT.value ||
            mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_REPLY.value ||
            mesTypeId == MessageTypeIdEnum.IMAGE.value ||
            mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ICON.value ||
            mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_CUSTOM.value ||
            mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_STICKER_ANIM.value ||
            mesTypeId == MessageTypeIdEnum.MESSAGE_TYPE_TENOR_GIF.value ||
            mesTypeId == MessageTypeIdEnum.VOICE.value ||
            mesTypeId == MessageTypeIdEnum.VIDEO.value
        ) {
        }
        // Whatever the message type, the "your turn" label ends up hidden.
        tvYourTurn.gone()
    }


    /**
     * `equals` on a nullable String returns false when no user is logged in, because the sender id
     * itself is non-null.
     */
    private fun isSender(lastMessageSenderId: String): Boolean {
        return UserManager.getInstance().user?.userId.equals(lastMessageSenderId)
    }

    /**
     * The reaction id is compared as a string against each enum value. Types with no case return
     * null, which clears the reaction image.
     */
    private fun getReactionDrawable(reactionType: String): Drawable? {
        return when (reactionType) {
            MessageReactionTypeIdEnum.LOVE.value.toString() -> {
                BaseApplication.gContext.drawable(com.ralrofen.common.R.drawable.emoji_love_3)
            }
            MessageReactionTypeIdEnum.KISS.value.toString() -> {
                BaseApplication.gContext.drawable(com.ralrofen.common.R.drawable.emoji_kiss_3)
            }
            MessageReactionTypeIdEnum.NICE.value.toString() -> {
                BaseApplication.gContext.drawable(com.ralrofen.common.R.drawable.emoji_nice_3)
            }
            else -> {null}
        }

    }
}
