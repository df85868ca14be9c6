/*
 * Drives the message module under Robolectric: conversation rows, sticker lookups, dialogs and
 * report screens, a chat screen built from a seeded database, the Room DAOs, the weak-network
 * monitor, recall-edit scheduling through WorkManager, and some small adapters and views.
 * Server-backed features are fed by posting JSON to the shared test server with seed and then
 * awaited with idleUntil, which alternates main-looper idling with short real sleeps. Every test
 * starts signed in as u1, and that user also names the database. openChat switches to "me", clears
 * and seeds that database, and then opens the chat through its route. Singletons reached through
 * instance or getInstance can carry state from one test to the next.
 */
package com.ralrofen.message

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrofen.common.data.entity.ChatBackgroundListEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.event.CloseReportEvent
import com.ralrofen.common.router.go
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.utils.json.JsonUtil
import com.ralrofen.message.activity.ChatActivity
import com.ralrofen.message.activity.ReportChatRoomTopicActivity
import com.ralrofen.message.activity.ReportHistoryMessageActivity
import com.ralrofen.message.activity.SurveyUserOriginActivity
import com.ralrofen.message.adapter.DynamicWinkAdapter
import com.ralrofen.message.adapter.InviteUserAdapter
import com.ralrofen.message.adapter.OnConversationItemClickListener
import com.ralrofen.message.adapter.provider.voice.ConversationVoiceSenderItemProvider
import com.ralrofen.message.audio.AudioPlayerHelper
import com.ralrofen.message.db.Conversation
import com.ralrofen.message.db.MessageDatabase
import com.ralrofen.message.db.MessageRepository
import com.ralrofen.message.db.MessageUsers
import com.ralrofen.message.db.updateChatroomMessageStatus
import com.ralrofen.message.entity.ChatMessageViewEntity
import com.ralrofen.message.entity.ChatUsersListEntity
import com.ralrofen.message.entity.WebSocketMessageEntity
import com.ralrofen.message.fragment.ChatFragment
import com.ralrofen.message.fragment.ChatRoomFemaleFragment
import com.ralrofen.message.fragment.TabPagesAdapter
import com.ralrofen.message.fragment.TenorCategoriesItemRecyclerView
import com.ralrofen.message.fragment.merge.ChatFragmentHandlerImpl
import com.ralrofen.message.fragment.merge.ConversationMessageHelper
import com.ralrofen.message.msgenum.ChatConversationListTypeEnum
import com.ralrofen.message.msgenum.MessageChatThemeType
import com.ralrofen.message.msgenum.ConversationClickEnum
import com.ralrofen.message.msgenum.MessageStatusEnum
import com.ralrofen.message.msgenum.MessageTypeIdEnum
import com.ralrofen.message.net.WeakNetworkProcessManager
import com.ralrofen.message.recall.MsgRecallEditHelper
import com.ralrofen.message.recall.MsgRecallEditWorker
import com.ralrofen.message.viewmodel.ChatBackgroundViewModel
import com.ralrofen.message.viewmodel.ReportChatRoomTopicViewModel
import com.ralrofen.message.viewmodel.ReportHistoryListViewModel
import com.ralrofen.message.viewmodel.SendMessageStickerModel
import com.ralrofen.message.viewmodel.ViewModelWithFlag
import com.ralrofen.TestApp
import com.ralrofen.stub.server.StubServer
import com.ralrofen.user.activity.VerificationsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ok.WsManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Robolectric runs each test against shadowed framework classes and a fresh application.
 */
@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {
    companion object {
        /** The JVM's one stand-in server: the chat API client keeps the first URL. */
        val server: StubServer get() = TestApp.server

        /**
         * openChat stores this URL on the received voice message, and voiceBubbles registers media
         * info for the same URL. The two must match for playback to start.
         */
        const val VOICE_URL = "https://files.test/voice.m4a"
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test. Tests that need another user, such as openChat, sign in again
     * afterwards.
     */
    @Before
    fun signIn() {
        TestApp.signIn(UserEntity(userId = "u1", username = "me", member = 1))
    }

    /**
     * Polls up to 200 times. Each round runs what the main looper has queued and returns as soon
     * as done() holds; otherwise it sleeps 50 ms for background threads. After about 10 s of
     * sleeping it fails with an AssertionError.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun seed(key: String, json: String) {
        // Posts json to stub/seed/<key> on the test server and waits for the reply, so the data is
        // in place before the code under test asks for it. Closing the response releases it.
        OkHttpClient().newCall(Request.Builder().url(server.url + "stub/seed/" + key)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** Binds the first row of adapter in a RecyclerView of a 1080x1920 screen. */
    private fun bindRow(adapter: RecyclerView.Adapter<*>): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        activity.setContentView(rv)
        // Measuring and laying out by hand creates the rows right away. Callers reach the later
        // rows through the returned row's parent.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.getChildAt(0)
    }

    @Test
    fun stickerAssets() {
        // Numeric ids map to an asset path and to a description. A non-numeric id gives null, and
        // getIcon has nothing for id 1.
        assertEquals("emoji/huaxin.png", ChatStickerHelper.getJson("1"))
        assertEquals("[PARTY POPPER]", ChatStickerHelper.getJsonEmojiDescription("30"))
        assertNull(ChatStickerHelper.getJson("abc"))
        assertNull(ChatStickerHelper.getIcon("1"))
        // Opening the mapped path shows the asset is packaged, because a missing file would throw
        // here.
        app.assets.open(ChatStickerHelper.getJson("1")!!).close()
    }

    @Test
    fun conversationRow() {
        val clicks = mutableListOf<Pair<Int, ConversationClickEnum>>()
        // Every row reports the NORMAL type, so the single ChatUserNormalProvider binds both rows.
        val adapter = object : BaseProviderMultiAdapter<ChatUsersListEntity>() {
            override fun getItemType(data: List<ChatUsersListEntity>, position: Int) = ChatConversationListTypeEnum.NORMAL.value
        }
        adapter.addItemProvider(ChatUserNormalProvider(object : OnConversationItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, clickEnum: ConversationClickEnum) {
                clicks.add(position to clickEnum)
            }
        }))
        // Anna has 3 unread messages and a draft. Bo has the unknown message type 999.
        adapter.setList(listOf(
            ChatUsersListEntity(userId = "a", username = "Anna", status = 1, newMessageCnt = 3, messageType = "1", lastMessage = "hi", draft = "see you"),
            ChatUsersListEntity(userId = "b", username = "Bo", messageType = "999", lastMessage = "?")
        ))
        val row = bindRow(adapter)
        assertEquals("3", row.findViewById<TextView>(R.id.tvUnreadMessage).text.toString())
        val last = row.findViewById<TextView>(R.id.tvLastMessage).text as Spanned
        // The draft replaces the last message and gets a "Draft: " prefix.
        assertEquals("Draft: see you", last.toString())
        // "Draft: " is 7 characters long, so the spans over 0..7 cover the prefix, which carries
        // the asserted foreground colour.
        assertEquals(0xFFEA5043.toInt(), last.getSpans(0, 7, ForegroundColorSpan::class.java)[0].foregroundColor)
        row.findViewById<View>(R.id.llPin).performClick()
        // The pin button reports its row's position, 0, together with CONVERSATION_PIN.
        assertEquals(listOf(0 to ConversationClickEnum.CONVERSATION_PIN), clicks)
        val second = (row.parent as RecyclerView).getChildAt(1)
        assertEquals("[Unsupported Messages]", second.findViewById<TextView>(R.id.tvLastMessage).text.toString())
    }

    @Test
    fun rowSummaries() {
        val adapter = object : BaseProviderMultiAdapter<ChatUsersListEntity>() {
            override fun getItemType(data: List<ChatUsersListEntity>, position: Int) = ChatConversationListTypeEnum.NORMAL.value
        }
        // A null listener is accepted when rows are only bound and never clicked.
        adapter.addItemProvider(ChatUserNormalProvider(null))
        val types = listOf(MessageTypeIdEnum.WINK, MessageTypeIdEnum.MESSAGE_TYPE_VOICE_CALL, MessageTypeIdEnum.MESSAGE_TYPE_BOLT)
        // userId takes the enum name so each row is distinct, and the raw lastMessage is replaced
        // by a summary for each type.
        adapter.setList(types.map { ChatUsersListEntity(userId = it.name, username = "Bo", messageType = it.value.toString(), lastMessage = "raw") })
        val rv = bindRow(adapter).parent as RecyclerView
        // Wink and voice call get their own labels, and BOLT falls back to the unsupported text.
        assertEquals(listOf("[Wink]", "[Voice call]", "[Unsupported Messages]"),
            types.indices.map { rv.getChildAt(it).findViewById<TextView>(R.id.tvLastMessage).text.toString() })
    }

    @Test
    fun anonymousName() {
        // Reads server first, so it is in place before the manager's first request.
        server
        var result: Pair<String, String>? = null
        GetAnonymousChatNameManger.getInstance().getAnonymousInfo { name, avatar -> result = name to avatar }
        // The callback may arrive from background work, so the looper is idled until it has run.
        idleUntil { result != null }
        // With nothing seeded, the avatar comes back empty while a non-empty name is still
        // supplied.
        assertEquals("", result!!.second)
        assertTrue(result!!.first.isNotEmpty())
        // After seeding, a second request returns the seeded pair, so the first answer was not
        // kept.
        seed("anonymous_chat_name", """{"anonymousName":"Blue Fox","anonymousAvatar":"a.png"}""")
        result = null
        GetAnonymousChatNameManger.getInstance().getAnonymousInfo { name, avatar -> result = name to avatar }
        idleUntil { result != null }
        assertEquals("Blue Fox" to "a.png", result)
    }

    @Test
    fun notifyDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With isSystemSetting = true, the open button leads to the app notification settings.
        val dialog = GuideOpenNotifyDialog(activity, isSystemSetting = true)
        dialog.show()
        // show() stores a positive value under this key.
        assertTrue(SharedPreferenceUtil.get("key_notification_show_time_(user_id)", 0L) > 0)
        dialog.findViewById<View>(R.id.btnOpen).performClick()
        // The click starts the app notification settings screen and dismisses the dialog.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
    }

    /**
     * An EventBus subscriber that records whether CloseReportEvent was posted. Under the default
     * POSTING mode it runs on the posting thread before post returns.
     */
    class CloseListener {
        var closed = false

        @Subscribe
        fun onClose(event: CloseReportEvent) {
            closed = true
        }
    }

    @Test
    fun topicReportHost() {
        val intent = Intent(app, ReportChatRoomTopicActivity::class.java)
            .putExtra("chatroom_title", "Hikers").putExtra("GROUP_ID", "g7")
            .putStringArrayListExtra("ITEM_SELECT_LIST", arrayListOf("m1", "m2"))
        // The activity copies its extras into an activity-scoped view model and into the arguments
        // of its fragment.
        val controller = Robolectric.buildActivity(ReportChatRoomTopicActivity::class.java, intent).setup()
        val activity = controller.get()
        // ViewModelProvider on the activity returns the same instance that the activity filled
        // from ITEM_SELECT_LIST.
        assertEquals(listOf("m1", "m2"), ViewModelProvider(activity)[ReportChatRoomTopicViewModel::class.java].selectItemHistoryList.value)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        assertEquals("g7", fragment.requireArguments().getString("GROUP_ID"))
        val listener = CloseListener()
        // The listener is registered only around the back press, so it does not stay on the
        // default bus for later tests.
        EventBus.getDefault().register(listener)
        // The back press is expected to post CloseReportEvent.
        activity.onBackPressed()
        EventBus.getDefault().unregister(listener)
        assertTrue(listener.closed)
    }

    @Test
    fun historyReportHost() {
        // user_INFO carries the user as JSON, and item_select_list is a comma-separated string.
        val json = JsonUtil.toJson(ChatUsersListEntity(userId = "u2", username = "Anna"))
        val ok = Robolectric.buildActivity(ReportHistoryMessageActivity::class.java,
            Intent(app, ReportHistoryMessageActivity::class.java).putExtra("user_INFO", json).putExtra("item_select_list", "m1,m2")).setup().get()
        val model = ViewModelProvider(ok)[ReportHistoryListViewModel::class.java]
        assertEquals("u2", model.chatUsersListItem.value!!.userId)
        // "m1,m2" arrives as a list of two items.
        assertEquals(listOf("m1", "m2"), model.selectItemHistoryList.value)
        assertNotNull(ok.supportFragmentManager.findFragmentById(R.id.report_history_fragment))
        // Input that is not valid JSON makes the activity finish right after setup.
        val bad = Robolectric.buildActivity(ReportHistoryMessageActivity::class.java,
            Intent(app, ReportHistoryMessageActivity::class.java).putExtra("user_INFO", "oops")).setup().get()
        assertTrue(bad.isFinishing)
    }

    @Test
    fun premiumWinkPanel() {
        val model = SendMessageStickerModel()
        val type = MessageTypeIdEnum.MESSAGE_TYPE_PREMIUM_WINK.value
        val adapter = object : BaseProviderMultiAdapter<Int>() {
            // The item itself is the view type, so the single entry picks the provider built for
            // that type.
            override fun getItemType(data: List<Int>, position: Int) = data[position]
        }
        adapter.addItemProvider(DynamicWinkAdapter(type, model))
        adapter.setList(listOf(type))
        val grid = bindRow(adapter).findViewById<RecyclerView>(R.id.rv_premium_wink)
        // The premium wink grid inside the row has 3 columns.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // AT_MOST lets the grid wrap its content height, and it is then laid out at that height.
        grid.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        // Clicking the second cell puts that cell's animation asset into premiumWinkJson.
        grid.getChildAt(1).performClick()
        assertEquals("premium_wink/wink_kiss.json", model.premiumWinkJson.value!!.lottie)
    }

    @Test
    fun inviteRows() {
        // The key joins a prefix, group id g1 and user id u3. With a save time of the shadow
        // clock's current time, u3 reads as already invited.
        SharedPreferenceUtil.put("key_topic_invite_action_g1u3", true)
        SharedPreferenceUtil.put("key_topic_invite_action_g1u3_save_time", ShadowSystem.currentTimeMillis())
        val invited = mutableListOf<String>()
        val adapter = InviteUserAdapter()
        adapter.adapterGroupRoomId = "g1"
        adapter.setInviteCallback { invited.add(it.userId) }
        // u1 is the user signed in by signIn.
        adapter.setList(listOf(ChatUsersListEntity(userId = "u2"), ChatUsersListEntity(userId = "u1"), ChatUsersListEntity(userId = "u3")))
        val rv = bindRow(adapter).parent as RecyclerView
        val invite = { i: Int -> rv.getChildAt(i).findViewById<TextView>(R.id.tv_invite_user) }
        assertEquals("Invite", invite(0).text.toString())
        invite(0).performClick()
        // Clicking Invite passes the row's entity to the callback.
        assertEquals(listOf("u2"), invited)
        // The signed-in user's own row hides the invite button.
        assertEquals(View.GONE, invite(1).visibility)
        assertEquals("Invited", invite(2).text.toString())
    }

    /**
     * Stores a conversation of "me" with u1 (a support-verify message, then a received and a sent
     * 30 s voice message) and a message from u2, then opens the chat with u1 through its route.
     */
    private fun openChat(): ChatFragment {
        // Signing in as "me" replaces u1 from signIn, so the chat reads the database of "me".
        TestApp.signIn(UserEntity(userId = "me"))
        TestApp.router()
        val voice = MessageTypeIdEnum.VOICE.value
        runBlocking {
            // The database of "me" stays open from an earlier test that opened the chat, and the
            // tests run in no fixed order: the chat starts from an empty one.
            withContext(Dispatchers.IO) { MessageDatabase.getInstance(app).clearAllTables() }
            val dao = MessageRepository.instance.conversationDao
            // created sets the display order: 10, 20, 30 for the chat with u1. That gives row 0
            // the support-verify message, row 1 the received voice message and row 2 the sent one.
            // u2's message at 5 is not part of this chat.
            dao.insert(Conversation(fromUid = "me", toUid = "u1", created = 30, messageType = voice, duration = "30"))
            dao.insert(Conversation(fromUid = "u1", toUid = "me", created = 20, messageType = voice, duration = "30", url = VOICE_URL))
            dao.insert(Conversation(fromUid = "u1", toUid = "me", created = 10, messageType = MessageTypeIdEnum.MESSAGE_TYPE_SUPPORT_VERIFY.value,
                message = "Please [[a]]", containKeywords = 0,
                xInfo = """{"replaceList":[{"replaceContent":"verify now","page":"setting","tab":"verify"}]}"""))
            dao.insert(Conversation(fromUid = "u2", toUid = "me", created = 5, messageType = MessageTypeIdEnum.TEXT.value, message = "elsewhere"))
        }
        // The route starts an intent, and TestApp.nextStartedActivity hands it to Robolectric to
        // build the chat activity.
        go("/message/messageChat") { withString("chat_user_item_data_key", JsonUtil.toJson(ChatUsersListEntity(userId = "u1"))) }
        val activity = Robolectric.buildActivity(ChatActivity::class.java, TestApp.nextStartedActivity()).setup().get()
        val chat = activity.supportFragmentManager.findFragmentById(R.id.container) as ChatFragment
        // Messages load in the background, so the looper is idled until the list is filled.
        idleUntil { chat.chatDataList.isNotEmpty() }
        val rv = chat.requireView().findViewById<RecyclerView>(R.id.rvChat)
        // Lays out the chat list so its rows exist for the callers.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return chat
    }

    @Test
    fun supportVerifyLinks() {
        // Row 0 is the support-verify message, the oldest by created.
        val tv = openChat().requireView().findViewById<RecyclerView>(R.id.rvChat).getChildAt(0).findViewById<TextView>(R.id.tv_conversation)
        val text = tv.text as Spanned
        // [[a]] is replaced by the replaceContent given in replaceList.
        assertEquals("Please verify now", text.toString())
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        // "Please " is 7 characters long, so the one clickable span starts at 7 and covers the
        // replaced text.
        assertEquals(7, text.getSpanStart(span))
        span.onClick(tv)
        // The span's page and tab lead to VerificationsActivity.
        assertEquals(VerificationsActivity::class.java.name, TestApp.nextStartedActivity()!!.component!!.className)
    }

    @Test
    fun voiceBubbles() {
        // ShadowMediaPlayer must know a source's media info before it can prepare it. This gives
        // VOICE_URL a duration of 30000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE_URL), ShadowMediaPlayer.MediaInfo(30000, 0))
        val chat = openChat()
        val rv = chat.requireView().findViewById<RecyclerView>(R.id.rvChat)
        val received = rv.getChildAt(1)
        // A duration of "30" is shown as 30 followed by a double quote.
        assertEquals("30\"", received.findViewById<TextView>(R.id.tvVoice).text.toString())
        val percent = { v: View -> (v.findViewById<Guideline>(R.id.guideLine).layoutParams as ConstraintLayout.LayoutParams).guidePercent }
        // For 30 s voice messages, the received bubble's guideline sits at 0.65 and the sent
        // bubble's at 0.35.
        assertEquals(0.65f, percent(received), 0.001f)
        assertEquals(0.35f, percent(rv.getChildAt(2)), 0.001f)
        received.findViewById<View>(R.id.llVoice).performClick()
        // Playback starts through work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // chatDataList[1] is the received voice message.
        assertTrue(AudioPlayerHelper.getInstance().isCurrentPlay(chat.chatDataList[1]))
        assertEquals(AudioPlayerHelper.Companion.PlayState.state_playing, AudioPlayerHelper.getInstance().currentPlayState)
    }

    @Test
    fun sentVoiceRowReused() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = object : BaseProviderMultiAdapter<ChatMessageViewEntity>() {
            override fun getItemType(data: List<ChatMessageViewEntity>, position: Int) = MessageTypeIdEnum.VOICE.value
        }
        // The provider for sent voice rows, which getItemType selects for every row.
        adapter.addItemProvider(ConversationVoiceSenderItemProvider(owner))
        // The failure status is carried in webSocketData.
        val failed = WebSocketMessageEntity(duration = "5", messageStatus = MessageStatusEnum.SEND_FAILED.value)
        adapter.setList(listOf(ChatMessageViewEntity(historyId = "f", webSocketData = failed)))
        val row = bindRow(adapter)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.img_send_failed).visibility)
        // A new list whose entity has no failure status.
        adapter.setList(listOf(ChatMessageViewEntity(historyId = "s", duration = "5")))
        val rv = row.parent as RecyclerView
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // The same view is rebound, so binding has to reset the failure icon itself.
        assertTrue(rv.getChildAt(0) === row)
        assertEquals(View.GONE, row.findViewById<View>(R.id.img_send_failed).visibility)
    }

    @Test
    fun conversationListStore() = runBlocking {
        val db = MessageDatabase.getInstance(app)
        // The database file is named after the signed-in user, u1.
        assertEquals("u1_message.db", db.openHelper.databaseName)
        val dao = db.messageUsersDao()
        // The expected order puts positive topTime first by topTime descending (D 300, B 200),
        // then the rest by lastMessageCreated descending (C 900, A 500). C's topTime of -5 does
        // not place it ahead of A.
        dao.insertList(listOf(
            MessageUsers(userId = "A", topTime = 0, lastMessageCreated = 500, newMessageCnt = 1),
            MessageUsers(userId = "B", topTime = 200, lastMessageCreated = 100),
            MessageUsers(userId = "C", topTime = -5, lastMessageCreated = 900),
            MessageUsers(userId = "D", topTime = 300, lastMessageCreated = 50)))
        var all: List<MessageUsers>? = null
        var unread: List<MessageUsers>? = null
        // observeForever needs no lifecycle owner. Room delivers the results on the main looper,
        // which idleUntil runs.
        dao.getAllUsers().observeForever { all = it }
        dao.getAllUnReadUsers().observeForever { unread = it }
        idleUntil { all != null && unread != null }
        assertEquals(listOf("D", "B", "C", "A"), all!!.map { it.userId })
        // Only A has a non-zero newMessageCnt.
        assertEquals(listOf("A"), unread!!.map { it.userId })
        dao.updateDraft("A", 1, 2, "see you")
        assertEquals("see you", dao.getDraftByUserId("A").draft)
        // An unknown user gives null rather than a default row.
        assertNull(dao.getDraftByUserId("none"))
        // getInstance returns the database that is already open.
        assertTrue(MessageDatabase.getInstance(app) === db)
    }

    @Test
    fun messageStates() = runBlocking {
        val repository = MessageRepository.instance
        // Both rows start with an empty messageId, and l2 belongs to group g1.
        repository.conversationDao.insert(Conversation(localId = "l1", messageId = ""))
        repository.conversationDao.insert(Conversation(localId = "l2", messageId = "", groupId = "g1"))
        // The row is matched by localId and gets the server messageId along with SEND_SUCCESS,
        // which is stored as 2.
        repository.updateChatroomMessageStatus(0, 0, "", "m1", "l1", MessageStatusEnum.SEND_SUCCESS.value)
        repository.updateChatroomMessageStatus(100, 80, "g1", "m2", "l2", MessageStatusEnum.SEND_SUCCESS.value)
        val first = repository.conversationDao.getConversationByLocalId("l1")!!
        assertEquals("m1" to 2, first.messageId to first.messageStatus)
        val second = repository.conversationDao.getConversationByLocalId("l2")!!
        // For the group message, the width and height passed in, 100 and 80, are stored on the
        // row.
        assertEquals(listOf(100, 80), listOf(second.width, second.height))
    }

    @Test
    fun femaleChatRoom() {
        // Maps the female group to id fg1 on the server.
        seed("chat_groups", """{"female_group":"fg1"}""")
        val socket = WsManager.getDefault()!!
        // Joining and then speaking to fg1 both go through the socket, and the join is awaited
        // through femaleGroupId.
        socket.sendMessage("""{"type":"join_group","group_type":"female_group"}""")
        socket.sendMessage("""{"type":"say_to_group","group_id":"fg1","content":"hello room","typeId":1}""")
        idleUntil { socket.femaleGroupId == "fg1" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ChatRoomFemaleFragment()
        // commitNow attaches the fragment synchronously, so its views exist for the checks below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // While the socket holds fg1, both getGroupId and imGroupId use it.
        assertEquals("fg1", fragment.getGroupId())
        assertEquals("fg1", fragment.imGroupId)
        idleUntil { fragment.dataList.isNotEmpty() }
        assertEquals("hello room", (fragment.dataList[0] as ViewModelWithFlag).item.message)
        // The tip row is hidden in this room.
        assertEquals(View.GONE, fragment.llTipMoney.visibility)
        // Once the socket's id is cleared, getGroupId falls back to the id cached under
        // groupIdCacheKey.
        socket.femaleGroupId = null
        SharedPreferenceUtil.put(fragment.groupIdCacheKey, "fg0")
        assertEquals("fg0", fragment.getGroupId())
    }

    @Test
    fun viewHub() {
        // The handler wraps the opened chat fragment, and the helper reads its views and data
        // through it.
        val helper = ConversationMessageHelper(ChatFragmentHandlerImpl(openChat()))
        val hub = helper.views
        assertEquals(listOf(R.id.rvChat, R.id.etInput, R.id.llInput, R.id.llRoot, R.id.llReactionRoot),
            listOf(hub.rvList, hub.etInput, hub.layoutInput, hub.rootLinearView, hub.rootLinearReactionView).map { it.id })
        assertEquals("u1", helper.extraUserData.userId)
        // These are u1's messages in created order; u2's message at 5 is left out.
        assertEquals(listOf(10L, 20L, 30L), helper.dataList.map { it.created })
    }

    @Test
    fun originSurvey() {
        // Seeds two questions; q1 has three answers, and the third is Other.
        seed("survey_questions", """[{"questionId":"q1","question":"How did you find us?","answers":[
            {"answerId":"a","answerChoice":"Friends"},{"answerId":"b","answerChoice":"Search"},{"answerId":"o","answerChoice":"Other"}]},
            {"questionId":"q2","question":"Why now?","answers":[{"answerId":"n","answerChoice":"Bored"}]}]""")
        val activity = Robolectric.buildActivity(SurveyUserOriginActivity::class.java).setup().get()
        // The manager singleton holds the loaded questions, and the first one is shown.
        idleUntil { SurveyUserOriginManager.getInstance().surveyUserOriginList.isNotEmpty() }
        val root = activity.findViewById<View>(R.id.container)
        assertEquals("How did you find us?", root.findViewById<TextView>(R.id.tvQuestion).text.toString())
        val list = root.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.getChildAt(0).performClick()
        // q1 is single-select, so the second click replaces the first and leaves only b.
        list.getChildAt(1).performClick()
        assertEquals(setOf("b"), activity.answerMap["q1"]!!.map { it.answerId }.toSet())
        // Choosing Other shows the free-text box.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val other = root.findViewById<EditText>(R.id.et_other_answer)
        assertEquals(View.VISIBLE, other.visibility)
        val row = other.parent as android.view.ViewGroup
        // The tip is the first child of the view group right after the edit text.
        val tip = (row.getChildAt(row.indexOfChild(other) + 1) as android.view.ViewGroup).getChildAt(0) as TextView
        assertEquals("Please fill in your answer", tip.text.toString())
        assertEquals(app.getColor(com.ralrofen.common.R.color.warn_red_color), tip.currentTextColor)
        other.setText("x")
        // Typing x leaves the tip visible.
        assertEquals(View.VISIBLE, tip.visibility)
        // Multi-select: adding an ordinary answer keeps the box of the still selected "other".
        seed("survey_questions", """[{"questionId":"q3","question":"Where?","answers":[
            {"answerId":"o","answerChoice":"Other","isMultiSelect":"1"},{"answerId":"f","answerChoice":"Friends","isMultiSelect":"1"}]}]""")
        var loaded = false
        // Reloads the manager with the new question before the second activity reads it.
        SurveyUserOriginManager.getInstance().getSurveyQuestions { loaded = true }
        idleUntil { loaded }
        val multi = Robolectric.buildActivity(SurveyUserOriginActivity::class.java).setup().get()
        val rows = multi.findViewById<RecyclerView>(R.id.rv_list)
        rows.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        // With isMultiSelect set to "1", both answers stay selected.
        assertEquals(setOf("o", "f"), multi.answerMap["q3"]!!.map { it.answerId }.toSet())
        assertEquals(View.VISIBLE, multi.findViewById<View>(R.id.et_other_answer).visibility)
    }

    @Test
    fun weakNetwork() = runBlocking {
        val dao = MessageRepository.instance.conversationDao
        // w1 is a text message and w2 is a wink in SENDING; neither has a messageId or historyId.
        dao.insert(Conversation(localId = "w1", messageId = "", historyId = "", messageType = MessageTypeIdEnum.TEXT.value))
        dao.insert(Conversation(localId = "w2", messageId = "", historyId = "", messageType = MessageTypeIdEnum.WINK.value, messageStatus = MessageStatusEnum.SENDING.value))
        WeakNetworkProcessManager.instance.sendMessageSuccessMonitor("w1", MessageTypeIdEnum.TEXT.value)
        WeakNetworkProcessManager.instance.sendMessageSuccessMonitor("w2", MessageTypeIdEnum.WINK.value)
        // Moves the main looper's clock ahead by 61 s, so checks the monitor posted with a delay
        // become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        var status = 0
        idleUntil {
            // The DAO is suspending, so each poll blocks briefly to read w1's status.
            status = runBlocking { dao.getConversationByLocalId("w1")!!.messageStatus }
            status == MessageStatusEnum.SEND_FAILED.value
        }
        // The wink's status is left at 1 while the unsent text is marked failed.
        assertEquals(1, dao.getConversationByLocalId("w2")!!.messageStatus)
        // Clearing drops the pending checks only: a message sent afterwards is still watched.
        WeakNetworkProcessManager.instance.onCleared()
        dao.insert(Conversation(localId = "w3", messageId = "", historyId = "", messageType = MessageTypeIdEnum.TEXT.value))
        WeakNetworkProcessManager.instance.sendMessageSuccessMonitor("w3", MessageTypeIdEnum.TEXT.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        idleUntil { runBlocking { dao.getConversationByLocalId("w3")!!.messageStatus } == MessageStatusEnum.SEND_FAILED.value }
    }

    @Test
    fun recallEdit() {
        // initialize runs before any message is added.
        MsgRecallEditHelper.instance.initialize()
        MsgRecallEditHelper.instance.addCanEditRecallMsg(ChatMessageViewEntity(historyId = "m1", messageType = MessageTypeIdEnum.TEXT.value, message = "hi"))
        // Only the text message is kept for editing, and the image gives null below.
        MsgRecallEditHelper.instance.addCanEditRecallMsg(ChatMessageViewEntity(historyId = "m2", messageType = MessageTypeIdEnum.IMAGE.value))
        assertEquals("hi", MsgRecallEditHelper.instance.getRecallMsgOriginItem("m1")!!.message)
        assertNull(MsgRecallEditHelper.instance.getRecallMsgOriginItem("m2"))
        // The recall list is also saved in SharedPreferences.
        assertTrue(SharedPreferenceUtil.get("key_sp_recall_(user_id)", "").contains("m1"))
        // Exactly one work item is enqueued, tagged with the worker's class name.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(MsgRecallEditWorker::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The WorkSpec is read from WorkManager's database on a separate single thread.
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec?> {
            WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())
        }.get()!!
        // 5 * 60 * 1000 = 300 000 ms, a delay of five minutes.
        assertEquals(5 * 60 * 1000L, spec.initialDelay)
        // The worker receives the message id as recallMsgId.
        assertEquals("m1", spec.input.getString("recallMsgId"))
        // WorkManager keeps its delays on the real clock; the delay is skipped the way work-testing's
        // TestDriver.setInitialDelayMet does it.
        WorkManagerImpl.getInstance(app).startWork(work.id.toString())
        // After the work runs, m1 is gone from both the helper and SharedPreferences.
        idleUntil {
            MsgRecallEditHelper.instance.getRecallMsgOriginItem("m1") == null &&
                !SharedPreferenceUtil.get("key_sp_recall_(user_id)", "").contains("m1")
        }
    }

    @Test
    fun wallpapers() {
        val model = ChatBackgroundViewModel()
        // The first argument of each entity is the attachId that the asserts map to.
        model.add(ChatBackgroundListEntity("a", type = MessageChatThemeType.SYSTEM.value))
        model.add(ChatBackgroundListEntity("b", type = MessageChatThemeType.CUSTOM.value))
        model.add(ChatBackgroundListEntity("c", type = MessageChatThemeType.CUSTOM.value))
        // Custom themes keep their insertion order.
        assertEquals(listOf("b", "c"), model.getCustomTheme().map { it.attachId })
        assertEquals(listOf("a"), model.getOriginTheme().map { it.attachId })
        // A new entity that carries only the id b is enough to remove the stored b.
        model.remove(ChatBackgroundListEntity("b"))
        assertEquals(listOf("c"), model.getCustomTheme().map { it.attachId })
    }

    @Test
    fun tabPages() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = List<BaseFragment>(3) { ChatFragment() }
        val adapter = TabPagesAdapter(pages, activity.supportFragmentManager, activity.lifecycle)
        // The adapter has one page for each fragment passed in.
        assertEquals(3, adapter.itemCount)
        // createFragment returns the given instance, not a new one.
        assertTrue(adapter.createFragment(2) === pages[2])
    }

    @Test
    fun tenorStrip() {
        var disallowed = false
        // A parent that records the last requestDisallowInterceptTouchEvent value the strip sends
        // up.
        val parent = object : FrameLayout(app) {
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
                disallowed = disallow
            }
        }
        val strip = TenorCategoriesItemRecyclerView(app)
        parent.addView(strip)
        val now = SystemClock.uptimeMillis()
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // A move to (150, 30) from the down at (0, 0) makes the strip ask its parent not to
        // intercept.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150f, 30f, 0))
        assertTrue(disallowed)
        // A later move to (50, 30) withdraws that request, so the strip decides again on each
        // move.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50f, 30f, 0))
        assertFalse(disallowed)
    }
}
