/*
 * Wraps an IChatFragmentMerge, forwarding the busy check and exposing the merge to helpers.
 */
package com.ralrofen.message.fragment.merge

class ChatFragmentHandlerImpl(private val iChatFragmentMerge: IChatFragmentMerge) :
  ChatFragmentHandlerInterface {
  override fun isRequesting(): Boolean {
    return iChatFragmentMerge.isRequesting()
  }

  /**
   * Every read builds a new hub over the current views.
   */
  val viewHub: ChatFragmentViewHub get() = ChatFragmentViewHub(iChatFragmentMerge.views)
  val merger get() = iChatFragmentMerge

}
