package com.ralrofen.message.viewmodel

import com.ralrofen.message.entity.ChatMessageViewEntity

/**
 * One message row of a chat room list.
 */
class ViewModelWithFlag(val item: ChatMessageViewEntity)
