/*
 * Drives the discover features through real screens and views. Shared helpers open a route the way
 * the app does, sign in and bind routes, lay views out on a fixed 1080x1920 frame, and pick rows
 * from list dialogs by polling with Kit.idleUntil. Filter tests save a FilterEntity, open the
 * search filter screen, act on it by touch and dialog clicks, and read the outcome from the
 * activity-scoped DiscoverSearchModel's newSearchFilterEntity. Other tests read server lists
 * seeded with Kit.seed, the search params IDiscoverProvider builds from the saved filter, the
 * back-to-top guide overlay and the search banner row.
 */
package com.ralrofen.discover

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jaygoo.widget.RangeSeekBar
import com.ralrofen.TestApp
import com.ralrofen.common.Kit
import com.ralrofen.common.data.BrowseLocationType
import com.ralrofen.common.data.SearchFilterManager
import com.ralrofen.common.data.entity.FilterEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.guide.impl.ClipOutDrawable
import com.ralrofen.common.router.go
import com.ralrofen.common.router.provider.IDiscoverProvider
import com.ralrofen.discover.net.DiscoverApiService
import com.ralrofen.discover.viewmodel.DiscoverSearchModel
import com.ralrofen.discover.widget.DiscoverBackToTopGuide
import com.ralrofen.discover.widget.SearchBannerAdapter
import com.ralrofen.libs.extend.dp2Px
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Opens the screen of a route the way the app does: go(path), then the started intent. */
internal fun openRoute(path: String): FragmentActivity {
    // With no caller, go records the start on TestApp, and the next line takes that intent.
    go(path)
    val intent = TestApp.nextStartedActivity()!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
    // Idling the main looper runs work posted during create and resume before callers read any
    // views.
    return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
}

/** Stand-in server, preferences, the signed-in user and ARouter bound to this test's app. */
internal fun startApp(user: UserEntity? = UserEntity(userId = "u1", member = 1)) {
    // Signs the user in first, then binds routes; tests call this from @Before, and one test calls
    // it again to replace the user.
    TestApp.signIn(user)
    Kit.routes()
}

/**
 * Returns every view under this one whose text matches, using Android's case-insensitive text
 * search.
 */
internal fun View.withText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

internal fun <V : View> V.layOut() = apply {
    // EXACTLY specs force a 1080x1920 size whatever the layout params say, and layout places the
    // view at the origin, so children exist without a window.
    measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Binds adapter in a RecyclerView of a 1080x1920 screen and gives its first row. */
internal fun firstRow(adapter: RecyclerView.Adapter<*>): View {
    val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // A LinearLayoutManager creates rows only after a layout pass, which layOut supplies;
    // getChildAt(0) is then adapter position 0.
    val rv = RecyclerView(a).apply { layoutManager = LinearLayoutManager(a); this.adapter = adapter }
    a.setContentView(rv)
    return rv.layOut().getChildAt(0)
}

/** Clicks the row named text of the latest list dialog, once it is listed. */
internal fun pickInDialog(text: String) {
    var list: ListView? = null
    // Each pass looks up the latest dialog's ListView again and stops once text is one of its
    // rows, so a dialog or adapter that fills in later is still found.
    Kit.idleUntil { list = ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) }; text in list.rows() }
    // Clicks by row index; the id argument is passed as 0.
    list!!.performItemClick(list, list.rows().indexOf(text), 0)
}

/**
 * A null list or adapter gives an empty list, so the membership check above is false rather than
 * throwing.
 */
private fun ListView?.rows() = (0 until (this?.adapter?.count ?: 0)).map { this!!.adapter.getItem(it) }

/**
 * Depth-first search that returns the first ListView in child order, or null if there is none.
 */
private fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

@RunWith(RobolectricTestRunner::class)
class DiscoverJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = startApp()

    private fun filterScreen(saved: FilterEntity): Pair<Activity, DiscoverSearchModel> {
        // The filter is saved before the screen opens, because the screen reads it when created.
        SearchFilterManager.getInstance().saveSearchFilterEntity(saved)
        val a = openRoute("/discover/srarchFilter")
        return a to ViewModelProvider(a)[DiscoverSearchModel::class.java]
    }

    private fun drag(bar: RangeSeekBar, from: Float, to: Float) {
        // Maps an age from 18 to 80 onto the bar's track, with the thumbs inset 12dp on each side;
        // for example v=18 lands at paddingLeft+12dp and v=80 lands 12dp in from the right
        // padding.
        fun x(v: Float) = bar.paddingLeft + 12.dp2Px() + (v - 18) / 62 * (bar.width - bar.paddingLeft - bar.paddingRight - 24.dp2Px())
        val t = SystemClock.uptimeMillis()
        // Down at the start value, then move and up at the target value, all stamped with the same
        // time at y=10 inside the bar.
        for ((action, v) in listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to))
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x(v), 10f, 0))
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun ageRangeAndSeeking() {
        // A saved 79-80 is shown as 77-80, because a span this narrow is widened to three years
        // while staying within the cap of 80.
        val (a, vm) = filterScreen(FilterEntity(minAge = 79, maxAge = 80, seeking = 2))
        assertEquals("77 - 80", a.text(R.id.tv_age))
        val bar = a.findViewById<RangeSeekBar>(R.id.rsb_age)
        // The first drag moves the lower thumb from 77 to 30, and the second moves the upper thumb
        // from 80 to 33.
        drag(bar, 77f, 30f)
        drag(bar, 80f, 33f)
        assertEquals("30 - 33", a.text(R.id.tv_age))
        // The range tip shows right after dragging and is gone once 810 ms have passed on the main
        // looper.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_age_range_tip).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(810))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_age_range_tip).visibility)
        assertEquals(30 to 33, vm.newSearchFilterEntity.value!!.let { it.minAge to it.maxAge })
        // Picking the first seeking row and confirming gives 3 in both seekChange and the filter,
        // where 2 was saved.
        a.findViewById<View>(R.id.fs_seeking).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        find(dialog.window!!.decorView)!!.let { it.performItemClick(it, 0, 0) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3L, vm.seekChange.value)
        assertEquals(3L, vm.newSearchFilterEntity.value!!.seeking)
    }

    @Test
    fun savedAgesAreSwappedClampedAndWidened() {
        // Three saved cases: swapped ages 40/30 show as 30-40, out-of-range 10/99 are clamped to
        // 18-80, and a too-narrow 20/21 is widened to 20-23.
        for ((saved, shown) in listOf(FilterEntity(minAge = 40, maxAge = 30) to "30 - 40",
                FilterEntity(minAge = 10, maxAge = 99) to "18 - 80", FilterEntity(minAge = 20, maxAge = 21) to "20 - 23"))
            assertEquals(shown, filterScreen(saved).first.text(R.id.tv_age))
    }

    @Test
    fun regionThenCurrentLocation() {
        // Seeds the city lists the screen fetches: state 4005 has none, and state 3803 has one
        // city.
        Kit.seed("city_list/4005", "[]")
        Kit.seed("city_list/3803", """[{"cityId":"v1","cityName":"Vancouver"}]""")
        val (a, vm) = filterScreen(FilterEntity(latitude = 1.5, longitude = 2.5, country = "Canada", countryId = "38",
            state = "Ontario", stateId = "3801", city = "Toronto", cityId = "t1"))
        a.findViewById<View>(R.id.tv_location_region_label).performClick()
        assertTrue(a.findViewById<View>(R.id.cb_region).isActivated)
        a.findViewById<View>(R.id.fsState).performClick()
        pickInDialog("British Columbia")
        // Waits for the state field to be enabled again before reading the filter; choosing a new
        // state clears cityId.
        Kit.idleUntil { a.findViewById<View>(R.id.fsState).isEnabled }
        assertEquals(listOf("3803", ""), vm.newSearchFilterEntity.value!!.let { listOf(it.stateId, it.cityId) })
        a.findViewById<View>(R.id.fsCountry).performClick()
        pickInDialog("United States")
        // Changing the country clears the chosen state.
        assertEquals("", vm.newSearchFilterEntity.value!!.stateId)
        a.findViewById<View>(R.id.fsState).performClick()
        pickInDialog("California")
        Kit.idleUntil { a.findViewById<View>(R.id.fsState).isEnabled }
        // After California, cityId is "-1" and the city field is hidden.
        assertEquals("-1", vm.newSearchFilterEntity.value!!.cityId)
        assertEquals(View.GONE, a.findViewById<View>(R.id.fsCity).visibility)

        // Updating the location opens /common/chooseMap for result 1001 and passes the saved lat
        // and lon as JSON.
        a.findViewById<View>(R.id.tv_update_location).performClick()
        var map: ShadowActivity.IntentForResult? = null
        Kit.idleUntil { shadowOf(a).nextStartedActivityForResult?.also { map = it } != null }
        assertEquals(1001, map!!.requestCode)
        assertEquals("/common/chooseMap", Kit.paths.last())
        assertTrue(map!!.intent.getStringExtra("RESULT_CURRENT_LOCATION_STR")!!.contains("\"lat\":1.5,\"lon\":2.5"))
        // Returning a location JSON sets the label from curAddress, switches locationType to
        // CURRENT_LOCATION and shows the distance slider.
        shadowOf(a).receiveResult(map!!.intent, Activity.RESULT_OK,
            Intent().putExtra("RESULT_CURRENT_LOCATION_STR", """{"lat":40.7,"lon":-74.0,"curAddress":"New York, NY"}"""))
        assertEquals("New York, NY", a.text(R.id.tv_location_current_location))
        assertEquals(BrowseLocationType.CURRENT_LOCATION, vm.newSearchFilterEntity.value!!.locationType)
        assertEquals(40.7, vm.newSearchFilterEntity.value!!.latitude, 0.0)
        // The distance slider belongs to current location and is shown with it.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.cl_distance).visibility)
    }

    @Test
    fun currentLocationIsGoldOnly() {
        // Signs in again as member 0; tapping current location then routes to a /payment/ path and
        // leaves the type at ANYWHERE.
        startApp(UserEntity(userId = "u1", member = 0))
        val (a, vm) = filterScreen(FilterEntity())
        a.findViewById<View>(R.id.cb_current_location).performClick()
        assertTrue(Kit.paths.last().startsWith("/payment/"))
        assertEquals(BrowseLocationType.ANYWHERE, vm.newSearchFilterEntity.value!!.locationType)
    }

    @Test
    fun discoverListsComeFromTheServer() {
        // With three seeded users, newSearch for gender 1 returns a and c, while extSearch for
        // gender 2 in country 38 returns only b.
        Kit.seed("users", """[{"userId":"a","seeking":1},{"userId":"b","seeking":2,"countryId":"38"},{"userId":"c","seeking":3,"countryId":"38"}]""")
        assertEquals(listOf("a", "c"), DiscoverApiService.api.newSearch(mapOf("find[gender]" to 1)).blockingFirst().data!!.map { it.userId })
        assertEquals(listOf("b"), DiscoverApiService.api.extSearch(mapOf("find[gender]" to 2, "find[country]" to "38"), 1)
            .blockingFirst().data!!.list.map { it.userId })
    }

    @Test
    fun providerGivesTheSavedFilterAsSearchParams() {
        // The provider is fetched by interface type and reads whatever filter was saved most
        // recently.
        val provider = ARouter.getInstance().navigation(IDiscoverProvider::class.java)
        fun save(type: BrowseLocationType) = SearchFilterManager.getInstance().saveSearchFilterEntity(
            FilterEntity(locationType = type, countryId = "38", cityId = "-1", latitude = 1.5, distance = 25, minAge = 20))
        save(BrowseLocationType.CURRENT_LOCATION)
        assertTrue(provider.isSearchByCurrentLocation())
        // With no maxAge saved, the params carry 99; current location adds lat, lon and distance,
        // and seeking comes back as a Long.
        assertEquals(mapOf("find[seeking]" to 0L, "find[minAge]" to 20, "find[maxAge]" to 99, "find[lat]" to 1.5, "find[lon]" to 0.0,
            "find[distance]" to 25), provider.getFilterParams())
        save(BrowseLocationType.REGION)
        assertFalse(provider.isSearchByCurrentLocation())
        // Region search carries country, state and city and has no lat key, while anywhere keeps
        // only seeking and the two ages.
        assertEquals(listOf("38", "", "-1", null), listOf("find[country]", "find[state]", "find[city]", "find[lat]").map { provider.getFilterParams()[it] })
        save(BrowseLocationType.ANYWHERE)
        assertEquals(setOf("find[seeking]", "find[minAge]", "find[maxAge]"), provider.getFilterParams().keys)
    }

    @Test
    fun guideDimsAroundTheTargetUntilTapped() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(a)
        val target = View(a)
        // Places the target at x 100, y 200 with a size of 100x50.
        root.addView(target, FrameLayout.LayoutParams(100, 50).apply { leftMargin = 100; topMargin = 200 })
        a.setContentView(root)
        var next = 0
        DiscoverBackToTopGuide(target).show(root) { next++ }
        // Runs the work show() posted, so the overlay is attached as the root's second child.
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = root.getChildAt(1)
        val hole = overlay.background as ClipOutDrawable
        assertEquals(0xAA000000.toInt(), hole.color)
        val d = 5.dp2Px().toFloat()
        // Expected hole: the left edge is 100+d, the top stays at 200, the right edge is 200+d and
        // the bottom is 250+d, with d equal to 5dp.
        assertEquals(listOf(100 + d, 200f, 200 + d, 250 + d), hole.targetBounds.let { listOf(it.left, it.top, it.right, it.bottom) })
        assertEquals(90.dp2Px(), (overlay.findViewById<View>(R.id.add_discover_tips).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // One tap runs the callback once and removes the overlay from the root.
        overlay.performClick()
        assertEquals(1, next)
        assertNull(overlay.parent)
    }

    @Test
    fun bannerPageShowsTextAndUnderlinedAction() {
        // The banner adapter is bound in a laid-out list, and page 0 is read.
        val page = firstRow(SearchBannerAdapter(listOf("See who viewed you")))
        assertEquals("See who viewed you", page.findViewById<TextView>(R.id.tv_search_banner_content).text.toString())
        val action = page.findViewById<TextView>(R.id.tv_search_banner_action).text as Spanned
        assertEquals(app.getString(R.string.label_get_full_access), action.toString())
        // single() requires exactly one underline, and that span must cover the whole action text.
        val underline = action.getSpans(0, action.length, UnderlineSpan::class.java).single()
        assertEquals(0 to action.length, action.getSpanStart(underline) to action.getSpanEnd(underline))
    }
}
