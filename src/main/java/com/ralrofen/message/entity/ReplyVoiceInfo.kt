/*
 * Voice clip of a replied-to message, with its url and duration as text.
 */
package com.ralrofen.message.entity

data class ReplyVoiceInfo(var url: String = "", var duration: String = "")
