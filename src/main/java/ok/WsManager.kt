package ok

import com.google.gson.JsonObject
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.Host
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.msgenum.MessageRoomType
import com.ralrofen.message.msgenum.MessageTypeEnum
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The chat socket, "<api url>chat?userId=<signed-in user>", opened on first use. Messages are JSON
 * objects with a "type"; the answer to join_group carries the room's group_id.
 */
class WsManager private constructor() {

    companion object {
        private var default: WsManager? = null

        @JvmStatic
        @Synchronized
        fun getDefault(): WsManager? = default ?: WsManager().also { default = it }
    }

    /**
     * Id of the women-only room, known once the socket answered a join of it.
     */
    var femaleGroupId: String? = null

    private val webSocket: WebSocket = OkHttpClient().newWebSocket(
        Request.Builder().url(Host.API_URL + "chat?userId=" + UserManager.instance.user?.userId.orEmpty()).build(),
        object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JsonUtil.fromJson(text, JsonObject::class.java)
                if (message.get("type")?.asString == MessageTypeEnum.JOIN_GROUP.value &&
                    message.get("group_type")?.asString == MessageRoomType.FEMALE.value
                ) {
                    femaleGroupId = message.get("group_id")?.asString
                }
            }
        })

    /**
     * Messages given before the socket is open are sent once it is.
     */
    fun sendMessage(json: String) {
        webSocket.send(json)
    }
}
