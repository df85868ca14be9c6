/*
 * Female chat room screen built on ChatRoomCommonFragment, supplying its own layout, cache key,
 * group id, join message and history request. The group id comes from the socket manager when it
 * holds one, and otherwise from preferences under groupIdCacheKey. Resolving the id also sets the
 * room type and the send message type. History is paged from the last loaded item.
 */
package com.ralrofen.message.fragment

import com.blankj.utilcode.util.LogUtils
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.result.HttpResult
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.message.R
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageRoomType
import com.ralrofen.message.msgenum.MessageTypeEnum
import com.ralrofen.message.net.ChatApiService
import com.ralrofen.message.viewmodel.ViewModelWithFlag
import io.reactivex.Flowable
import ok.WsManager

class ChatRoomFemaleFragment : ChatRoomCommonFragment() {


    override fun getLayoutResId() = R.layout.fragment_female_chat_room

    /**
     * Computed once when the fragment is built, so it keeps the user id present at that time.
     */
    override var groupIdCacheKey: String = UserManager.instance.user?.userId + "_chat_room_" + MessageRoomType.FEMALE.value

    /**
     * Returns an empty string when neither the socket manager nor the preference cache has a
     * value.
     */
    override fun getGroupId(): String {
        setGroupRoomType(MessageRoomType.FEMALE.value)
        groupSendMessageType = MessageTypeEnum.SAY_TO_GROUP.value
        if (WsManager.getDefault()?.femaleGroupId.isNullOrEmpty()) {
            LogUtils.eTag("WsManager:", "getGroupId():" + roomGroupType + ":" + imGroupId)
            return SharedPreferenceUtil.get(groupIdCacheKey, "")
        } else {
            return WsManager.getDefault()?.femaleGroupId ?: ""
        }
    }

    override fun joinGroup() {
        val data = "{\"type\":\"join_group\",\"group_type\":\"" + MessageRoomType.FEMALE.value + "\"}"
        WsManager.getDefault()?.sendMessage(data)
    }

    /**
     * An empty list sends an empty position; otherwise the last item's historyId is sent, and that
     * item must be a ViewModelWithFlag.
     */
    override fun createRequest(): Flowable<HttpResult<List<ChatMessageViewEntity>>> {
        //上拉加载请求消息的历史id
        val lastHistoryId = if (dataList.isEmpty())
            ""
        else
            (dataList.last() as ViewModelWithFlag).item.historyId

        return ChatApiService.chat_api.getFemaleChatRoomHistoryMessages(
                position = lastHistoryId
        )
    }

    override fun initMoneyTip() {
        imgTipMoneyClose.click {
            llTipMoney.visible(false)
            SharedPreferenceUtil.put("key_user_female_chatroom_tip_config_(user_id)", 1)
        }
    }
    /**
     * This room never shows the money tip.
     */
    override fun showMoneyTip() {
        llTipMoney.gone()
    }


}
