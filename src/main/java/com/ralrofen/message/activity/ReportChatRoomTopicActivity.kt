/*
 * Hosts the chat-room topic report screen. It reads the room title, group id and previously
 * selected items from the launching intent. It seeds the shared view model's selection history
 * with those items, then attaches the report fragment with the same extras. Pressing back posts a
 * close-report event before normal back handling.
 */
package com.ralrofen.message.activity

import androidx.activity.viewModels
import com.ralrofen.common.event.CloseReportEvent
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.message.R
import com.ralrofen.message.fragment.ReportChatRoomTopicFragment
import com.ralrofen.message.viewmodel.ReportChatRoomTopicViewModel

/**
 * 举报的聊聊主题
 */
class ReportChatRoomTopicActivity : BaseActivity() {

    private var chatRoomTitle: String = ""
    private var chatRoomId: String = ""

    private val reportChatRoomTopicViewModel: ReportChatRoomTopicViewModel by viewModels()

    private var itemSelectList = mutableListOf<String>()

    private val fragment: ReportChatRoomTopicFragment by lazy {
        ReportChatRoomTopicFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_chat_room_topic
    }

    override fun initView() {
        chatRoomTitle = intent.getStringExtra("chatroom_title").orEmpty()
        chatRoomId = intent.getStringExtra("GROUP_ID").orEmpty()
        // A missing extra yields an empty list, so the view model is never given null.
        itemSelectList = intent.getStringArrayListExtra("ITEM_SELECT_LIST").orEmpty().toMutableList()

        reportChatRoomTopicViewModel.selectItemHistoryList.value = itemSelectList
        // intent.extras is the intent's own bundle, so both puts also write into it; with no
        // extras the fragment gets null arguments.
        fragment.arguments = intent.extras?.apply {
            putString("GROUP_ID", chatRoomId)
            putString("chatroom_title", chatRoomTitle)
        }
        // The transaction runs synchronously, so the fragment is attached before initView returns;
        // allowing state loss avoids a throw after state is saved.
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNowAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Posted before super, so the event goes out before default back handling runs.
        EventBusHelper.post(CloseReportEvent())
        super.onBackPressed()
    }

}
