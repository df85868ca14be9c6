/*
 * Robolectric tests that drive the common module's screens end to end: the account-suspended
 * screen, single and multi photo editing, the media chooser and gallery, the verification
 * placeholders and taps on push notifications. Before each test, signIn signs a user in, resets
 * routing through Kit so every routed path is recorded, and grants storage permissions. Each
 * screen is started with Robolectric and then driven by clicks, by span taps or by EventBus posts.
 * Results are read back from started intents, Kit.paths, ClipCatcher's collected events and
 * Kit.state on the test server. Kit.idleUntil waits wherever the work finishes later than the
 * click.
 */
package com.ralrofen.common

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.activity.gallery.GalleryActivity
import com.ralrofen.libs.gallery.entity.AssetEntity
import com.ralrofen.moment.MpuKit
import com.ralrofen.TestApp
import com.ralrofen.common.activity.AccountSuspendedActivity
import com.ralrofen.common.activity.photo.EditPhotoActivity
import com.ralrofen.common.activity.photo.EditPhotoActivity2
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.data.gallery.Album
import com.ralrofen.common.event.ClipPhotoEvent
import com.ralrofen.common.event.SelectedMutablePhotoEvent
import com.ralrofen.common.force.VerificationEmailRequiredFragment
import com.ralrofen.common.force.VerificationIdRequiredFragment
import com.ralrofen.common.force.VerificationPhoneRequiredFragment
import com.ralrofen.common.force.VerificationPhotoRequiredFragment
import com.ralrofen.common.notification.NotificationBroadcastReceiver
import com.ralrofen.common.picker.ChooseMediaProvider
import com.ralrofen.common.picker.EditPhotoProvider
import com.ralrofen.common.picker.MediaPickerHelper
import com.ralrofen.common.widget.gallery.GalleryDataHelper
import com.ralrofen.common.widget.gallery.GalleryModel
import com.google.gson.JsonParser
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CommonScreensTest {
    /**
     * The Robolectric application serves as the context, as the permission shadow and as the cache
     * directory that holds every generated picture.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Runs before every test, so each test starts signed in as u1 with an empty Kit.paths.
        TestApp.signIn(UserEntity(userId = "u1"))
        // These routes resolve to MainStandIn, so navigating to them starts a real intent that the
        // tests can pop and inspect.
        Kit.routes("/user/verifyId", "/user/verifyIdByRecordGuide", "/moment/momentDetail", "/sign/splash", "/main/mainTab",
            target = MainStandIn::class.java)
        // The permissions are granted up front, so no test depends on a runtime permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Writes an all-black w×h JPEG into the cache directory and returns its absolute path. Reusing
     * a name overwrites the earlier file; for example, jpeg("a.jpg", 900, 1200) gives a 900×1200
     * picture.
     */
    private fun jpeg(name: String, w: Int, h: Int) = File(app.cacheDir, name).also {
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }.absolutePath

    /**
     * Collects every ClickableSpan over the whole text and clicks the one at index, in getSpans
     * order. The text must be Spanned and must hold more than index spans.
     */
    private fun tap(tv: TextView, index: Int) =
        (tv.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[index].onClick(tv) }

    /**
     * Boolean and Int extras keep their types and anything else is stored as its string, so
     * "disable_verify" to 3 goes in as an Int. setup() takes the activity through create, start
     * and resume.
     */
    private fun suspended(vararg extras: Pair<String, Any>) = Robolectric.buildActivity(AccountSuspendedActivity::class.java,
        Intent(app, AccountSuspendedActivity::class.java).apply {
            extras.forEach { (k, v) -> when (v) { is Boolean -> putExtra(k, v); is Int -> putExtra(k, v); else -> putExtra(k, v.toString()) } }
        }).setup().get()

    /** Stands for the main screen route, so no activity of it is ever on the stack. */
    class MainStandIn : android.app.Activity()

    /**
     * Keeps every ClipPhotoEvent posted while it is registered on the default bus. Each test
     * registers it before the screen starts and unregisters it afterwards.
     */
    class ClipCatcher {
        val got = mutableListOf<ClipPhotoEvent>()
        @Subscribe fun on(e: ClipPhotoEvent) { got += e }
    }

    @Test
    fun suspendedAccountIsSentToVerifyById() {
        // With need_verify the screen shows the verification title, and its first span routes to
        // /user/verifyId. The test expects verify_key to pass through unchanged and
        // disable_verify, sent as Int 3, to arrive as the string "3".
        val activity = suspended("need_verify" to true, "verify_key" to "vk1", "your email" to "e@x", "disable_verify" to 3)
        assertEquals(app.getString(R.string.account_verification_required_lowercase), activity.findViewById<TextView>(R.id.tvTitle).text)
        tap(activity.findViewById(R.id.account_suspend_tip2), 0)
        // Pops the most recent started intent; !! fails the test if nothing was started.
        val intent = TestApp.nextStartedActivity()!!
        assertEquals("/user/verifyId", Kit.paths.last())
        assertEquals("vk1", intent.getStringExtra("verify_key"))
        assertEquals("3", intent.getStringExtra("disable_verify"))
        assertTrue(intent.getBooleanExtra("is_account_suspended", false))
    }

    @Test
    fun suspendedAccountWithoutPhotoUploadsOneFirst() {
        // Without a main photo, tapping the span first opens a dialog. Its positive button opens
        // the picker for one photo of type 700.
        val activity = suspended("need_verify" to true, "verify_key" to "vk2", "has_main_photo" to false)
        tap(activity.findViewById(R.id.account_suspend_tip2), 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val picker = TestApp.nextStartedActivity()!!
        assertEquals(700, picker.getIntExtra("photo_type", 0))
        assertEquals(1, picker.getIntExtra("max_selected_size", 0))
        // Plays the picker's reply: a selection of type 700 whose truePath is an http URL. The
        // screen is then expected to route to /user/verifyId and to send verifyKey vk2 to the
        // server.
        EventBus.getDefault().post(SelectedMutablePhotoEvent(listOf(GalleryModel().apply { truePath = "http://img/p.jpg" }), 700))
        Kit.idleUntil { Kit.paths.lastOrNull() == "/user/verifyId" }
        // Kit.state returns raw JSON text, so this check is a substring match.
        assertTrue(Kit.state("verify_identity").contains("\"verifyKey\":\"vk2\""))
    }

    @Test
    fun suspendedAccountBranches() {
        // Without need_verify and opened from login, the span routes to /setting/suspend_feedback.
        // With is_not_right_country the tip is hidden and a back press routes to /sign/splash.
        val plain = suspended("your email" to "e@x", "open_from" to "login")
        tap(plain.findViewById(R.id.account_suspend_tip2), 0)
        Kit.idleUntil { "/setting/suspend_feedback" in Kit.paths }
        val country = suspended("is_not_right_country" to true)
        assertEquals(View.GONE, country.findViewById<TextView>(R.id.account_suspend_tip2).visibility)
        country.onBackPressed()
        Kit.idleUntil { "/sign/splash" in Kit.paths }
    }

    @Test
    fun editPhotoCropsAndHandsBackTheClip() {
        val subscriber = ClipCatcher()
        val got = subscriber.got
        EventBus.getDefault().register(subscriber)
        // Edits a local 900×1200 file as type 4. Pressing upload is expected to post a
        // ClipPhotoEvent carrying that type and to finish the screen.
        val controller = Robolectric.buildActivity(EditPhotoActivity::class.java, Intent(app, EditPhotoActivity::class.java)
            .putExtra("edit_photo_url", jpeg("a.jpg", 900, 1200)).putExtra("edit_photo_type", 4)).setup()
        val activity = controller.get()
        // Waits until the spinner is hidden, that is, until the picture has loaded, before
        // pressing upload.
        Kit.idleUntil { activity.findViewById<View>(R.id.pb_loading).visibility != View.VISIBLE }
        activity.findViewById<View>(R.id.upload).performClick()
        Kit.idleUntil { got.isNotEmpty() }
        // Unregisters before the asserts, so a failing assertion does not leave the subscriber on
        // the shared default bus.
        EventBus.getDefault().unregister(subscriber)
        assertEquals(4, got[0].photoType)
        assertTrue(activity.isFinishing)
        // Started with no extras at all, the screen is expected to finish at once.
        val empty = Robolectric.buildActivity(EditPhotoActivity::class.java).setup().get()
        assertTrue(empty.isFinishing)
    }

    @Test
    fun editPhotoCropsAServerPictureInItsOwnPixels() {
        // Uploads a 3000×3000 picture to the test server and edits it by the returned URL and
        // attachId.
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "big.jpg", File(jpeg("big.jpg", 3000, 3000)).readBytes().toRequestBody()).build()
        // The upload reply's data array holds url and attachId in its first element.
        val attach = OkHttpClient().newCall(Request.Builder().url(TestApp.server.url + "v1/upload_file").post(upload).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["data"].asJsonArray[0].asJsonObject }
        val subscriber = ClipCatcher()
        EventBus.getDefault().register(subscriber)
        val activity = Robolectric.buildActivity(EditPhotoActivity::class.java, Intent(app, EditPhotoActivity::class.java)
            .putExtra("edit_photo_url", attach["url"].asString).putExtra("edit_photo_attachId", attach["attachId"].asString)).setup().get()
        Kit.idleUntil { activity.findViewById<View>(R.id.pb_loading).visibility != View.VISIBLE }
        activity.findViewById<View>(R.id.upload).performClick()
        Kit.idleUntil { subscriber.got.isNotEmpty() }
        EventBus.getDefault().unregister(subscriber)
        val clip = subscriber.got[0].imageClipData
        // Takes the last entry recorded under crop_picture, which is the crop request that the
        // upload click sent.
        val crop = JsonParser.parseString(Kit.state("crop_picture")).asJsonObject["data"].asJsonArray.last().asJsonObject
        // The server crop is expected at 1.5 times the clip's coordinates, truncated. For example,
        // a crop_x of 100.4 gives a left of 150.
        assertEquals((clip.crop_x * 1.5f).toInt(), crop["left"].asInt)
        // The bottom edge is (crop_y + crop_height) × 1.5. For example, crop_y 200 with
        // crop_height 400 gives 900.
        assertEquals(((clip.crop_y + clip.crop_height) * 1.5f).toInt(), crop["bottom"].asInt)
    }

    @Test
    fun editSeveralPhotosInTurn() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val a = jpeg("a.jpg", 900, 1200)
        val b = jpeg("b.jpg", 900, 1200)
        var result: List<String>? = null
        // setImagePath(a, b) launches with the paths in reverse order, [b, a]. The result keeps
        // only the originalPath of each edited photo.
        EditPhotoProvider(host).setImagePath(a, b).onResult { list -> result = list.map { it.originalPath!! } }.launch()
        val intent = TestApp.nextStartedActivity()!!
        assertEquals(listOf(b, a), intent.getStringArrayListExtra("edit_photo_paths"))
        val activity = Robolectric.buildActivity(EditPhotoActivity2::class.java, intent).setup().get()
        // Editing starts on a. Upload saves it and moves on to b, which the test detects by
        // reading currentImagePath through reflection.
        activity.findViewById<View>(R.id.iv_upload).performClick()
        val current = EditPhotoActivity2::class.java.getDeclaredField("currentImagePath").apply { isAccessible = true }
        Kit.idleUntil { current.get(activity) == b }
        activity.findViewById<View>(R.id.iv_turn).performClick()
        // Rotating b and then pressing back brings up a confirmation dialog. Cancelling hands back
        // only the saved photo a, not the rotated but unsaved b.
        activity.onBackPressed()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        activity.findViewById<View>(R.id.iv_cancel).performClick()
        assertEquals(listOf(a), result)
    }

    @Test
    fun chooseMediaOpensTheGalleryAndReturnsThePick() {
        // Registers MediaStand under the "media" authority, which is MediaStore's authority, so
        // MediaStore queries through the content resolver reach this table.
        val media = Robolectric.buildContentProvider(MediaStand::class.java).create("media").get()
        media.add(1, "Camera", jpeg("a.jpg", 1000, 800), 1000, 800, "image/jpeg")
        media.add(2, "Camera", jpeg("b.jpg", 1000, 800), 1000, 800, "image/jpeg")
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }.absolutePath
        // The video is only 64 zero bytes. Its stored width, height and MIME type are all the
        // gallery has to go on.
        media.add(3, "Camera", clip, 1280, 720, "video/mp4")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val picked = mutableListOf<List<AssetEntity>>()
        // The test expects nothing to arrive when confirm is pressed. The pick is delivered once
        // the gallery activity is destroyed, and destroying the host afterwards delivers nothing
        // more.
        ChooseMediaProvider(host.get()).setMaxSelect(2).withLifecycle(Lifecycle.Event.ON_DESTROY).onResult { picked += it }.launch()
        val intent = TestApp.nextStartedActivity()!!
        assertEquals(2, intent.getIntExtra("max_selected_size", 0))
        // Asks for at most two items of types 1 and 2. The checks below show that type 1 is an
        // image and type 2 a video.
        assertEquals(arrayListOf(1, 2), intent.getIntegerArrayListExtra("select_type"))
        assertTrue(intent.getBooleanExtra("trimmable", false))
        // Opens the gallery with the chooser's own intent, waits for all three rows, taps rows by
        // position and then confirms. Row 0 holds the video and rows 1 and 2 the images.
        fun gallery(tap: List<Int>) = Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().also { g ->
            val rv = g.get().findViewById<RecyclerView>(R.id.rv_photos)
            Kit.idleUntil { rv.adapter!!.itemCount == 3 }
            tap.forEach { MpuKit.rows(rv)[it].performClick() }
            g.get().findViewById<View>(R.id.tv_confirm).performClick()
        }
        val photos = gallery(listOf(1, 2))
        assertEquals(listOf<Any>(), picked)
        photos.destroy()
        assertEquals(listOf(listOf(1, 1)), picked.map { list -> list.map { it.type } })
        host.destroy()
        assertEquals(1, picked.size)
        // A second gallery run is read straight from its result intent. Picking row 0 returns the
        // video with its file path and type 2.
        val video = shadowOf(gallery(listOf(0)).get()).resultIntent.getParcelableArrayListExtra<AssetEntity>("selected_assets")!!.single()
        assertEquals(listOf<Any>(clip, 2), listOf(video.path, video.type))
    }

    /** Stands for the device media store: rows in an in-memory table, queried with the caller's own SQL. */
    class MediaStand : ContentProvider() {
        /**
         * An in-memory database (create(null)) whose columns carry MediaStore's names. date_added
         * copies the id, so a later add counts as newer.
         */
        private val db = SQLiteDatabase.create(null).apply { execSQL("create table t(_id integer primary key, _display_name, " +
            "bucket_display_name, _data, width int, height int, mime_type, _size int, date_added int)") }
        /**
         * The display name and _size are taken from the file itself. For a missing file, _size is
         * 0.
         */
        fun add(id: Int, bucket: String, path: String, width: Int, height: Int, mime: String) = db.execSQL(
            "insert into t values(?,?,?,?,?,?,?,?,?)", arrayOf(id, File(path).name, bucket, path, width, height, mime, File(path).length(), id))
        override fun onCreate() = true
        /**
         * The uri is ignored, so every MediaStore URI sees every row, images and videos alike.
         * Only the caller's selection filters them.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            db.query("t", projection, selection, selectionArgs, null, null, sortOrder)
        /**
         * Pulls selection, arguments, sort order and limit out of the Bundle. A key that is absent
         * becomes null, which means no filter, the table's order or no limit.
         */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor = db.query("t", projection,
            queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
            null, null, queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), queryArgs?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT))
        /**
         * The URI's last segment is used as the _id. For example, a URI ending in /1 opens the
         * file stored for row 1, read-only.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = query(uri, arrayOf("_data"), "_id=?", arrayOf(uri.lastPathSegment!!), null)
            .use { it.moveToFirst(); ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY) }
        /**
         * Writes are not supported: inserts return null and deletes and updates change 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun galleryListsOnlyImagesOfAtLeast640() {
        val media = Robolectric.buildContentProvider(MediaStand::class.java).create("media").get()
        val big = jpeg("big.jpg", 1000, 800)
        // The small picture is 500×500, below the 640 minimum, and sits alone in its own bucket.
        val small = File(app.cacheDir, "small.png").also { ImageIO.write(BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB), "png", it) }
        media.add(1, "Camera", big, 1000, 800, "image/jpeg")
        media.add(2, "Shots", small.absolutePath, 500, 500, "image/png")
        var albums: List<Album>? = null
        val images = mutableMapOf<String, List<GalleryModel>>()
        // The album and image lists arrive through callbacks and are awaited together below.
        GalleryDataHelper.getAlbum(app) { albums = it }
        for (a in listOf("Camera", "Shots")) GalleryDataHelper.getImages(app, a, 0, 10) { images[a] = it }
        Kit.idleUntil { albums != null && images.size == 2 }
        // The album cover is expected as the images content URI plus the row id, so here it ends
        // in /1.
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        // Only Camera is listed as an album, and Shots yields no images, because its one picture
        // is too small.
        assertEquals(listOf(Album(uri, "Camera")), albums)
        assertEquals(listOf<GalleryModel>(), images["Shots"])
        val m = images["Camera"]!!.single()
        // path is the content URI, while truePath and originPath are both the file path, and id is
        // a Long.
        assertEquals(listOf<Any?>("big.jpg", uri.toString(), 1L, 1000, 800, big, big),
            listOf(m.name, m.path, m.id, m.width, m.height, m.truePath, m.originPath))
    }

    @Test
    fun verificationPlaceholdersShowTheirTips() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each placeholder fragment is expected to show its own tip and the shared title string.
        val cases = mapOf<Fragment, Int>(VerificationEmailRequiredFragment() to R.string.verify_email_required_tip,
            VerificationIdRequiredFragment() to R.string.verify_id_required_tip,
            VerificationPhoneRequiredFragment() to R.string.verify_phone_required_tip,
            VerificationPhotoRequiredFragment() to R.string.verify_photo_required_tip)
        for ((fragment, tip) in cases) {
            // commitNow attaches the fragment synchronously, so requireView() works on the next
            // line.
            host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            val texts = texts(fragment.requireView())
            // If the assertion fails, its message lists every text that was found.
            assertTrue(texts.toString(), app.getString(tip) in texts)
            assertTrue(texts.toString(), app.getString(R.string.verification_photo_required_tile) in texts)
        }
    }

    /**
     * Walks the tree depth first and includes hidden TextViews too.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * The extra is a HashMap of type and extra JSON. With a null extra the intent carries no
     * extras at all.
     */
    private fun push(type: String, extra: String?) = NotificationBroadcastReceiver().onReceive(app, Intent().apply {
        if (extra != null) putExtra("extra", hashMapOf("type" to type, "extra" to extra))
    })

    /** Every activity started so far, oldest first (Robolectric hands them back newest first). */
    private fun started(): List<Intent> {
        // Idling first lets any posted activity starts run. generateSequence stops at the first
        // null, which drains the queue, so each call returns only the starts since the previous
        // call.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
    }

    @Test
    fun tappedPushOpensTheRightScreen() {
        push("message", """{"userId":"u7","userName":"Ann"}""")
        val (main, chat) = started()
        assertEquals(MainStandIn::class.java.name, main.component?.className)
        assertTrue(chat.getStringExtra("chat_user_item_data_key")!!.contains("\"userId\":\"u7\""))
        assertEquals("Offline_Push", chat.getStringExtra("chat_user_open_from"))
        push("like", "{}")
        // A like push starts exactly one activity, which opens the likes-me tab.
        assertEquals("/contact/likesMeTab", started().single().getStringExtra("sub_page"))
        push("like_timeline", """{"timelineId":"t1"}""")
        // Only the newest start is checked for the timeline id.
        assertEquals("t1", started().last().getStringExtra("key_moment_id"))
        // Even an empty type with no extra is expected to start exactly one activity.
        push("", null)
        assertEquals(1, started().size)
    }

    @Test
    fun editPhotoTakesTheOriginAloneAndStopsLoadingOnAnUnreadableFile() {
        // Starts the editor with one path under the given extra key.
        fun open(key: String, path: String) = Robolectric.buildActivity(EditPhotoActivity::class.java,
            Intent(app, EditPhotoActivity::class.java).putExtra(key, path)).setup().get()
        fun loaded(a: EditPhotoActivity) = Kit.idleUntil { a.findViewById<View>(R.id.pb_loading).visibility != View.VISIBLE }
        // Given only the origin URL, the picture still loads and the mosaic button opens
        // MosaicDialog.
        val origin = open("edit_photo_origin_url", jpeg("o.jpg", 900, 1200))
        loaded(origin)
        origin.findViewById<View>(R.id.iv_mosaic).performClick()
        Kit.idleUntil { origin.supportFragmentManager.findFragmentByTag("MosaicDialog") != null }
        // mkdirs makes the path an existing directory, which cannot be decoded as a picture.
        val unreadable = open("edit_photo_url", File(app.cacheDir, "folder.jpg").apply { mkdirs() }.path)
        // Pressing mosaic before loading has ended must not open the dialog. The spinner is still
        // expected to hide.
        unreadable.findViewById<View>(R.id.iv_mosaic).performClick()
        loaded(unreadable)
        assertEquals(null, unreadable.supportFragmentManager.findFragmentByTag("MosaicDialog"))
    }

    @Test
    fun editSeveralPhotosSavesEachOnceAndSkipsUnreadableOnes() {
        val (a, b) = listOf(jpeg("a.jpg", 900, 1200), jpeg("b.jpg", 900, 1200))
        val unreadable = File(app.cacheDir, "folder.jpg").apply { mkdirs() }.path
        var result: List<String>? = null
        MediaPickerHelper.getInstance().setEditCallback { list -> result = list.map { it.originalPath!! } }
        // The paths are [a, unreadable, b, unreadable]. The test expects the screen to start on b,
        // skipping the trailing unreadable entry.
        val activity = Robolectric.buildActivity(EditPhotoActivity2::class.java, Intent(app, EditPhotoActivity2::class.java)
            .putStringArrayListExtra("edit_photo_paths", arrayListOf(a, unreadable, b, unreadable))).setup().get()
        assertEquals(b, activity.currentImagePath)
        activity.findViewById<View>(R.id.iv_upload).performClick()
        // The second tap comes at once, while the first save may still be running.
        activity.findViewById<View>(R.id.iv_upload).performClick()
        // After b is saved, the unreadable entry between b and a is skipped.
        Kit.idleUntil { activity.currentImagePath == a }
        // Gives about half a second of real time with looper idles, so a duplicate save from the
        // double tap would have time to land before cancel.
        repeat(10) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle() }
        activity.findViewById<View>(R.id.iv_cancel).performClick()
        // Only b was saved, and it was saved once: a was never uploaded, and the second tap added
        // nothing.
        assertEquals(listOf(b), result)
        assertTrue(activity.isFinishing)
    }
}
