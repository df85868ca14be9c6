package com.ralrofen.message.fragment.merge

/**
 * Message handling of the 1:1 chat page, shared by its adapters.
 */
class ConversationMessageHelper(handlerImpl: ChatFragmentHandlerImpl) : BaseConversationHelper(handlerImpl)
