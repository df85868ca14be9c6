/*
 * Image of a replied-to message, kept as text by ReplyImageInfoConverter.
 */
package com.ralrofen.message.entity

data class ReplyImageInfo(var url: String = "")
