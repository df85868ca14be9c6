/*
 * Keeps recalled text and reply messages in a process-wide map keyed by message id, so that their
 * original content can be fetched back for editing for a limited time. Adding an entry stamps its
 * time, writes the whole map as JSON to shared preferences and enqueues a one-time WorkManager
 * request. After RECALL_MSG_COUNT_DOWN_TIME_QUOTA minutes that request has MsgRecallEditWorker
 * remove the entry and save again. initialize merges the stored map back in once, and the worker
 * calls it before removing.
 */
package com.ralrofen.message.recall

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.reflect.TypeToken
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.isLikelyJson
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.msgenum.MessageTypeIdEnum
import java.util.concurrent.TimeUnit

class MsgRecallEditHelper {

    /**
     * Set only after a stored string passed the JSON check and was merged in, so a failed check
     * lets a later initialize call retry.
     */
    private var hasLoadSpData = false
    fun initialize() {
        if (hasLoadSpData) return
        loadRecallMsgEdit()
    }

    fun addCanEditRecallMsg(item: ChatMessageViewEntity) {
        val typeId = if (item.webSocketData != null) {
            item.webSocketData!!.typeId
        } else {
            item.messageType
        }

        // 目前只实现文本消息和回复消息的可编辑性
        if (typeId == MessageTypeIdEnum.TEXT.value || typeId == MessageTypeIdEnum.MESSAGE_TYPE_REPLY.value) {
            AnalysisHelper.logEvent("Unsend_Text_Message_Click")
            // Adding the same id again replaces the entry and enqueues another deletion request,
            // and the earliest request to run removes it.
            val msgId = item.webSocketData?.messageId ?: item.historyId
            item.recallOpTime = System.currentTimeMillis()
            recallMsgEditMap[msgId] = item
            saveRecallMsgEdit()
            scheduleDeleteRecallMsgWorker(msgId)
        }
    }

    fun getRecallMsgOriginItem(msgId: String): ChatMessageViewEntity? {
        if (recallMsgEditMap.containsKey(msgId)) {
            return recallMsgEditMap[msgId]
        }
        return null
    }

    /**
     * Writes the whole map each time. It is internal so that the worker can persist the map after
     * its removal.
     */
    internal fun saveRecallMsgEdit() {
        SharedPreferenceUtil.put(
            "key_sp_recall_(user_id)",
            JsonUtil.toJson(recallMsgEditMap)
        )
    }

    private fun loadRecallMsgEdit() {
        val msgMapJson = SharedPreferenceUtil.get("key_sp_recall_(user_id)", "{}")
        if (msgMapJson.isLikelyJson()) {
            val type = object : TypeToken<MutableMap<String, ChatMessageViewEntity>>() {}.type
            val data = JsonUtil.fromJson<MutableMap<String, ChatMessageViewEntity>>(
                msgMapJson, type
            )
            // Merges into entries already in memory rather than replacing them.
            recallMsgEditMap.putAll(data)
            hasLoadSpData = true
        }
    }

    private fun scheduleDeleteRecallMsgWorker(msgId: String) {
        // Without an app context nothing is scheduled, and no timer removes this entry.
        if (!BaseApplication.mAppContextIsInit()) return
        try {
            val workManager = WorkManager.getInstance(BaseApplication.gContext)
            val inputData = Data.Builder().putString(KEY_MSG_ID, msgId).build()
            val request = OneTimeWorkRequest.Builder(MsgRecallEditWorker::class.java)
                .setInitialDelay(RECALL_MSG_COUNT_DOWN_TIME_QUOTA, TimeUnit.MINUTES)
                .setInputData(inputData)
                .build()
            workManager.enqueue(request)
        } catch (e: Exception) {
            Flog.e(e.message)
        }
    }

    companion object {
        const val RECALL_MSG_COUNT_DOWN_TIME_QUOTA = 5L // 分钟
        const val KEY_MSG_ID = "recallMsgId"

        val recallMsgEditMap = mutableMapOf<String, ChatMessageViewEntity>()

        val instance by lazy {
            MsgRecallEditHelper()
        }
    }
}
