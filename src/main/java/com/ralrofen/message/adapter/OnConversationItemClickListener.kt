package com.ralrofen.message.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrofen.message.msgenum.ConversationClickEnum

/**
 * A tap on a conversation row or on one of its swipe actions.
 */
interface OnConversationItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, clickEnum: ConversationClickEnum)
}
