/*
 * Lets ViewModelProvider build a ChatRoomViewModel with a repository and a group id. Whatever
 * class is requested, it returns a ChatRoomViewModel cast to T.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralrofen.message.db.MessageRepository

class ChatRoomConversationModelFactory(private val repository: MessageRepository, private val groupId: String) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatRoomViewModel(repository, groupId) as T
    }
}
