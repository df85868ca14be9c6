/*
 * Creates a new ConversationProviderMultiAdapter on each create call and registers three row
 * providers. The two voice providers share the message helper's lifecycleOwner.
 */
package com.ralrofen.message.fragment.merge

import com.ralrofen.message.adapter.ConversationProviderMultiAdapter
import com.ralrofen.message.adapter.provider.verify.ConversationReceiveSupportVerifyItemProvider
import com.ralrofen.message.adapter.provider.voice.ConversationVoiceReceiverItemProvider
import com.ralrofen.message.adapter.provider.voice.ConversationVoiceSenderItemProvider

/**
 * Builds the message adapter of the 1:1 chat page with its row providers.
 */
class ConversationAdapterHelper(
    private val messageHelper: ConversationMessageHelper,
    handlerImpl: ChatFragmentHandlerImpl
) {
    /**
     * Each call returns a separate adapter with its own set of providers.
     */
    fun create(): ConversationProviderMultiAdapter {
        val adapter = ConversationProviderMultiAdapter()
        // The support-verify provider takes no constructor arguments, unlike the two voice
        // providers.
        adapter.addItemProvider(ConversationReceiveSupportVerifyItemProvider())
        adapter.addItemProvider(ConversationVoiceReceiverItemProvider(messageHelper.lifecycleOwner))
        adapter.addItemProvider(ConversationVoiceSenderItemProvider(messageHelper.lifecycleOwner))
        return adapter
    }
}
