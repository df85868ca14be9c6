/*
 * Robolectric tests for the common module's widgets and view extensions: photo adapters, input
 * filters and counters, image loading, span touches, screenshots, margins, throttled clicks, the
 * location picker, paging, the music preview, the date picker and a scroll-offset layout manager.
 * Before each test, setUp signs a user in and starts a blank FragmentActivity. show makes a view
 * the activity's content and measures and lays it out by hand, so its children exist without a
 * real frame. Delayed work is awaited with Kit.idleUntil or by advancing the main looper's clock.
 */
package com.ralrofen.common

import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.util.FixScrollLinearManager
import com.airbnb.lottie.LottieAnimationView
import com.ralrofen.TestApp
import com.ralrofen.common.activity.photo.adapter.SmCardMorePhotosAdapter
import com.ralrofen.common.activity.photo.browser.PhotoBrowserAdapter
import com.ralrofen.common.data.entity.CropInfoEntity
import com.ralrofen.common.data.entity.LocationEntity
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.dialog.ChooseRegionDialog
import com.ralrofen.common.extend.LengthInputFilter
import com.ralrofen.common.extend.MasonLinkMovementMethod
import com.ralrofen.common.extend.NameInputFilter
import com.ralrofen.common.extend.ScreenshotConfig
import com.ralrofen.common.extend.load
import com.ralrofen.common.extend.margin
import com.ralrofen.common.extend.setOnItemClickListenerEx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.extend.screenshot
import com.ralrofen.common.extend.setUriToFresco
import com.facebook.drawee.view.SimpleDraweeView
import com.ralrofen.common.extend.setTextEx
import com.ralrofen.common.extend.addEndImage
import com.ralrofen.common.extend.setTextWithNumberFormat
import com.ralrofen.common.util.MusicPlayerHelper
import com.ralrofen.common.util.wrapperContent
import com.ralrofen.common.view.LocationSelectView
import com.ralrofen.common.view.PageControlView
import com.ralrofen.common.view.SpotifyMusicPlayerView
import com.ralrofen.common.widget.datepicker.DatePickerDialog
import com.github.chrisbanes.photoview.PhotoView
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonViewsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        TestApp.signIn(UserEntity(userId = "u1"))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * The width is exact and the height is at most h, then the view is laid out at its measured
     * height. With the defaults that is 1080 wide and up to 1920 tall.
     */
    private fun <V : View> show(view: V, w: Int = 1080, h: Int = 1920): V {
        activity.setContentView(view)
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST))
        view.layout(0, 0, w, view.measuredHeight)
        return view
    }

    /**
     * Unlike the screens test's helper, this one skips TextViews that are not VISIBLE, but it
     * still walks into hidden groups.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else listOf()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    @Test
    fun photoCardRowsReportTheToggle() {
        val events = mutableListOf<String>()
        // The second photo starts selected (select = 1), so its choice icon must show as selected.
        val adapter = SmCardMorePhotosAdapter(listOf(PhotoEntity(attachId = "a1", url = "u1"), PhotoEntity(attachId = "a2", url = "u2", select = 1)))
        adapter.setChoiceClick { events += "choice $it" }
        adapter.setOnItemClick { events += "item $it" }
        adapter.setOnItemPositionClick { events += "pos $it" }
        val rv = show(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter })
        rv.getChildAt(0).findViewById<View>(R.id.iv_photo).performClick()
        val second = rv.getChildAt(1).findViewById<ImageView>(R.id.iv_choice)
        assertTrue(second.isSelected)
        second.performClick()
        // The first row's photo tap reports a1, u1 and position 0. The test expects the second
        // row's toggle to report empty strings but position 1.
        assertEquals(listOf("choice a1", "item u1", "pos 0", "choice ", "item ", "pos 1"), events)
    }

    @Test
    fun photoBrowserPagesLoadAndCloseOnTap() {
        var finished = 0
        // Each of the three photo types must close the browser on a single tap.
        for (type in listOf(1003, 1007, 1008)) {
            val adapter = PhotoBrowserAdapter("profile", false, { finished++ }, {}, {}, {}, activity, UserEntity(userId = "u2"))
            adapter.setList(listOf(PhotoEntity(attachId = "p$type", image = "${TestApp.server.url}files/none", type = type)))
            val rv = show(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter })
            val pv = rv.getChildAt(0).findViewById<PhotoView>(R.id.pv)
            val t = SystemClock.uptimeMillis()
            pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            pv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
            // Advances the clock past the double-tap wait, so the touch counts as a confirmed
            // single tap.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        assertEquals(3, finished)
    }

    @Test
    fun typedTextIsLimitedAndFiltered() {
        val et = EditText(activity)
        // A limit of 10 cuts 12 digits down to 10.
        et.filters = arrayOf(LengthInputFilter(10))
        et.setText("123456789012")
        assertEquals("1234567890", et.text.toString())
        // The escape is one surrogate pair, two UTF-16 units, making 11 units in all. The test
        // expects the pair to be dropped whole rather than split.
        et.setText("123456789\uD83D\uDE00")
        assertEquals("123456789", et.text.toString())
        et.filters = arrayOf(NameInputFilter())
        // The test expects NameInputFilter to reject the whole of "ab-c", leaving the text empty.
        et.setText("ab-c")
        assertEquals("", et.text.toString())
        et.setTextEx("abc")
        // setTextEx leaves the cursor at the end of the new text.
        assertEquals(3, et.selectionStart)
    }

    @Test
    fun minLengthTipAndCounter() {
        val et = EditText(activity)
        val box = show(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(et) })
        var ok: Boolean? = null
        // wrapperContent adds a view after the EditText, at index 1 of its parent, which shows the
        // tip and the counter.
        et.wrapperContent(activity, { it.minCount = 5; it.maxCount = 100 }, null, { ok = it })
        // Idles the looper before typing, so any work queued by wrapperContent has run.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        et.setText("ab")
        // Below the minimum, both the min-length tip and the counter are shown. At 6 characters
        // the callback reports true and only the counter "6/100" is left.
        assertEquals(listOf(app.getString(R.string.edit_profile_min_char_tip, 5), "2/100"), texts(box.getChildAt(1)).filter { it.isNotEmpty() })
        et.setText("abcdef")
        assertEquals(true, ok)
        assertEquals(listOf("6/100"), texts(box.getChildAt(1)).filter { it.isNotEmpty() })
        val plain = EditText(activity)
        show(LinearLayout(activity).apply { addView(plain) })
        plain.wrapperContent(activity, { it.minCount = 0 }, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // With a minimum of 0, the added view is expected to be GONE.
        assertEquals(View.GONE, (plain.parent as ViewGroup).getChildAt(1).visibility)
    }

    @Test
    fun imagesLoadWithPlaceholdersAndSkipDeadScreens() {
        val iv = show(ImageView(activity))
        iv.load("${TestApp.server.url}files/none", option = "option_circle", cropInfo = CropInfoEntity("10", "10", "0", "0"))
        Kit.idleUntil { iv.drawable != null }
        val res = ImageView(activity)
        show(res).load(R.drawable.default_avatar)
        Kit.idleUntil { res.drawable != null }
        show(ImageView(activity)).load(Uri.parse("${TestApp.server.url}files/none"), centerCrop = false, roundingRadius = 0)
        // A view on a destroyed activity is expected to get no drawable.
        val dead = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        val gone = ImageView(dead)
        gone.load("${TestApp.server.url}files/none")
        assertNull(gone.drawable)
        val picture = java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
        // Stores a 300×200 PNG on the server, and the test then loads it back from files/half.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(TestApp.server.url + "s3/half").put(okhttp3.RequestBody.create(null, png)).build()).execute().close()
        val cropped = show(ImageView(activity))
        cropped.load("${TestApp.server.url}files/half", centerCrop = false, roundingRadius = 0, isAnimate = false,
            cropInfo = CropInfoEntity(imageHeight = "100", imageWidth = "300", left = "0", top = "100"))
        // Only the lower half stays: a 3:1 picture (Glide then fits it to the view).
        Kit.idleUntil { (cropped.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.width / it.height == 3 } == true }
    }

    @Test
    fun textViewDecorations() {
        val tv = TextView(activity)
        tv.setTextWithNumberFormat("12345678")
        assertEquals("1234 5678", tv.text.toString())
        var clicks = 0
        tv.text = SpannableString("link").apply { setSpan(object : ClickableSpan() { override fun onClick(widget: View) { clicks++ } }, 0, 4, 0) }
        show(tv)
        // Touch at (2,2), which lies over "link". The span fires on ACTION_UP, not on DOWN.
        tv.setOnTouchListener(MasonLinkMovementMethod.instance)
        val t = SystemClock.uptimeMillis()
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        assertEquals(0, clicks)
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2f, 2f, 0))
        assertEquals(1, clicks)
    }

    @Test
    fun viewsRenderIntoOneBitmap() {
        // Makes a plain view laid out at w×200.
        fun sized(w: Int) = View(activity).apply { measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY)); layout(0, 0, w, 200) }
        val bmp = listOf(sized(1080) to null, sized(900) to ScreenshotConfig(1.5f)).screenshot(gravity = Gravity.CENTER)
        // The scaled view is 1350 wide, and the bitmap takes its whole width.
        assertEquals(1350, bmp.width)
        // Heights stack: 200 for the first view plus 200 × 1.5 = 300 for the scaled view gives
        // 500.
        assertEquals(500, bmp.height)
        // A single view in portrait with no config keeps its own height of 200.
        val single = sized(300).screenshot(android.content.res.Configuration.ORIENTATION_PORTRAIT, Gravity.CENTER, null)
        assertEquals(200, (single as android.graphics.Bitmap).height)
    }

    @Test
    fun marginAndThrottledItemClicks() {
        val v = View(activity)
        FrameLayout(activity).addView(v, FrameLayout.LayoutParams(10, 10).apply { setMargins(1, 2, 3, 4) })
        // Only the top margin changes; the left, right and bottom margins set above (1, 3, 4) stay
        // as they were.
        v.margin(topMargin = 10)
        val drawee = show(SimpleDraweeView(activity))
        val uri = Uri.parse("${TestApp.server.url}files/none")
        drawee.setUriToFresco(uri)
        assertTrue(drawee.controller.toString().contains(uri.toString()))
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(listOf(1, 10, 3, 4), listOf(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin))
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, mutableListOf("a")) {
            override fun convert(holder: BaseViewHolder, item: String) {}
        }
        var taps = 0
        adapter.setOnItemClickListenerEx { _, _, _ -> taps++ }
        val rv = show(RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter })
        rv.getChildAt(0).performClick()
        // A second tap 200 ms after the first is ignored by the throttled listener.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        rv.getChildAt(0).performClick()
        assertEquals(1, taps)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Both the looper clock and real time move 600 ms before the third tap, which then counts.
        Thread.sleep(600)
        rv.getChildAt(0).performClick()
        assertEquals(2, taps)
    }

    @Test
    fun locationPickerFillsStateAndCity() {
        val db = LocationDatabase.getInstance().writableDatabase
        // CONFLICT_REPLACE overwrites any row with the same id instead of failing.
        db.insertWithOnConflict("country", null, ContentValues().apply { put("id", "c9"); put("name", "Aland"); put("code", "AL"); put("abbr", "AL") }, SQLiteDatabase.CONFLICT_REPLACE)
        for ((id, name) in listOf("4010" to "Aaa", "s9" to "Beta")) {
            db.insertWithOnConflict("state", null, ContentValues().apply { put("id", id); put("countryId", "c9"); put("name", name); put("abbr", name) },
                SQLiteDatabase.CONFLICT_REPLACE)
        }
        // The server returns the cities for state s9 in the order Zed, Ann. After Aland is picked,
        // the test expects state s9 (Beta) and city Ann (x1).
        Kit.seed("city_list/s9", """[{"cityId":"x2","cityName":"Zed"},{"cityId":"x1","cityName":"Ann"}]""")
        val view = show(LocationSelectView(activity))
        var last: LocationEntity? = null
        view.setChangeLocationCallback { last = it.copy() }
        // The starting country c0 is not in the table.
        view.setLocation(LocationEntity(country = "Nowhere", countryId = "c0"))
        view.findViewById<View>(R.id.ep_country).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as ChooseRegionDialog
        // Returns the first ListView found depth first inside the dialog's window.
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val list = find(dialog.window!!.decorView)!!
        Kit.idleUntil { list.adapter.count > 0 }
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Aland" }
        // Clicks the Aland row by position, with no view and an id of 0.
        list.performItemClick(null, index, 0)
        Kit.idleUntil { last?.cityId == "x1" }
        assertEquals(listOf("c9", "s9", "Beta", "Ann"), listOf(last!!.countryId, last!!.stateId, last!!.state, last!!.city))
    }

    @Test
    fun pageControlWalksThePages() {
        val pages = mutableListOf<Int>()
        val view = show(PageControlView(activity))
        view.setTotalPage(12)
        view.initPageComposite()
        view.setPageChangeListener(object : PageControlView.OnPageChangeListener {
            override fun pageChanged(pageControl: PageControlView, page: Int) { pages += page }
        })
        // Clicks the first direct TextView child whose label matches. The label must be on screen
        // after the previous tap, or first throws.
        fun tap(text: String) = (0 until view.childCount).map { view.getChildAt(it) }.first { it is TextView && it.text.toString() == text }.performClick()
        tap("5")
        tap("6")
        tap("7")
        // With page 7 current out of 12, the labels show 1, a gap, 6 to 8, a gap and 12.
        assertEquals(listOf("1", "...", "6", "7", "8", "...", "12"), texts(view))
        view.downPage!!.performClick()
        // downPage moves one page forward, from 7 to 8.
        assertEquals(listOf(5, 6, 7, 8), pages)
    }

    @Test
    fun musicPreviewSpinsAndPauses() {
        val view = show(SpotifyMusicPlayerView(activity))
        view.playMusic("http://music/a.mp3", activity)
        // Plays the part of the player: the helper reports its states to the view's listener.
        val helper = MusicPlayerHelper.getInstance()
        // changeState is not public, so it is made accessible and invoked directly.
        val report = MusicPlayerHelper::class.java.getDeclaredMethod("changeState", MusicPlayerHelper.PlayState::class.java)
            .apply { isAccessible = true }
        report.invoke(helper, MusicPlayerHelper.PlayState.state_play)
        assertTrue(view.isPlaying())
        report.invoke(helper, MusicPlayerHelper.PlayState.state_pause)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_music_play).visibility)
        // After stopAnim, a new play state must start the spinning again.
        view.stopAnim()
        report.invoke(helper, MusicPlayerHelper.PlayState.state_play)
        assertTrue(view.isPlaying())
    }

    @Test
    fun birthdayWheelsGiveAOneBasedMonth() {
        val got = mutableListOf<List<Int>>()
        // The month is passed as 2 and the callback reports 3, so the dialog takes a zero-based
        // month in and gives a one-based month out.
        val dialog = DatePickerDialog(activity, 0, 1990, 2, 7) { _, y, m, d -> got += listOf(y, m, d) }
        dialog.show()
        // A save and restore round trip must keep the chosen date.
        dialog.onRestoreInstanceState(dialog.onSaveInstanceState())
        // monthList is read reflectively and must hold all 12 months.
        val months = com.ralrofen.common.widget.datepicker.DateChooseView::class.java.getDeclaredField("monthList")
            .apply { isAccessible = true }.get(dialog.datePicker) as List<*>
        assertEquals(12, months.size)
        dialog.findViewById<View>(R.id.tvDone).performClick()
        assertEquals(listOf(listOf(1990, 3, 7)), got)
        assertEquals("Mar 7, 1990", dialog.catBirthdayText(1990, 3, 7))
    }

    @Test
    fun unevenRowsGiveTheScrolledOffset() {
        // Row heights cycle 100, 300, 50 over 40 rows, 5950 px in all.
        val heights = List(40) { listOf(100, 300, 50)[it % 3] }
        val list = RecyclerView(activity).apply {
            layoutManager = FixScrollLinearManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = heights.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(1080, heights[position])
                }
            }
        }
        activity.setContentView(list)
        fun layOut() = list.run {
            // The viewport is exactly 1080×400, so the largest offset is 5550, and the drags total
            // only 1450.
            measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 400)
        }
        layOut()
        var scrolled = 0
        for (drag in List(6) { 75 } + 1000) {
            list.scrollBy(0, drag)
            scrolled += drag
            // The offset must equal the distance scrolled, both right after the scroll and after a
            // fresh layout. For example, two drags of 75 give 150, which is the first 100 px row
            // plus 50 into the next.
            assertEquals(scrolled, list.computeVerticalScrollOffset())
            list.requestLayout()
            layOut()
            assertEquals(scrolled, list.computeVerticalScrollOffset())
        }
    }

    @Test
    fun coverStopsAfterBufferingMidSongAndEndImagesAddUp() {
        val view = show(SpotifyMusicPlayerView(activity))
        view.playMusic("http://music/b.mp3", activity)
        val report = MusicPlayerHelper::class.java.getDeclaredMethod("changeState", MusicPlayerHelper.PlayState::class.java)
            .apply { isAccessible = true }
        // Plays the states play, buffering, play and end, in that order, through the same private
        // reporter.
        for (state in listOf("play", "buffering", "play", "end")) report.invoke(MusicPlayerHelper.getInstance(), MusicPlayerHelper.PlayState.valueOf("state_$state"))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // After the song ends, the cover is expected to be back at rotation 0.
        assertEquals(0f, view.findViewById<View>(R.id.iv_music_cover).rotation)
        val tv = show(TextView(activity).apply { text = "Anna" })
        tv.addEndImage(R.drawable.default_avatar, click = {})
        tv.addEndImage(R.drawable.default_avatar)
        val text = tv.text as android.text.Spanned
        assertEquals(2, text.getSpans(0, text.length, android.text.style.ImageSpan::class.java).size)
        // Each call adds one ImageSpan, but only the call given a click adds a ClickableSpan.
        assertEquals(1, text.getSpans(0, text.length, ClickableSpan::class.java).size)
    }
}
