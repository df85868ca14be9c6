package com.ralrofen.message.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.ralrofen.common.manager.UserManager
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageTypeIdEnum

/**
 * The messages of a chat. A row's view type is its message type id, plus
 * MESSAGE_TYPE_FOR_RECEIVE when another user sent it.
 */
class ConversationProviderMultiAdapter : BaseProviderMultiAdapter<ChatMessageViewEntity>() {
    override fun getItemType(data: List<ChatMessageViewEntity>, position: Int): Int {
        val item = data[position]
        val typeId = item.webSocketData?.typeId ?: item.messageType
        return if (item.fromUid == UserManager.getInstance().user?.userId) {
            typeId
        } else {
            typeId + MessageTypeIdEnum.MESSAGE_TYPE_FOR_RECEIVE.value
        }
    }
}
