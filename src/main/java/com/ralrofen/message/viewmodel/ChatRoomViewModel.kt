package com.ralrofen.message.viewmodel

import androidx.lifecycle.ViewModel
import com.ralrofen.message.db.MessageRepository

/**
 * State of one chat room (groupId), kept in repository.
 */
class ChatRoomViewModel(val repository: MessageRepository, val groupId: String) : ViewModel()
