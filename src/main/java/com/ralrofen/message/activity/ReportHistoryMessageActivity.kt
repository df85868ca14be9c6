/*
 * Shows message history for a report. It parses a user entity from a JSON extra and splits a
 * comma-separated selection extra. It publishes both to the shared view model, then swaps in a
 * fresh history fragment. onNewIntent reruns the same path, so a reused instance reloads from the
 * new intent.
 */
package com.ralrofen.message.activity

import android.content.Intent
import androidx.activity.viewModels
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.isLikelyJson
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.R
import com.ralrofen.message.entity.ChatUsersListEntity
import com.ralrofen.message.fragment.ReportHistoryMessageFragment
import com.ralrofen.message.viewmodel.ReportHistoryListViewModel

/**
 * 历史消息
 */
class ReportHistoryMessageActivity : BaseActivity() {

    /**
     * Assigned only when the extra looks like JSON; otherwise the activity finishes before it is
     * read.
     */
    private lateinit var userEntity: ChatUsersListEntity
    private var chatUserInfo = ""
    private val chatListItemViewModel: ReportHistoryListViewModel by viewModels()
    private var itemSelectList = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_report_history_message
    }

    override fun initView() {
        initUser()
    }

    private fun initUser() {
        chatUserInfo = intent.getStringExtra("user_INFO").orEmpty()
        if (!chatUserInfo.isLikelyJson()) {
            finish()
            return
        } else {
            userEntity = JsonUtil.fromJson(chatUserInfo, ChatUsersListEntity::class.java)
        }

        val select = intent.getStringExtra("item_select_list")
        if (!select.isNullOrEmpty()) {
            // Example: "a,b" gives [a, b]; an empty or missing extra keeps the previous list,
            // which after onNewIntent is the old selection.
            itemSelectList = select.split(",").toMutableList()
        }

        // Both values are set before the fragment transaction is committed.
        chatListItemViewModel.chatUsersListItem.value = userEntity
        chatListItemViewModel.selectItemHistoryList.value = itemSelectList
        // replace removes any earlier history fragment in that container, so repeated calls leave
        // one instance there.
        supportFragmentManager.beginTransaction().replace(R.id.report_history_fragment, ReportHistoryMessageFragment())
            .commitNowAllowingStateLoss()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, initUser would read the original intent's extras.
        setIntent(intent)
        initUser()
    }

}
