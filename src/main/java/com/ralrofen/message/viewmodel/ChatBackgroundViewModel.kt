/*
 * Holds chat backgrounds in LiveData, changing the current list in place and then reassigning it
 * so that observers are notified again. add and addFirst build a new single-item list when the
 * value is null or empty. The theme getters filter the list by type into custom and system
 * entries, and both return an empty list when the value is null.
 */
package com.ralrofen.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralrofen.common.data.entity.ChatBackgroundListEntity
import com.ralrofen.message.msgenum.MessageChatThemeType

class ChatBackgroundViewModel : ViewModel() {

    val chatBackgroundList = MutableLiveData<MutableList<ChatBackgroundListEntity>>(mutableListOf())

    fun add(element: ChatBackgroundListEntity) {
        val list = if (chatBackgroundList.value.isNullOrEmpty()) {
            mutableListOf(element)
        } else {
            chatBackgroundList.value!!.add(element)
            chatBackgroundList.value
        }
        chatBackgroundList.value = list
    }

    fun addFirst(element: ChatBackgroundListEntity) {
        val list = if (chatBackgroundList.value.isNullOrEmpty()) {
            mutableListOf(element)
        } else {
            chatBackgroundList.value!!.add(0, element)
            chatBackgroundList.value
        }
        chatBackgroundList.value = list
    }


    fun remove(element: ChatBackgroundListEntity) {
        // A null value returns early. Otherwise the first entry with a matching attachId is
        // removed, and the list is reassigned even if nothing matched.
        val newList = chatBackgroundList.value ?: return
        val deleteItem = newList.find { it.attachId == element.attachId }
        deleteItem?.let {
            newList.remove(it)
        }
        chatBackgroundList.value = newList
    }

    fun clear() {
        chatBackgroundList.value = mutableListOf()
    }

    fun getCustomTheme(): List<ChatBackgroundListEntity> {
        return (chatBackgroundList.value?.filter { it.type == MessageChatThemeType.CUSTOM.value } ?: emptyList())
    }

    fun getOriginTheme(): List<ChatBackgroundListEntity> {
        return (chatBackgroundList.value?.filter { it.type == MessageChatThemeType.SYSTEM.value } ?: emptyList())
    }
}
