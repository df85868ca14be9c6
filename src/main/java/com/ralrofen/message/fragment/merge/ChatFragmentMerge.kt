/*
 * Builds the conversation adapter from one handler and one message helper, each created once per
 * instance.
 */
package com.ralrofen.message.fragment.merge

import com.ralrofen.message.adapter.ConversationProviderMultiAdapter

class ChatFragmentMerge(iChatFragmentMerge: IChatFragmentMerge) {

  private val handlerImpl = ChatFragmentHandlerImpl(iChatFragmentMerge)
  private val messageHelper: ConversationMessageHelper = ConversationMessageHelper(handlerImpl)

  val adapter: ConversationProviderMultiAdapter
    get() {
      // Each read creates a new ConversationAdapterHelper and returns its create() result.
      return ConversationAdapterHelper(messageHelper, handlerImpl).create()
    }

}
