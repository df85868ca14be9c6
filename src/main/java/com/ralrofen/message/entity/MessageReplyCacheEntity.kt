package com.ralrofen.message.entity

/**
 * A reply waiting to be sent; only passed around as a whole.
 */
class MessageReplyCacheEntity
