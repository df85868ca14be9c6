/*
 * Gives conversation helpers one base for reaching the chat screen's state: each property is a
 * getter that re-reads through the handler to the IChatFragmentMerge, so nothing is cached.
 */
package com.ralrofen.message.fragment.merge

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.libs.BaseFragment
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.entity.ChatUsersListEntity
import com.ralrofen.message.viewmodel.MessageConversationModel

open class BaseConversationHelper(private val handlerImpl: ChatFragmentHandlerImpl) {
  val chatMerge: IChatFragmentMerge get() = handlerImpl.merger
  val views: ChatFragmentViewHub get() = handlerImpl.viewHub
  /**
   * requireContext throws if the fragment is not attached, and viewLifecycleOwner throws if its
   * view does not exist, so read these only while the view is alive.
   */
  val context: Context get() = chatMerge.fragment.requireContext()
  val fragment: BaseFragment get() = chatMerge.fragment
  val viewModel: MessageConversationModel get() = chatMerge.viewModel
  val userEntity: UserEntity get() = chatMerge.user
  val extraUserData: ChatUsersListEntity get() = chatMerge.extraUserData
  val lifecycleOwner: LifecycleOwner get() = chatMerge.fragment.viewLifecycleOwner
  val dataList: ArrayList<ChatMessageViewEntity> get() = chatMerge.chatDataList
}
