package com.ralrofen.message.recall

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class MsgRecallEditWorker(context: Context, params: WorkerParameters) : Worker(
    context, params
) {

    /**
     * Removes the entry, stored copy too; a missing id does nothing, and it always reports success,
     * so it never retries.
     */
    override fun doWork(): Result {
        // 获取传递的消息 ID
        val msgId = inputData.getString(MsgRecallEditHelper.KEY_MSG_ID)

        msgId?.let {
            MsgRecallEditHelper.instance.initialize()
            MsgRecallEditHelper.recallMsgEditMap.remove(it)
            MsgRecallEditHelper.instance.saveRecallMsgEdit()
        }

        return Result.success()
    }
}
