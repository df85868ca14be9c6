package com.ralrofen.message.viewmodel

import androidx.lifecycle.ViewModel

/**
 * State of the 1:1 chat screen.
 */
class MessageConversationModel : ViewModel()
