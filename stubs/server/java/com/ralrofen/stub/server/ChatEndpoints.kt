// The chat socket and chat room history of the stand-in server (see StubServer).
package com.ralrofen.stub.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The chat socket at "chat?userId=<id>". The room of each group type has an id under
 * "chat_groups" ({"female_group": "<id>", ...}; seed it or let the first join make one). Over the
 * socket, {"type":"join_group","group_type":t} is answered with the same object plus "group_id";
 * {"type":"say_to_group","group_id":g,"content":c,"typeId":n} is stored under "chat_messages" as a
 * chat message (historyId, groupId, fromUid, messageType, message, created) and sent back so.
 */
object ChatEndpoints {
    private const val PAGE_SIZE = 20

    fun socket(request: RecordedRequest, state: MutableMap<String, JsonElement>, lock: Any, newId: () -> String): MockResponse {
        val userId = request.requestUrl?.queryParameter("userId").orEmpty()
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JsonParser.parseString(text).asJsonObject
                val answer = synchronized(lock) {
                    when (message["type"]?.asString) {
                        "join_group" -> message.apply { addProperty("group_id", groupId(state, message["group_type"].asString, newId)) }
                        "say_to_group" -> JsonObject().apply {
                            addProperty("type", "say_to_group")
                            addProperty("historyId", newId())
                            addProperty("groupId", message["group_id"].asString)
                            addProperty("fromUid", userId)
                            addProperty("messageType", message["typeId"]?.asInt ?: 1)
                            addProperty("message", message["content"]?.asString.orEmpty())
                            addProperty("created", System.currentTimeMillis() / 1000)
                        }.also { messages(state).add(it) }
                        else -> null
                    }
                }
                answer?.let { webSocket.send(it.toString()) }
            }
        })
    }

    /**
     * The room's messages said before the one with historyId position (all when position is
     * empty), newest first, one page.
     */
    fun history(groupType: String, position: String?, state: MutableMap<String, JsonElement>): JsonArray {
        val groupId = state["chat_groups"]?.asJsonObject?.get(groupType)?.asString
        val inRoom = messages(state).map { it.asJsonObject }.filter { it["groupId"].asString == groupId }
        val end = inRoom.indexOfFirst { it["historyId"].asString == position }.takeIf { it >= 0 } ?: inRoom.size
        return JsonArray().apply { inRoom.take(end).reversed().take(PAGE_SIZE).forEach { add(it) } }
    }

    private fun groupId(state: MutableMap<String, JsonElement>, groupType: String, newId: () -> String): String {
        val groups = state.getOrPut("chat_groups") { JsonObject() }.asJsonObject
        if (!groups.has(groupType)) groups.addProperty(groupType, newId())
        return groups[groupType].asString
    }

    private fun messages(state: MutableMap<String, JsonElement>): JsonArray =
        state.getOrPut("chat_messages") { JsonArray() }.asJsonArray
}
