/*
 * A plain holder that carries a mutable room group type string as an event.
 */
package com.ralrofen.message.msgenum

class ReceiveChatRoomMsgEvent(var roomGroupType:String)
