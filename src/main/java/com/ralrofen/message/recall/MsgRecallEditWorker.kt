package com.ralrofen.message.recall

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class MsgRecallEditWorker(context: Context, params: WorkerParameters) : Worker(
    context, params
) {

    /**
     * Removes only the in-memory entry; a missing id does nothing, and it always reports success,
     * so it never retries.
     */
    override fun doWork(): Result {
        // 获取传递的消息 ID
        val msgId = inputData.getString(MsgRecallEditHelper.KEY_MSG_ID)

        msgId?.let {
            MsgRecallEditHelper.recallMsgEditMap.remove(it)
        }

        return Result.success()
    }
}
