/*
 * Robolectric tests for the moment module: liking a moment, composing photo and video moments in
 * AddMomentActivity2, the moment and luxury upload services, companion cards, the companion type
 * picker and companion comment screens. setUp passes three route paths to MpuKit.signIn before
 * each test. Private helpers open the compose screen with seeded hashtags, return gallery results,
 * toggle hashtag chips, register a device video with shadow metadata, and find comment rows and
 * their menus. Assertions read server-side records through records(name), posted events through
 * MpuKit.catcher(), and the activities and services the shadows saw started.
 */
package com.ralrofen.moment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.TestApp
import com.ralrofen.common.CommonScreensTest
import com.ralrofen.common.Kit
import com.ralrofen.common.activity.gallery.GalleryActivity
import com.ralrofen.common.data.config.TypeConfig
import com.ralrofen.common.data.config.TypeEntity
import com.ralrofen.common.data.config.TypeList
import com.ralrofen.common.data.entity.CompanionAttendEntity
import com.ralrofen.common.data.entity.CompanionEntity
import com.ralrofen.common.data.entity.CompanionTypeEntity
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.TagEntity
import com.ralrofen.common.data.entity.TimeLineEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.event.ClipPhotoEvent
import com.ralrofen.common.event.CompanionCommentEvent
import com.ralrofen.common.event.LikeTimeLineBlogEvent
import com.ralrofen.common.event.UpdateProfileVideoEvent
import com.ralrofen.common.event.UpdateUserStateEvent
import com.ralrofen.common.view.nachos.NachoTextView
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.common.widget.FlowLayout
import com.ralrofen.common.widget.clip.ImageClipData
import com.ralrofen.libs.gallery.entity.AssetEntity
import com.ralrofen.moment.MpuKit.app
import com.ralrofen.moment.MpuKit.idle
import com.ralrofen.moment.MpuKit.records
import com.ralrofen.moment.MpuKit.rows
import com.ralrofen.moment.MpuKit.text
import com.ralrofen.moment.MpuKit.texts
import com.ralrofen.moment.entity.CacheLuxury
import com.ralrofen.moment.entity.CacheLuxuryPhoto
import com.ralrofen.moment.entity.CacheMoment
import com.ralrofen.moment.event.MomentStateEvent
import com.ralrofen.moment.event.UploadMomentEvent
import com.ralrofen.moment.new_moment.AddMomentActivity2
import com.ralrofen.moment.service.PostLuxuryService
import com.ralrofen.moment.service.PostMomentService
import com.ralrofen.moment.ui.companion.CompanionAdapter
import com.ralrofen.moment.ui.companion.CompanionBottomTypeDialog
import com.ralrofen.moment.ui.companion.CompanionCommentActivity
import com.ralrofen.moment.ui.companion.CompanionCommentDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MomentJobsTest {
    @Before
    fun setUp() = MpuKit.signIn("/setting/report_feedback", "/common/photoBrowser", "/videoCover/select")

    /**
     * Builds a companion with one photo and five attendees; the default expected time is one hour
     * from now in epoch seconds, and passing 0 makes it lie in the past.
     */
    private fun companion(id: String, expected: Long = System.currentTimeMillis() / 1000 + 3600) = CompanionEntity(
        destination = null, location = null, detailLocation = null, attachments = arrayListOf(PhotoEntity(url = "http://x/p1.jpg")), likers = null,
        companionId = id, userId = "u2", username = "anna", type = 100, otherEventDesc = "Hike", expectedTime = expected,
        attendeesNum = 5, attendees = (1..5).map { CompanionAttendEntity(profile = UserEntity(avatar = "a$it")) }, title = "Walk")

    @Test
    fun likeAndUnlikeMoment() {
        val c = MpuKit.catcher()
        val e = TimeLineEntity("t9", 0, 4, mutableListOf())
        likeMoment(e, true)
        // Liking raises the count from 4 to 5 and puts the signed-in user u1 first among the
        // likers.
        assertEquals(listOf(1, 5, "u1"), listOf(e.liked, e.likedCnt, e.likers!![0].userId))
        // Events are checked straight after likeMoment, while the server-side record is written
        // asynchronously and therefore polled.
        assertTrue(c.events.any { it is MomentStateEvent && it.state == 1001 })
        assertTrue(c.events.any { it is LikeTimeLineBlogEvent && it.id == "t9" && it.liked })
        Kit.idleUntil { records("liked_timelines").any { it["timelineId"] == "t9" } }
        likeMoment(e, false)
        assertEquals(listOf(0, 4, true), listOf(e.liked, e.likedCnt, e.likers!!.isEmpty()))
        Kit.idleUntil { records("liked_timelines").none { it["timelineId"] == "t9" } }
        // Exactly one unlike event must be posted for the single unlike.
        assertEquals(1, c.events.count { it is LikeTimeLineBlogEvent && !it.liked })
    }

    /**
     * Seeds three hashtags with keys 1, 2 and 52, grants media permissions and waits until the
     * hashtag flow layout has chips; the optional tag is passed as the hashtag to add on opening.
     */
    private fun open(tag: TypeEntity? = null): AddMomentActivity2 {
        // The seeded order puts Travel, Food and Books at chip indexes 0, 1 and 2, which tag() and
        // the checks further down rely on.
        Kit.seed("profile_option", """{"hashtags":[{"key":1,"value":"Travel"},{"key":2,"value":"Food"},{"key":52,"value":"Books"}]}""")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val a = Robolectric.buildActivity(AddMomentActivity2::class.java, Intent(app, AddMomentActivity2::class.java).putExtra("OPEN_FROM", "test")
            .putExtra("OPEN_FROM_ADD_HASHTAG", tag)).setup().get()
        Kit.idleUntil { a.findViewById<FlowLayout>(R.id.momentsFlowLayout).childCount > 0 }
        return a
    }

    /**
     * The last row of the photo list opens the gallery route; the selected assets are then
     * returned to the screen as an OK result.
     */
    private fun pick(a: Activity, vararg assets: AssetEntity) {
        val rv = a.findViewById<RecyclerView>(R.id.photos_recycle)
        rows(rv).last().findViewById<View>(R.id.iv_photo).performClick()
        val started = TestApp.nextStartedActivity()!!
        assertEquals("/common/gallery", Kit.paths.last())
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("selected_assets", arrayListOf(*assets)))
        idle()
    }

    /**
     * Clicks chips by index; clicking the same chip twice toggles it off and on again.
     */
    private fun tag(a: Activity, vararg index: Int) = index.forEach {
        a.findViewById<FlowLayout>(R.id.momentsFlowLayout).getChildAt(it).findViewById<View>(R.id.lnlContent).performClick()
    }

    @Test
    fun photoMoment() {
        val a = open()
        val post = text(a.window.decorView, "POST")
        a.findViewById<NachoTextView>(R.id.et_nacho_content).setText("Sunny day")
        // Text alone leaves POST disabled; adding photos enables it.
        assertFalse(post.isEnabled)
        pick(a, AssetEntity(MpuKit.png("p1.png")), AssetEntity(MpuKit.png("p2.png")))
        assertTrue(post.isEnabled)
        // Tapping the first photo opens a preview dialog, and its crop option opens a second
        // dialog whose crop button starts the crop screen with p1's path.
        rows(a.findViewById(R.id.photos_recycle))[0].findViewById<View>(R.id.iv_photo).performClick(); idle()
        text(ShadowDialog.getLatestDialog().window!!.decorView, a.getString(com.ralrofen.common.R.string.preview_crop)).performClick(); idle()
        text(ShadowDialog.getLatestDialog().window!!.decorView, "CROP PHOTO").performClick()
        assertTrue(TestApp.nextStartedActivity()!!.getStringExtra("edit_photo_url")!!.endsWith("p1.png"))
        // Delivers cut.png as the crop result; the posted list shows it in place of p1, ahead of
        // p2.
        EventBus.getDefault().post(ClipPhotoEvent(ImageClipData(imagePath = MpuKit.png("cut.png")), 1)); idle()
        tag(a, 0)
        post.performClick()
        // POST hands the moment to a started service as a serialized CacheMoment instead of
        // uploading from the activity.
        val m = shadowOf(app).nextStartedService.getSerializableExtra("moment_cache") as CacheMoment
        assertEquals(listOf("cut.png", "p2.png"), m.photoPath.map { File(it).name })
        assertEquals("1", m.momentTags[0].id); assertTrue(m.content.startsWith("Sunny day"))
        assertTrue(a.isFinishing)

        // Replaces the cached hashtag list with an empty one through reflection, so the screen
        // starts from no shipped tags.
        TypeConfig::class.java.getDeclaredField("typeHashTag").apply { isAccessible = true }.set(TypeConfig.getInstance(), TypeList(listOf()))
        val b = open(TypeEntity(52, "Books"))
        val content = b.findViewById<NachoTextView>(R.id.et_nacho_content)
        // Opening with Books prefills "Books " in the content; one click on its chip clears that
        // text, and a second click selects it again, so only tag 52 is posted.
        assertEquals("Books ", content.rawText)
        tag(b, 2)
        assertEquals("", content.rawText)
        tag(b, 2)
        pick(b, AssetEntity(MpuKit.png("p3.png")))
        text(b.window.decorView, "POST").performClick()
        assertEquals(listOf("52"), (shadowOf(app).nextStartedService.getSerializableExtra("moment_cache") as CacheMoment).momentTags.map { it.id })

        // A shipped tag list that holds the hashtag passed in: the server's tags do not add it twice.
        TypeConfig::class.java.getDeclaredField("typeHashTag").apply { isAccessible = true }.set(TypeConfig.getInstance(), TypeList(listOf(TypeEntity(52, "Books"))))
        val d = open(TypeEntity(52, "Books"))
        // Waits until the hashtag list is no longer the local one before checking that Books
        // appears once in the text and its chip is checked.
        Kit.idleUntil { !TypeConfig.getInstance().typeHashTag.isLocal() }
        assertEquals("Books ", d.findViewById<NachoTextView>(R.id.et_nacho_content).rawText)
        assertTrue(d.findViewById<FlowLayout>(R.id.momentsFlowLayout).getChildAt(2).findViewById<CheckBox>(R.id.checkbox).isChecked)
    }

    /** A 15 s video in the device's media; with frame, a cover frame can be taken from it. */
    private fun video(name: String, frame: Boolean): String {
        // The file only has to exist; its duration and frame come from the shadow retriever
        // registered for the same path.
        val path = File(app.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }.absolutePath
        val ds = DataSource.toDataSource(path)
        // Declares a duration of 15000 ms.
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000")
        if (frame) ShadowMediaMetadataRetriever.addFrame(ds, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // Adds the file to the media provider test stand so the gallery screen lists it as a
        // video.
        Robolectric.buildContentProvider(CommonScreensTest.MediaStand::class.java).create("media").get().add(1, "Camera", path, 1280, 720, "video/mp4")
        return path
    }

    /** The screen with "Great day" typed and the video picked from the device's media through the gallery screen. */
    private fun openWithVideo(): AddMomentActivity2 {
        val a = open()
        a.findViewById<NachoTextView>(R.id.et_nacho_content).setText("Great day")
        rows(a.findViewById(R.id.photos_recycle)).last().findViewById<View>(R.id.iv_photo).performClick()
        val started = TestApp.nextStartedActivity()!!
        // The gallery is built from the intent the compose screen started, so it receives the same
        // extras the real launch carries.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, started).setup().get()
        Kit.idleUntil { gallery.findViewById<RecyclerView>(com.ralrofen.common.R.id.rv_photos).adapter!!.itemCount == 1 }
        rows(gallery.findViewById(com.ralrofen.common.R.id.rv_photos))[0].performClick()
        gallery.findViewById<View>(com.ralrofen.common.R.id.tv_confirm).performClick()
        // The gallery's own result intent is passed back to the compose screen; the visible delete
        // icon confirms that the video was attached.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, shadowOf(gallery).resultIntent); idle()
        Kit.idleUntil { a.findViewById<View>(R.id.ivDeleteVideo).visibility == View.VISIBLE }
        return a
    }

    @Test
    fun videoMoment() {
        val path = video("v.mp4", true)
        val c = MpuKit.catcher()
        // A baseline count, so the first round can show that exactly one video record was added.
        val posted = records("add_profile_video").size
        // Both rounds use the same file: the first posts it, and the second is rejected as already
        // uploaded.
        for (round in 1..2) {
            val a = openWithVideo()
            if (round == 1) {
                a.findViewById<View>(R.id.tvCover).performClick()
                assertEquals(path, TestApp.nextStartedActivity()!!.getStringExtra("video_path"))
                tag(a, 0, 1)
                text(a.window.decorView, "POST").performClick()
                Kit.idleUntil { a.isFinishing }
                val v = records("add_profile_video").last()
                // The description joins the typed text with the names of the selected tags, and
                // the tags field lists their keys as "1, 2".
                assertEquals(listOf("Great day Travel Food", "1, 2"), listOf(v["description"], v["tags"]))
                assertEquals(posted + 1, records("add_profile_video").size)
                assertTrue(c.events.any { it is UpdateProfileVideoEvent })
            } else {
                text(a.window.decorView, "POST").performClick()
                // On rejection the video is detached, an alert explains why and the screen stays
                // open.
                Kit.idleUntil { a.findViewById<View>(R.id.ivDeleteVideo).visibility != View.VISIBLE }
                assertEquals("This video has already been uploaded.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
                assertFalse(a.isFinishing)
            }
        }
    }

    @Test
    fun videoUploadFailsThenPostsWithoutCover() {
        video("v3.mp4", false)
        val a = openWithVideo()
        // Reaches the MockWebServer inside the test server through reflection so its dispatcher
        // can be wrapped.
        val mock = TestApp.server.javaClass.getDeclaredField("server").apply { isAccessible = true }.get(TestApp.server) as MockWebServer
        val stand = mock.dispatcher
        mock.dispatcher = object : Dispatcher() {
            // Every PUT gets a 500 response, while all other requests still go to the original
            // dispatcher.
            override fun dispatch(request: RecordedRequest) = if (request.method == "PUT") MockResponse().setResponseCode(500) else stand.dispatch(request)
        }
        try {
            text(a.window.decorView, "POST").performClick()
            Kit.idleUntil { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString() == a.getString(com.ralrofen.common.R.string.net_error) }
        } finally {
            // Restoring in finally keeps the failing dispatcher from outliving this test even if
            // the wait above throws.
            mock.dispatcher = stand
        }
        // After the failure, no loading dialog is left and the screen stays open, so POST can be
        // tried again.
        assertFalse(a.isLoadingShowing() || a.isFinishing)
        // No frame could be taken from this video, so it is added without a cover.
        text(a.window.decorView, "POST").performClick()
        Kit.idleUntil { a.isFinishing }
        // Without a frame there is no cover, so the record carries an empty cover attachment id.
        assertEquals("", records("add_profile_video").last()["coverAttachId"])
    }

    @Test
    fun postMomentService() {
        val c = MpuKit.catcher()
        // Creates the service and delivers one start command with flags 0 and start id 1.
        fun start(i: Intent) = Robolectric.buildService(PostMomentService::class.java, i).create().startCommand(0, 1)
        start(Intent().putExtra("moment_cache", CacheMoment(localId = 7, content = "hi", photoPath = mutableListOf(MpuKit.png("a.png")), momentTags = mutableListOf(TagEntity("t1", "Travel")))))
        Kit.idleUntil { c.events.any { it is UploadMomentEvent && it.cacheMoment.state == 2 } }
        val post = records("post_timeline").last()
        assertEquals(listOf("hi", "t1"), listOf(post["content"], post["topicId"]))
        // The post must reference the id of the attachment uploaded just before it.
        assertEquals(records("attachments").last()["attachId"], post["attachmentId"])
        // A successful post leaves the service's cached moment list empty.
        assertTrue(PostMomentService.getCacheMomentList().getList().isEmpty())
        start(Intent().putExtra("moment_cache", CacheMoment(localId = 8, content = "vote", pollOptions = mutableListOf("A", "B"), pollDuration = 86400)))
        Kit.idleUntil { records("post_timeline").any { it["type"] == "31" } }
        val poll = records("post_timeline").last()
        // The poll's duration and both options are sent as indexed extraInfo form fields.
        assertEquals(listOf("vote", "86400", "A", "B"), listOf(poll["content"], poll["extraInfo[pollDuration]"], poll["extraInfo[pollOptions][0]"], poll["extraInfo[pollOptions][1]"]))
        val n = records("post_timeline").size
        // An intent without a cache and one with an empty CacheMoment must not add a post; with no
        // event to wait for, the test sleeps briefly and then idles.
        start(Intent()); start(Intent().putExtra("moment_cache", CacheMoment()))
        Thread.sleep(300); idle()
        assertEquals(n, records("post_timeline").size)
    }

    @Test
    fun noPhotoLeftFailsUnderTheUserNowSignedIn() {
        // Loads the cache list while the setUp user is still signed in and only then switches to
        // u2; the failed moment must still be stored under u2's key.
        PostMomentService.getCacheMomentList()
        TestApp.signIn(UserEntity(userId = "u2"))
        val c = MpuKit.catcher()
        // The file is never created, so the upload has no photo to send.
        val gone = File(app.cacheDir, "gone.png").absolutePath
        Robolectric.buildService(PostMomentService::class.java, Intent().putExtra("moment_cache", CacheMoment(localId = 9, content = "x", photoPath = mutableListOf(gone))))
            .create().startCommand(0, 1)
        Kit.idleUntil { c.events.any { it is UploadMomentEvent && it.cacheMoment.state == 3 } }
        assertTrue(SharedPreferenceUtil.get("KEY_MOMENT_CACHE_u2", "").contains("gone.png"))
        // Only the failed moment, local id 9, remains in the list.
        assertEquals(listOf(9L), PostMomentService.getCacheMomentList().getList().map { it.localId })
    }

    @Test
    fun postLuxury() {
        var result: String? = null
        val l = CacheLuxury("New watch", mutableListOf(TagEntity("t1", "Watch")), mutableListOf(CacheLuxuryPhoto(MpuKit.png("w1.png")), CacheLuxuryPhoto(MpuKit.png("w2.png"))))
        // The callback's result string is polled until it is set.
        PostLuxuryService.postMoment(l) { result = it }
        Kit.idleUntil { result != null }
        val post = records("post_luxury").last()
        // The posted content is the tag name and the text joined by a newline.
        assertEquals(listOf("yes", "Watch\nNew watch", "t1"), listOf(result, post["content"], post["tag"]))
        val ids = post["attach"]!!.split(",")
        // Both photos yield distinct attachment ids, and each of them is among the recorded
        // uploads.
        assertTrue(ids.toSet().size == 2 && records("attachments").map { it["attachId"] }.containsAll(ids))
    }

    @Test
    fun companionCard() {
        val adapter = CompanionAdapter({}, {}, {}, {}, {}, {}, 0)
        adapter.setList(listOf(companion("c1")))
        val row = MpuKit.bindRow(adapter)
        assertEquals("Hike", row.findViewById<TextView>(R.id.eventType).text.toString())
        // The entity has five attendees, but the attendee list shows four items.
        assertEquals(4, row.findViewById<RecyclerView>(R.id.rv_attendees).adapter!!.itemCount)
        row.findViewById<View>(R.id.iv_heart).performClick()
        // The like count rises locally at once, while the server record is polled.
        assertEquals(1, adapter.data[0].likedCnt)
        Kit.idleUntil { records("companion_like").any { it["companionId"] == "c1" && it["type"] == "1" } }
        rows(row.findViewById(R.id.photos))[0].performClick()
        val browser = TestApp.nextStartedActivity()!!
        assertEquals(listOf("/common/photoBrowser", "c1", 0), listOf(Kit.paths.last(), browser.getStringExtra("companionId"), browser.getIntExtra("index", -1)))
        // An expected time of 0 lies in the past, so the request-to-join section is hidden.
        val expired = MpuKit.bindRow(CompanionAdapter({}, {}, {}, {}, {}, {}, 0).apply { setList(listOf(companion("c2", 0))) })
        assertEquals(View.GONE, expired.findViewById<View>(R.id.ll_requestJoin).visibility)

        var opened: String? = null
        val recycled = CompanionAdapter({}, {}, {}, {}, {}, {}, 0, clickShowUserDialog = { opened = it.companionId }).apply { setList(listOf(companion("c3"))) }
        // The row's parent RecyclerView is kept so that the row rebound after setList can be
        // looked up.
        val rv = MpuKit.bindRow(recycled).parent as RecyclerView
        // c4 has no attendees; after the rebind, the attendee list has no adapter and a tap on the
        // attendee count does not open the user dialog.
        recycled.setList(listOf(companion("c4").apply { attendees = null }))
        val again = rows(rv)[0]
        again.findViewById<View>(R.id.tv_attendees_number).performClick()
        assertEquals(listOf(null, null), listOf(again.findViewById<RecyclerView>(R.id.rv_attendees).adapter?.itemCount, opened))
    }

    @Test
    fun companionType() {
        var chosen: CompanionTypeEntity? = null
        // A bare FragmentActivity is enough to host the dialog, whose content view is laid out
        // directly.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val v = CompanionBottomTypeDialog(activity, mutableListOf(CompanionTypeEntity("1", "Dinner"), CompanionTypeEntity("2", "Hike")), null, { chosen = it }).contentView
        rows(MpuKit.layout(v).findViewById(R.id.recycler))[1].performClick()
        assertEquals("Hike", chosen!!.descr)
        val et = v.findViewById<EditText>(R.id.etType); val save = v.findViewById<TextView>(R.id.tv_save)
        // A one-character custom type keeps save disabled; "Yoga" is accepted and returned with
        // the id "100".
        et.setText("Y"); assertFalse(save.isEnabled)
        et.setText("Yoga"); save.performClick()
        assertEquals(CompanionTypeEntity("100", "Yoga"), chosen)
    }

    /**
     * first() throws when no row shows the given content, which fails the test.
     */
    private fun row(rv: RecyclerView, content: String) = rows(rv).first { it.findViewById<TextView>(R.id.tv_item_detail_comment_content).text.toString() == content }

    private fun menu(rv: RecyclerView, content: String, item: String) {
        row(rv, content).findViewById<View>(R.id.ibMore).performClick(); idle()
        // Menu items are matched by lowercase substring, so "delete" also matches "Delete
        // comment".
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString().lowercase().contains(item) }.performClick(); idle()
    }

    @Test
    fun companionComments() {
        // One comment is by u3 and one by u1, the user shown as the liker in the like test; only
        // the second is deleted through the menu.
        Kit.seed("companion_comments", """[{"companionId":"c8","commentId":"100","content":"Hello","userId":"u3","username":"bob","created":"1"},
            {"companionId":"c8","commentId":"101","content":"Mine","userId":"u1","username":"me","created":"2"}]""")
        val c = MpuKit.catcher()
        val a = Robolectric.buildActivity(CompanionCommentActivity::class.java, Intent(app, CompanionCommentActivity::class.java)
            .putExtra("KEY_COMPANION", companion("c8"))).create().start().postCreate(null).resume().get()
        // Without an item animator, removals take effect at once, so row counts can be polled
        // directly.
        val list = a.findViewById<RecyclerView>(R.id.dataList).apply { itemAnimator = null }
        Kit.idleUntil { rows(list).size == 2 }
        val et = a.findViewById<NachoTextView>(R.id.et_comment); val post = a.findViewById<TextView>(R.id.tv_post)
        // Whitespace-only text keeps POST disabled.
        et.setText("   "); assertFalse(post.isEnabled)
        et.setText("See you"); post.performClick()
        Kit.idleUntil { rows(list).size == 3 }
        // A top-level comment is sent without a parentId.
        assertTrue(records("companion_comments").any { it["content"] == "See you" && it["parentId"] == null })
        assertTrue(c.events.any { it is CompanionCommentEvent && it.added })
        row(list, "Hello").findViewById<View>(R.id.tvReply).performClick(); idle()
        // The reply text is appended to whatever the reply click left in the field, so the check
        // trims it and expects the parent id 100.
        et.text.append("hi bob"); post.performClick()
        Kit.idleUntil { records("companion_comments").any { it["content"]?.trim() == "hi bob" } }
        assertEquals("100", records("companion_comments").first { it["content"]?.trim() == "hi bob" }["parentId"])
        menu(list, "Mine", "delete")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Kit.idleUntil { records("companion_comments").none { it["commentId"] == "101" } && rows(list).size == 2 }
        menu(list, "Hello", "report")
        val report = TestApp.nextStartedActivity()!!
        // The report screen receives the comment author u3, report type "11" and the companion id.
        assertEquals(listOf("/setting/report_feedback", "u3", "11", "c8"), listOf(Kit.paths.last()) + listOf("user_id", "type_report", "companion_id").map { report.getStringExtra(it) })
        menu(list, "Hello", "block")
        // Searches the dialog's view tree depth-first for the first ListView, which holds the
        // block reasons.
        fun list(v: View): ListView? = v as? ListView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val reasons = list(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)!!.also { MpuKit.layout(it) }
        // Picking the first reason confirms the block; the blocked author's comment must then
        // leave the list.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0)
        Kit.idleUntil { c.events.any { it is UpdateUserStateEvent && it.isBlocked == 1 } && rows(list).none { it.findViewById<TextView>(R.id.tv_item_detail_comment_content).text.toString() == "Hello" } }
        assertEquals("u3", records("blocked_users").last()["userId"])
    }

    @Test
    fun dialogReplyShowsUnderItsParent() {
        Kit.seed("companion_comments", """[{"companionId":"c9","commentId":"200","content":"Hello","userId":"u3","username":"bob","created":"1"}]""")
        // Only onCreate runs; the dialog below loads the comments for c9 itself.
        val a = Robolectric.buildActivity(CompanionCommentActivity::class.java, Intent(app, CompanionCommentActivity::class.java)
            .putExtra("KEY_COMPANION", companion("c9"))).create().get()
        val dialog = CompanionCommentDialog(a, "c9")
        val rv = dialog.findViewById<RecyclerView>(R.id.rv_list)
        Kit.idleUntil { rows(rv).size == 1 }
        // The reply button opens a second dialog whose send button posts the reply under comment
        // 200.
        row(rv, "Hello").findViewById<View>(R.id.tvReply).performClick(); idle()
        val content = ShadowDialog.getLatestDialog()
        content.findViewById<EditText>(R.id.et_content).setText("from dialog")
        content.findViewById<View>(R.id.tv_send).performClick()
        Kit.idleUntil { records("companion_comments").any { it["content"] == "from dialog" && it["parentId"] == "200" } }
        idle()
        // After the post, the reply appears nested under its parent row.
        assertEquals(1, row(rv, "Hello").findViewById<RecyclerView>(R.id.recyclerReply).adapter?.itemCount)
        // Dismissing the dialog unregisters it from EventBus, and showing it again registers it
        // once more.
        dialog.show(); dialog.dismiss(); idle()
        assertFalse(EventBus.getDefault().isRegistered(dialog))
        dialog.show(); idle()
        assertTrue(EventBus.getDefault().isRegistered(dialog))
    }
}
