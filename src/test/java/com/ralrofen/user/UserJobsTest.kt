/*
 * Robolectric tests that drive the user module's screens, list adapters and helpers and check what
 * they start, send, post or show. Each test builds its activity, fragment or adapter, acts through
 * clicks, typed text and posted EventBus events, and then asserts on the next started activity or
 * service, the route paths in Kit.paths, MpuKit's request records and view state. Several tests
 * move the main looper's fake clock in fixed steps so that delayed work runs. UserManager's user
 * and the stub server's dispatcher are shared between tests, so the help-centre test swaps the
 * dispatcher and restores it in a finally block.
 */
package com.ralrofen.user

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.ralrofen.TestApp
import com.ralrofen.common.Kit
import com.ralrofen.common.data.config.PerfectDataCategoryChildEntity
import com.ralrofen.common.data.config.PerfectDataCategoryEntity
import com.ralrofen.common.data.config.TypeEntity
import com.ralrofen.common.data.config.TypeLevelEntity
import com.ralrofen.common.data.entity.AnswerEntity
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.SpecificQuestionCommentBaseEntity
import com.ralrofen.common.event.SelectedMutablePhotoEvent
import com.ralrofen.common.event.UpdateHelpCenterEvent
import com.ralrofen.common.event.VerifyIdSuccessEvent
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.widget.FlowLayout
import com.ralrofen.common.widget.gallery.GalleryModel
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.libs.utils.ScreenUtil
import com.ralrofen.moment.MpuKit
import com.ralrofen.moment.MpuKit.app
import com.ralrofen.moment.MpuKit.bindRow
import com.ralrofen.moment.MpuKit.idle
import com.ralrofen.moment.MpuKit.texts
import com.ralrofen.stub.server.StubServer
import com.ralrofen.user.activity.EditMyHelpCenterActivity
import com.ralrofen.user.activity.VerifyIdActivity
import com.ralrofen.user.activity.VerifyVideoPreviewActivity
import com.ralrofen.user.adapter.FavoriteThingAdapter
import com.ralrofen.user.adapter.FirstDaeIdeaGalleryAdapter
import com.ralrofen.user.adapter.FunQuestionAdapter
import com.ralrofen.user.adapter.category.FirstDateIdeaCategoryAdapter
import com.ralrofen.user.adapter.specificQuestion.SpecificQuestionCommentChildProvider
import com.ralrofen.user.adapter.specificQuestion.SpecificQuestionCommentParentProvider
import com.ralrofen.user.fragment.CompleteAboutInfoFragment
import com.ralrofen.user.fragment.utils.ProfileScrollHelper
import com.ralrofen.user.fragment.utils.showProfileScorePopWindow
import com.ralrofen.user.guide.CustomAlbumGuideProvider
import com.ralrofen.user.guide.PhotoSetGuideProvider
import com.ralrofen.user.viewmodel.CompleteInfoViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserJobsTest {
    @Before
    fun setUp() = MpuKit.signIn("/common/addPhoto", "/user/verifyIdPreview", "/user/verifyIdByRecordGuide", "/user/VerifyVideoUpload")

    /**
     * setup() takes a bare FragmentActivity through create, start and resume, giving tests that
     * have no screen of their own a live host for views, fragments and popups.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun editHelpCentre() {
        // Created before the screen opens; at the end its events are checked for the
        // UpdateHelpCenterEvent that the save should post.
        val c = MpuKit.catcher()
        val a = Robolectric.buildActivity(EditMyHelpCenterActivity::class.java).setup().get()
        val save = MpuKit.text(a.window.decorView, "SAVE")
        // After this choice, the request record checked below must carry type "2".
        a.findViewById<View>(R.id.tvOfferHelp).performClick()
        val et = a.findViewById<EditText>(R.id.et_help_center)
        // With 49 characters SAVE stays disabled and with 60 the save goes through, so the test
        // only pins the length limit to somewhere from 50 to 60.
        et.setText("x".repeat(49)); assertFalse(save.isEnabled)
        et.setText("x".repeat(60)); save.performClick()
        Kit.idleUntil { a.isFinishing }
        // The last update_help_center record must hold the typed text as help and "2" as type.
        assertEquals(listOf("x".repeat(60), "2"), MpuKit.records("update_help_center").last().let { listOf(it["help"], it["type"]) })
        assertTrue(c.events.any { it is UpdateHelpCenterEvent })
        // Reflection reads StubServer's private server field to reach the MockWebServer behind
        // TestApp.server and replace its dispatcher.
        val web = StubServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(TestApp.server) as MockWebServer
        // Every request now has its connection dropped before any response, so the second save
        // fails at the network.
        web.dispatcher = object : Dispatcher() { override fun dispatch(request: RecordedRequest) = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) }
        val b = Robolectric.buildActivity(EditMyHelpCenterActivity::class.java).setup().get()
        b.findViewById<View>(R.id.tvOfferHelp).performClick()
        b.findViewById<EditText>(R.id.et_help_center).setText("y".repeat(60))
        // The finally block restores TestApp.server as the dispatcher even if the wait throws, so
        // later tests get the stub again. The screen is expected to finish even though the save
        // failed, and its loading indicator must then be hidden.
        try { MpuKit.text(b.window.decorView, "SAVE").performClick(); Kit.idleUntil { b.isFinishing } } finally { web.dispatcher = TestApp.server }
        assertFalse(b.isLoadingShowing())
    }

    /**
     * Media permissions are granted first so that the screen's permission checks pass when a photo
     * is picked.
     */
    private fun verifyId(vararg extras: Pair<String, Any>): VerifyIdActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val i = Intent(app, VerifyIdActivity::class.java).putExtra("verify_key", "k1")
        // Only Int values become extras, so "hidden_Video" to 1 is kept, while a pair with any
        // other value type is skipped without error.
        extras.forEach { (k, v) -> if (v is Int) i.putExtra(k, v) }
        return Robolectric.buildActivity(VerifyIdActivity::class.java, i).setup().get()
    }

    @Test
    fun verifyIdScreen() {
        // The user has one profile photo, which the selfie button further down relies on to go
        // straight to the record guide.
        UserManager.getInstance().user = MpuKit.me.copy(photos = listOf(PhotoEntity(attachId = "1")))
        val a = verifyId("hidden_Video" to 1)
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnVerifyBySelfie).visibility)
        a.findViewById<View>(R.id.btnVerifyPhoto).performClick()
        assertEquals(3, TestApp.nextStartedActivity()!!.getIntExtra("photo_type", -1))
        // Posts the selection that the picker would post, tagged with the same type 3, which makes
        // the screen add the photo and then open the preview.
        EventBusHelper.post(SelectedMutablePhotoEvent(listOf(GalleryModel().apply { path = "/id.jpg" }), 3))
        val preview = TestApp.nextStartedActivity()!!
        assertEquals(listOf("/common/addPhoto", "/user/verifyIdPreview"), Kit.paths.takeLast(2))
        // The preview receives the chosen path and the verify key carried over from the first
        // intent.
        assertEquals(listOf("/id.jpg", "k1"), listOf(preview.getStringExtra("VERIFY_ID_PHOTO_PATH"), preview.getStringExtra("verify_key")))
        verifyId().findViewById<View>(R.id.btnVerifyBySelfie).performClick()
        assertEquals("k1", TestApp.nextStartedActivity()!!.getStringExtra("verify_key"))
        assertEquals("/user/verifyIdByRecordGuide", Kit.paths.last())
        UserManager.getInstance().user = MpuKit.me.copy(photos = listOf())
        val b = verifyId()
        // With no profile photos, the selfie button first asks through an alert, and confirming
        // opens the picker with type 700.
        b.findViewById<View>(R.id.btnVerifyBySelfie).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(700, TestApp.nextStartedActivity()!!.getIntExtra("photo_type", -1))
        // A selection tagged 700 starts a service instead of an activity, carrying type 1 and the
        // verify-guide origin.
        EventBusHelper.post(SelectedMutablePhotoEvent(listOf(GalleryModel().apply { path = "/me.jpg" }), 700))
        val svc = shadowOf(app).nextStartedService
        assertEquals(listOf(1, "PHOTO_OPEN_FROM_VERIFY_GUIDE"), listOf(svc.getIntExtra("type", -1), svc.getStringExtra("open_from")))
        // idle() lets the success event be handled on the main looper, after which the screen must
        // be finishing.
        EventBusHelper.post(VerifyIdSuccessEvent()); idle()
        assertTrue(b.isFinishing)
    }

    /**
     * Minimal provider for the video URI: delete records each URI and reports one row removed,
     * query, insert and getType return null, and update returns 0.
     */
    class VideoStore : ContentProvider() {
        val deleted = mutableListOf<Uri>()
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<out String>?) = 1.also { deleted.add(u) }
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun verifyVideoPreview() {
        // It is registered under the authority test.video, so the content URI below resolves to
        // this store and its deleted list can be checked.
        val store = Robolectric.buildContentProvider(VideoStore::class.java).create("test.video").get()
        val uri = Uri.parse("content://test.video/v/1")
        val a = Robolectric.buildActivity(VerifyVideoPreviewActivity::class.java, Intent(app, VerifyVideoPreviewActivity::class.java)
            .putExtra("uri", uri).putExtra("duration", 8000L).putExtra("verify_key", "k")).setup().get()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.playerView).visibility)
        a.findViewById<View>(R.id.tvSubmit).performClick()
        val upload = TestApp.nextStartedActivity()!!
        assertEquals("/user/VerifyVideoUpload", Kit.paths.last())
        assertEquals(listOf<Any?>(uri, 8000L, "k"), listOf(upload.getParcelableExtra<Uri>("uri"), upload.getLongExtra("duration", 0), upload.getStringExtra("verify_key")))
        // The upload screen is started for a result with request code 1.
        assertEquals(1, shadowOf(a).nextStartedActivityForResult.requestCode)
        // This screen gets only the uri; Retry must finish it and delete that uri through the
        // resolver, which shows up in store.deleted.
        val b = Robolectric.buildActivity(VerifyVideoPreviewActivity::class.java, Intent(app, VerifyVideoPreviewActivity::class.java).putExtra("uri", uri)).setup().get()
        b.findViewById<View>(R.id.tvRetry).performClick()
        assertTrue(b.isFinishing)
        assertEquals(listOf(uri), store.deleted)
        assertEquals(View.GONE, Robolectric.buildActivity(VerifyVideoPreviewActivity::class.java).setup().get().findViewById<View>(R.id.playerView).visibility)
        // A half-second clip plays; once the screen is gone, its progress loop stops too.
        val clip = File(app.cacheDir, "clip.wav").apply { writeBytes(ByteBuffer.allocate(8044).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(8036)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(8000).array()) }
        // The clip is a 44-byte WAV header followed by 8000 zero data bytes. The RIFF size 8036 is
        // 8044 minus 8, and the format is PCM, mono, 8000 Hz, 16000 bytes a second, 2-byte frames
        // of 16 bits. At 16000 bytes a second, the 8000 data bytes last half a second.
        val c = Robolectric.buildActivity(VerifyVideoPreviewActivity::class.java, Intent(app, VerifyVideoPreviewActivity::class.java).putExtra("uri", Uri.fromFile(clip)).putExtra("duration", 1000L)).setup()
        // Each check moves fake time on by 200 ms, and the loop ends once playback has pushed the
        // progress bar above 0.
        Kit.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); c.get().videoProgress.progress > 0 }
        c.pause().stop().destroy()
        // Setting the progress to zero by hand makes any update in the next second of fake time
        // show up as a nonzero value.
        c.get().videoProgress.progress = 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(0, c.get().videoProgress.progress)
    }

    @Test
    fun favoriteThings() {
        val adapter = FavoriteThingAdapter()
        // Thirty tags with 200-character names in one category overflow the folded flow, which the
        // visible tv_flow_more confirms.
        adapter.setList(listOf(TypeLevelEntity(TypeEntity(1, "Music"), (1L..30L).map { TypeEntity(it, "thing $it " + "x".repeat(200)) })))
        val rv = activity().let { a -> RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); this.adapter = adapter; a.setContentView(this) } }
        fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        frame()
        val row = rv.getChildAt(0)
        val flow = row.findViewById<FlowLayout>(R.id.flow_fav_thing)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_flow_more).visibility)
        (0 until 11).forEach { flow.getChildAt(it).findViewById<View>(R.id.lnlContent).performClick() }
        assertEquals((1L..10L).toList(), adapter.getSelectTagList().map { it.key })
        val more = row.findViewById<View>(R.id.tv_flow_more)
        // Counts the tags that got a nonzero width in the latest layout, that is, the ones
        // actually shown.
        fun shown() = frame().let { (0 until flow.childCount).count { flow.getChildAt(it).width > 0 } }
        // The folded view must show exactly the tags on the flow's first three lines; the more
        // button then expands it to all 30, and a second tap folds it back.
        val folded = flow.lineNumList.take(3).sum()
        assertEquals(folded, shown())
        more.performClick()
        assertEquals(30, shown())
        more.performClick()
        assertEquals(folded, shown())
    }

    @Test
    fun firstDateIdeaTiles() {
        var added = 0
        // With 3 passed in, four entries (one of them the placeholder) give three rows, and
        // tapping row 1 must call the add callback once.
        val adapter = FirstDaeIdeaGalleryAdapter(3).apply { setAddItemClick { added++ }; setList(listOf("a", FirstDaeIdeaGalleryAdapter.PhotoPlaceHolder, "b", "c")) }
        assertEquals(3, adapter.itemCount)
        bindRow(adapter, 1).performClick()
        assertEquals(1, added)
        val all = FirstDaeIdeaGalleryAdapter(FirstDaeIdeaGalleryAdapter.NOT_ACTION).apply { setList(listOf("a", "b", "c", "d")) }
        assertEquals(4, all.itemCount)
        assertEquals(View.GONE, bindRow(all).findViewById<View>(R.id.ivDelete).visibility)
    }

    @Test
    fun funQuestionAnswers() {
        // Two answers start selected; setSelectedAnswer("a2") must leave a2 as the only selected
        // one, as each freshly built row's ivSelect shows.
        val adapter = FunQuestionAdapter(app, listOf(AnswerEntity(answerId = "a1", answer = "A", isSelect = true), AnswerEntity(answerId = "a2", answer = "B", isSelect = true), AnswerEntity(answerId = "a3", answer = "C")))
        adapter.setSelectedAnswer("a2")
        assertEquals(listOf(false, true, false), (0..2).map { adapter.getView(it, null, null).findViewById<ImageView>(R.id.ivSelect).isSelected })
    }

    @Test
    fun dateIdeaCategory() {
        var saved: PerfectDataCategoryChildEntity? = null
        val adapter = FirstDateIdeaCategoryAdapter().apply { setOnSaveItemClick { saved = it } }
        adapter.setList(listOf(PerfectDataCategoryEntity("Outdoor"), PerfectDataCategoryChildEntity("1", "Hike", isSelected = true), PerfectDataCategoryChildEntity("2", "Swim")))
        // Row 0 is the Outdoor header and rows 1 and 2 are its children; tapping Swim must pass it
        // to the save callback and move the selection off Hike.
        bindRow(adapter, 2).findViewById<View>(R.id.rlRoot).performClick()
        assertEquals("Swim", saved!!.category)
        assertEquals(listOf(false, true), adapter.data.filterIsInstance<PerfectDataCategoryChildEntity>().map { it.isSelected })
    }

    @Test
    fun specificQuestionComments() {
        val calls = mutableListOf<String>()
        // Bare provider adapter that takes each row's item type from the first half of its pair,
        // here 0 for both rows.
        val adapter = object : BaseProviderMultiAdapter<Pair<Int, SpecificQuestionCommentBaseEntity>>() {
            override fun getItemType(data: List<Pair<Int, SpecificQuestionCommentBaseEntity>>, position: Int) = data[position].first
        }
        val del = { p: Int, d: Boolean, e: SpecificQuestionCommentBaseEntity -> calls.add("del $p $d ${e.text}"); Unit }
        adapter.addItemProvider(SpecificQuestionCommentParentProvider(5, del, null, { calls.add("report $it") }, { b, id -> calls.add("block $b $id") }))
        adapter.addItemProvider(SpecificQuestionCommentChildProvider(5, del, null))
        adapter.setList(listOf(0 to SpecificQuestionCommentBaseEntity(authorId = "u1", text = "mine"), 0 to SpecificQuestionCommentBaseEntity(authorId = "u2", text = "theirs", username = "x")))
        // Reply on u1's comment must call the delete callback with 5, true and that entity.
        bindRow(adapter, 0).findViewById<View>(R.id.tv_reply).performClick()
        val other = bindRow(adapter, 1)
        for (item in listOf("report", "block")) {
            // Each pass opens the second comment's menu, idles so that its dialog shows, and then
            // taps the entry whose lowercased text equals the item.
            other.findViewById<View>(R.id.iv_specific_comment_menu).performClick(); idle()
            texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString().lowercase() == item }.performClick()
        }
        assertEquals(listOf("del 5 true mine", "report u2", "block true u2"), calls)
    }

    @Test
    fun completeAboutInfo() {
        val activity = activity()
        val f = CompleteAboutInfoFragment.newInstance(1)
        // commitNow attaches the fragment at once, so its view is ready for the lookups below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val input = f.requireView().findViewById<EditText>(R.id.input); val next = f.requireView().findViewById<Button>(R.id.next)
        input.setText("  hi  "); assertFalse(next.isEnabled)
        input.setText("  I like long walks  "); next.performClick()
        // The stored value is the trimmed text under the key user[about], read from the view model
        // scoped to the host activity, so the fragment must share that instance.
        assertEquals(Pair("user[about]", "I like long walks"), ViewModelProvider(activity)[CompleteInfoViewModel::class.java].aboutInfo.value)
    }

    @Test
    fun profileScoreBubble() {
        val activity = activity()
        val anchor = TextView(activity).apply { text = "score" }
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) }); idle()
        var dismissed = false
        // The anchor was laid out by the idle above; dismissing the popup must then run the passed
        // callback.
        showProfileScorePopWindow(activity, anchor, { dismissed = true }, "Add a photo")
        val pop = shadowOf(app).latestPopupWindow
        assertTrue(pop.isShowing)
        pop.dismiss()
        assertTrue(dismissed)
    }

    @Test
    fun scrollToNamedSection() {
        val activity = activity()
        val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // Twenty 300-px views place the target's top 6000 px down the content, and the 3000-px
        // filler after it leaves room to scroll that far.
        repeat(20) { content.addView(View(activity), LinearLayout.LayoutParams(1, 300)) }
        val target = View(activity).also { content.addView(it, LinearLayout.LayoutParams(1, 300)) }
        content.addView(View(activity), LinearLayout.LayoutParams(1, 3000))
        val scroll = ScrollView(activity).apply { addView(content) }
        activity.setContentView(scroll); idle()
        // The intent flag choose_income matches the name registered for the target, so start()
        // schedules a scroll to it.
        ProfileScrollHelper(Intent().putExtra("choose_income", true), scroll).apply { addView("choose_income" to target) }.start()
        // The target's window y is read before any scrolling and is the base of the expected end
        // position.
        val y = IntArray(2).also { target.getLocationInWindow(it) }[1]
        // At 399 ms nothing has moved yet, so the scroll waits at least 400 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399))
        assertEquals(0, scroll.scrollY)
        // Twenty 50-ms steps, each followed by computeScroll, let the smooth scroll run to its
        // end.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); scroll.computeScroll() }
        // It stops 100 dp plus the toolbar height above the target; for example, window y 6000,
        // 100 dp as 100 px and a 56-px toolbar give scrollY 5844.
        assertEquals(y - 100.dp2Px() - ScreenUtil.getToolbarHeight(activity), scroll.scrollY)
    }

    @Test
    fun onboardingGuides() {
        val activity = activity()
        val root = FrameLayout(activity); val t = View(activity)
        root.addView(t, FrameLayout.LayoutParams(100, 100)); activity.setContentView(root); idle()
        for (guide in listOf(CustomAlbumGuideProvider(t), PhotoSetGuideProvider(t))) {
            var next = false
            // show adds the guide as the root's second child, and tapping it must call next and
            // remove it, leaving only t.
            guide.show(root) { next = true }; idle()
            root.getChildAt(1).performClick()
            assertTrue(next); assertEquals(1, root.childCount)
        }
    }
}
