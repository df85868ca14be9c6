// Stands in for the app's backend server (okhttp3 mockwebserver), for tests and local runs.
package com.ralrofen.stub.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Answers the app's "v1/<action>" calls from what earlier requests stored; every answer is the
 * envelope {"code", "msg", "data"}. Lists the app only reads (emoticons, companion types, cities,
 * payment plan, ...) are seeded with POST /stub/seed/<key> and a JSON body; a GET answers with the
 * seed "<action>/<query values joined by '/'>" or else "<action>", and with code 404 when neither
 * was seeded. Uploaded files are served under /files/<attachId>. GET /stub/state/<key> shows what
 * was stored under key.
 */
class StubServer : Dispatcher() {
    private val server = MockWebServer()
    private val gson = Gson()
    private val state = mutableMapOf<String, JsonElement>()
    private val files = mutableMapOf<String, ByteArray>()
    private var nextId = 1

    val url: String
        get() = server.url("/").toString()

    /**
     * Starts on port (0 picks a free one) and points the app at it through "app.api.url".
     */
    fun start(port: Int = 0): StubServer {
        server.dispatcher = this
        server.start(port)
        System.setProperty("app.api.url", url)
        return this
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val path = request.requestUrl!!.encodedPath.trim('/')
        val body = request.body.readByteArray()
        when {
            path.startsWith("stub/seed/") -> {
                state[path.removePrefix("stub/seed/")] = gson.fromJson(String(body), JsonElement::class.java)
                ok(JsonObject())
            }
            path.startsWith("stub/state/") -> ok(state[path.removePrefix("stub/state/")])
            path.startsWith("files/") ->
                files[path.removePrefix("files/")]?.let { MockResponse().setBody(Buffer().write(it)) }
                    ?: MockResponse().setResponseCode(404)
            path.startsWith("s3/") && request.method == "PUT" -> {
                files[path.removePrefix("s3/")] = body
                MockResponse()
            }
            path == "chat" -> ChatEndpoints.socket(request, state, this) { id() }
            path.startsWith("v1/") -> api(path.removePrefix("v1/"), request, body)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun api(action: String, request: RecordedRequest, body: ByteArray): MockResponse {
        val f = fields(request, body)
        // A seeded "recaptcha_gate" ({"siteKey"}) answers every call with code 1001 until a token is posted.
        state["recaptcha_gate"]?.takeIf { action != "recaptcha" }?.let { return envelope(1001, "Verify you are human", it) }
        return when (action) {
            "recaptcha" -> if (f["token"].isNullOrEmpty()) fail(400, "No token") else {
                state.remove("recaptcha_gate")
                ok(store(action, f))
            }
            "upload_file" -> ok(upload(request, body))
            "verify_identity" -> attach(f["attachId"])?.let { store(action, f); ok(JsonObject()) }
                ?: fail(1002, "The photo could not be verified")
            "crop_picture" -> attach(f["attachId"])?.let { source ->
                store(action, f)
                val left = f["left"]!!.toInt()
                val top = f["top"]!!.toInt()
                newAttach(source["url"].asString, null).apply {
                    add("cropInfo", tree(mapOf("left" to "$left", "top" to "$top",
                        "imageWidth" to "${f["right"]!!.toInt() - left}", "imageHeight" to "${f["bottom"]!!.toInt() - top}")))
                }.let { ok(it) }
            } ?: fail(404, "No such attachment")
            "update_location" -> {
                state["location"] = tree(f)
                ok(tree(mapOf("curAddress" to f["curAddress"])))
            }
            // Code 1: a file with this hash is already stored, so no upload is needed.
            "aws_sign" -> list("attachments").map { it.asJsonObject }
                .firstOrNull { f["hash"] != null && it["hash"]?.asString == f["hash"] && files.containsKey(it["attachId"].asString) }
                ?.let { envelope(1, "Already uploaded", it) }
                ?: newAttach(null, f["hash"]).let { ok(it.deepCopy().apply { addProperty("s3url", url + "s3/" + it["attachId"].asString) }) }
            "like_timeline" -> ok(store("liked_timelines", f))
            "cancel_like_timeline" -> {
                list("liked_timelines").removeAll { it.asJsonObject["timelineId"].asString == f["timelineId"] }
                ok(JsonObject())
            }
            "open_promo" -> ok(tree(mapOf("result" to
                (state["payment_plan"]?.asJsonObject?.getAsJsonObject("promo")?.get("promoId")?.asString == f["promoId"]))))
            "add_profile_video" ->
                if (list(action).any { it.asJsonObject["videoAttachId"].asString == f["videoAttachId"] }) {
                    fail(1003, "This video was already uploaded")
                } else {
                    store(action, f)
                    ok(tree(mapOf("videoId" to f["videoAttachId"], "videoUri" to attach(f["videoAttachId"])?.get("url")?.asString,
                        "coverUrl" to attach(f["coverAttachId"])?.get("url")?.asString, "description" to f["description"])))
                }
            "post_companion_comment" -> ok(tree(mapOf("commentId" to
                store("companion_comments", f + mapOf("commentId" to id(), "created" to "${System.currentTimeMillis() / 1000}"))["commentId"].asString)))
            "companion_comment_list" -> ok(page(comments { it["companionId"] == f["companionId"] && it["parentId"] == null }
                .onEach { c -> c.addProperty("replyCnt", comments { it["parentId"] == c["commentId"].asString }.size) }, f))
            "companion_comment_reply_list" -> ok(tree(mapOf("list" to page(comments { it["parentId"] == f["commentId"] }, f))))
            "delete_companion_comment" -> ok(tree(mapOf("result" to list("companion_comments").removeAll {
                it.asJsonObject["commentId"].asString == f["commentId"] || it.asJsonObject["parentId"]?.asString == f["commentId"]
            })))
            "block_user" -> {
                store("blocked_users", f)
                ok(tree(mapOf("result" to true)))
            }
            "phone_code" -> ok(tree(mapOf("key" to store(action, f + mapOf("key" to id(), "code" to "${100000 + nextId}"))["key"].asString)))
            "signin" -> list("phone_code").map { it.asJsonObject }
                .firstOrNull { it["key"].asString == f["verifyKey"] && it["code"].asString == f["verifyCode"] }
                ?.let { ok(state["user"] ?: tree(mapOf("userId" to it["phoneNumber"].asString, "username" to it["phoneNumber"].asString))) }
                ?: fail(400, "The verification code is not right")
            "add_treatment_story" -> ok(tree(mapOf("storyId" to store(action, f + mapOf("storyId" to id()))["storyId"].asString)))
            "female_chat_room_history" -> ok(ChatEndpoints.history("female_group", f["position"], state))
            in DiscoverEndpoints.actions -> ok(DiscoverEndpoints.answer(action, f, list("users")))
            else -> if (request.method == "GET") {
                (state["$action/${f.values.joinToString("/")}"] ?: state[action])?.let { ok(it) } ?: fail(404, "Nothing stored for $action")
            } else {
                ok(store(action, f + mapOf("id" to id())))
            }
        }
    }

    /**
     * Query parameters and url-encoded form fields.
     */
    private fun fields(request: RecordedRequest, body: ByteArray): Map<String, String?> {
        val form = if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) {
            "http://form/?${String(body)}".toHttpUrl()
        } else null
        return listOfNotNull(request.requestUrl, form).flatMap { u -> u.queryParameterNames.map { it to u.queryParameter(it) } }.toMap()
    }

    /**
     * Stores each "file" part as a new attachment; "isUrl"=1 with "url" stores a link instead.
     */
    private fun upload(request: RecordedRequest, body: ByteArray): JsonArray {
        val boundary = request.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!
        val parts = mutableMapOf<String, ByteArray>()
        val result = JsonArray()
        MultipartReader(Buffer().write(body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1).orEmpty()
                val bytes = part.body.readByteArray()
                if (name == "file") {
                    result.add(newAttach(null, null).also { files[it["attachId"].asString] = bytes })
                } else {
                    parts[name] = bytes
                }
            }
        }
        if (parts["isUrl"]?.let { String(it) } == "1") result.add(newAttach(String(parts["url"]!!), null))
        return result
    }

    private fun newAttach(link: String?, hash: String?): JsonObject {
        val attachId = id()
        val fileUrl = link ?: (url + "files/" + attachId)
        return store("attachments", mapOf("attachId" to attachId, "url" to fileUrl, "image" to fileUrl, "hash" to hash))
    }

    private fun attach(attachId: String?) = list("attachments").map { it.asJsonObject }.firstOrNull { it["attachId"].asString == attachId }

    private fun comments(filter: (Map<String, String?>) -> Boolean) = list("companion_comments").map { it.asJsonObject }
        .filter { c -> filter(c.entrySet().associate { it.key to it.value.takeIf { v -> v.isJsonPrimitive }?.asString }) }
        .map { it.deepCopy() }

    /**
     * Newest first, 10 a page; page 1 is the first.
     */
    private fun page(items: List<JsonObject>, f: Map<String, String?>) =
        tree(items.reversed().drop(((f["page"]?.toInt() ?: 1) - 1) * 10).take(10))

    private fun store(key: String, record: Map<String, String?>): JsonObject =
        tree(record.filterValues { it != null }).asJsonObject.also { list(key).add(it) }

    private fun list(key: String): JsonArray = state.getOrPut(key) { JsonArray() }.asJsonArray

    private fun id() = "${nextId++}"

    private fun tree(any: Any?): JsonElement = gson.toJsonTree(any)

    private fun ok(data: JsonElement?) = envelope(0, "", data)

    private fun fail(code: Int, msg: String) = envelope(code, msg, null)

    private fun envelope(code: Int, msg: String, data: JsonElement?) = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))

    companion object {
        /**
         * Runs the stand-in on the port of "app.api.url" (default 8080) until the process ends.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            StubServer().start(System.getProperty("app.api.url", "http://127.0.0.1:8080/").toHttpUrl().port)
            Thread.currentThread().join()
        }
    }
}
