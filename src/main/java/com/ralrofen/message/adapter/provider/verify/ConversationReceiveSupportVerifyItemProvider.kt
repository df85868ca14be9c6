/*
 * Renders a received support-verification chat message as text in which [[...]] placeholders
 * become tappable links. convert reads the content, the keyword flag and the jump info from
 * webSocketData when it is present, and otherwise from the stored message fields. The content then
 * has runs of blank lines collapsed and is passed through StringUtils.replaceSugarEmail and
 * deleteSugar. Each placeholder is replaced, in order, by the matching replaceList entry, and
 * every replacement text gets a clickable span. Tapping a span whose entry has page "setting" and
 * tab "verify" opens the verifications route and logs an analytics event.
 */
package com.ralrofen.message.adapter.provider.verify

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.router.go
import com.ralrofen.common.util.MasonClickableSpan
import com.ralrofen.common.util.StringUtils
import com.ralrofen.libs.extend.color
import com.ralrofen.message.R
import com.ralrofen.message.adapter.provider.MessageBaseItemProvider
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageTypeIdEnum

import java.util.regex.Pattern

class ConversationReceiveSupportVerifyItemProvider : MessageBaseItemProvider() {
    companion object {
        /**
         * These values are compared against each jump entry's page and tab in the click handler.
         */
        const val JUMP_TYPE_VERIFY = "verify"
        const val JUMP_TYPE_SETTING = "setting"
    }

    /**
     * The view type is the support-verify id plus the receive id.
     */
    override val itemViewType: Int get() {
        return MessageTypeIdEnum.MESSAGE_TYPE_SUPPORT_VERIFY.value + MessageTypeIdEnum.MESSAGE_TYPE_FOR_RECEIVE.value
    }

    override val layoutId: Int get() {
        return R.layout.item_conversation_team_channel_receive
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessageViewEntity) {
        super.convert(helper, item)
        val tvConversation = helper.getView<TextView>(R.id.tv_conversation)
        // The regex matches a newline followed by one or more whitespace-only lines and replaces
        // the whole run with "\r\n\n", so "a\n\n\nb" becomes "a\r\n\nb". A single "\n" is left
        // unchanged.
        val msgContent = (if (item.webSocketData == null) {
            StringUtils.replaceSugarEmail(
                item.message.replace(
                    "(\\r?\\n(\\s*\\r?\\n)+)".toRegex(),
                    "\r\n\n"
                )
            ).orEmpty()
        } else {
            StringUtils.replaceSugarEmail(
                item.webSocketData!!.content.replace(
                    "(\\r?\\n(\\s*\\r?\\n)+)".toRegex(),
                    "\r\n\n"
                )
            ).orEmpty()
        })
        val containKeywords = if (item.webSocketData == null) {
            item.containKeywords
        } else {
            item.webSocketData!!.containKeyWords
        }
        // The warning tip is hidden only when the flag is 0; any other value shows it.
        helper.setGone(R.id.tvChatMoneyWarnTip, containKeywords == 0)
        val channelJumpInfo = if (item.webSocketData == null) {
            item.xInfoTeamChannelJumpInfo()
        } else {
            item.webSocketData!!.xInfoTeamChannelJumpInfo()
        }
        var newMsgContent = StringUtils.deleteSugar(msgContent)
        // The non-greedy group makes "[[a]] x [[b]]" give two matches instead of one spanning
        // both.
        val placeholderRegex = "\\[\\[(.*?)\\]\\]"
        val placeholderPattern = Pattern.compile(placeholderRegex)
        val matcher = placeholderPattern.matcher(newMsgContent)
        val matchList = mutableListOf<String>()
        while (matcher.find()) {
            matchList.add(matcher.group())
        }
        // Placeholders are paired with replaceList entries by position, so the third placeholder
        // takes the third entry. Placeholders beyond the list size stay as literal text.
        matchList.forEachIndexed { index, s ->
            if (index < channelJumpInfo.replaceList.size) {
                newMsgContent = newMsgContent.replaceFirst(
                    s,
                    channelJumpInfo.replaceList[index].replaceContent
                )
            }
        }

        val spanString = SpannableString(newMsgContent)
        channelJumpInfo.replaceList.forEach {
            // indexOf finds the first occurrence, so the span covers the earliest place the
            // replacement text appears in the final message.
            val startIndex = newMsgContent.indexOf(it.replaceContent)
            // Skip entries whose text did not end up in the message
            if (startIndex < 0) return@forEach
            spanString.setSpan(
                MasonClickableSpan(
                    color(context, com.ralrofen.common.R.color.text_theme),
                    true,
                    false
                ) {
                    // Only entries with page "setting" and tab "verify" react to a tap; other
                    // entries are styled but do nothing.
                    if (it.page == JUMP_TYPE_SETTING && it.tab == JUMP_TYPE_VERIFY) {
                        go("/user/verifications")
                        AnalysisHelper.logEvent("Edit_Profile_Page_View_From_TeamXXChat")
                    }
                },
                startIndex,
                startIndex + it.replaceContent.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tvConversation.movementMethod = LinkMovementMethod.getInstance()
        tvConversation.text = spanString
    }
}
