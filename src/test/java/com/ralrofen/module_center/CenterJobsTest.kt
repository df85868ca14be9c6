/*
 * Robolectric tests for the center module's screens: the list filters, the dating gallery
 * activity, fragment and picture dialog, the match-or-not result card, the show-off post rows and
 * the treatment-story form. Every test starts from the state that startApp() leaves and reaches
 * screens through routes, clicks and shadows. toast() and savedNames() read Robolectric shadows,
 * so a test can wait for the last toast and then check which images reached the media store.
 * Events is registered on the default EventBus only around a submit, and it collects the story
 * event that the submit posts.
 */
package com.ralrofen.module_center

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralrofen.TestApp
import com.ralrofen.common.Kit
import com.ralrofen.common.data.entity.PictureEntity
import com.ralrofen.common.data.entity.TypePhotoCommentEntity
import com.ralrofen.common.data.entity.TypePhotoFeedEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.event.TreatmentStoryEvent
import com.ralrofen.discover.firstRow
import com.ralrofen.discover.layOut
import com.ralrofen.discover.openRoute
import com.ralrofen.discover.pickInDialog
import com.ralrofen.discover.startApp
import com.ralrofen.discover.withText
import com.ralrofen.libs.BaseActivity
import com.ralrofen.module_center.careerlist.BusinessCareerFilter
import com.ralrofen.module_center.datinggallery.DatingGalleryActivity
import com.ralrofen.module_center.datinggallery.DatingGalleryDialog
import com.ralrofen.module_center.datinggallery.DatingGalleryFilter
import com.ralrofen.module_center.datinggallery.DatingGalleryFragment
import com.ralrofen.module_center.match_not.MatchOrNotViewModel
import com.ralrofen.module_center.showoff.ShowOffYourPicsAdapter
import com.ralrofen.module_center.success_story.SuccessStoryFilter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CenterJobsTest {
    /**
     * The Robolectric application; savedNames() inspects the inserts recorded on its content
     * resolver.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so each test builds on the app state that startApp() leaves.
     */
    @Before
    fun signIn() = startApp()

    /**
     * Returns null when no toast was shown or the toast's view is not a TextView, so tests can
     * poll with toast() != null.
     */
    private fun toast() = (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    /**
     * Lists the display name of each insert into the external images table, in insert order;
     * callers use single(), so exactly one saved image is expected.
     */
    private fun savedNames() = shadowOf(app.contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }.map { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME) }

    class Events {
        val got = mutableListOf<TreatmentStoryEvent>()
        @Subscribe fun on(e: TreatmentStoryEvent) { got += e }
    }

    @Test
    fun filtersNameTheirSortsCachesAndGender() {
        // The order here fixes the order of both expected lists: only the business-career filter
        // reports a gender option, and each filter returns its own cache key.
        val filters = listOf(BusinessCareerFilter(), DatingGalleryFilter(), SuccessStoryFilter())
        assertEquals(listOf(true, false, false), filters.map { it.hasGender() })
        assertEquals(listOf("KEY_CACHE_BUSINESS_CAREER_ENTITY", "KEY_CACHE_DATING_GALLERY_ENTITY", "KEY_CACHE_SUCCESS_STORY"), filters.map { it.cacheKey() })
        assertTrue(filters.all { it.getSortTypes(app).isNotEmpty() })
    }

    @Test
    fun galleryTitleScrollsToTopAndBackCloses() {
        val a = openRoute("/tabAppCenter/dating_gallery")
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is DatingGalleryFragment)
        val rv = a.findViewById<RecyclerView>(com.ralrofen.common.R.id.recycler_view)
        // Replaces the adapter with 100 rows of 200 px each, so the list is long enough that
        // position 60 is far from the top.
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 100
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(TextView(p.context).apply { height = 200 }) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {}
        }
        rv.scrollToPosition(60)
        // Forces a layout pass so the scroll takes effect before the title is clicked; the second
        // pass applies the scroll back to the top.
        rv.layOut()
        a.findViewById<View>(R.id.tvTopTitle).performClick()
        rv.layOut()
        assertEquals(0, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        a.findViewById<View>(R.id.back).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun galleryKeepsOnePageWhenRecreated() {
        // The activity is set up and then recreated; the count shows the restored fragment manager
        // holds one gallery fragment, not one per creation.
        val a = Robolectric.buildActivity(DatingGalleryActivity::class.java).setup().recreate().get()
        assertEquals(1, a.supportFragmentManager.fragments.count { it is DatingGalleryFragment })
    }

    @Test
    fun galleryDialogCountsAndDownloads() {
        // Stores a small body on the test server under s3/pic3 before the dialog's pictures, which
        // point at files/pic3 on the same server, are downloaded.
        OkHttpClient().newCall(Request.Builder().url(TestApp.server.url + "s3/pic3").put("jpeg".toByteArray().toRequestBody()).build()).execute().close()
        val a = openRoute("/tabAppCenter/dating_gallery")
        val fragment = a.supportFragmentManager.findFragmentById(R.id.container) as DatingGalleryFragment
        // Opens at index 2 of five pictures, so the one-based counter reads "3 / 5 ", including
        // the trailing space.
        val dialog = DatingGalleryDialog(fragment, 2, List(5) { PictureEntity(TestApp.server.url + "files/pic3") })
        dialog.show()
        assertEquals("3 / 5 ", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
        dialog.findViewById<View>(R.id.iv_download).performClick()
        // The download finishes asynchronously, so the test waits for the toast before it checks
        // the message and the saved file.
        Kit.idleUntil { toast() != null }
        assertEquals(app.getString(com.ralrofen.common.R.string.str_download_successfully), toast())
        assertTrue(savedNames().single().endsWith(".jpg"))
        dialog.findViewById<View>(R.id.ib_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun resultCardIsShownSavedAndTriedAgain() {
        val a = openRoute("/tabAppCenter/matchOrNotImage") as BaseActivity
        val vp = a.findViewById<ViewPager2>(R.id.vp_match_or_not)
        // Pushes a result pair straight into the activity's view model; the screen must react by
        // moving the pager to page 1 and showing the suggestion text.
        ViewModelProvider(a)[MatchOrNotViewModel::class.java].getResultLiveData().value =
            Pair(com.ralrofen.common.R.drawable.default_avatar, MatchOrNotViewModel.MatchOrNotResult("Looks friendly"))
        Kit.idleUntil { a.findViewById<TextView>(R.id.et_match_not_image_sug)?.text?.toString() == "Looks friendly" }
        assertEquals(1, vp.currentItem)
        val download = a.toolbar.right(com.ralrofen.common.R.drawable.ic_downlload_gallery)
        assertEquals(View.VISIBLE, download.visibility)
        // Taken before the click, because the saved file's name must be a millisecond number no
        // earlier than this, e.g. 1700000000123.jpg.
        val before = System.currentTimeMillis()
        download.performClick()
        Kit.idleUntil { toast() != null }
        assertEquals(app.getString(com.ralrofen.common.R.string.label_picture_saved_album), toast())
        assertTrue(savedNames().single().removeSuffix(".jpg").toLong() >= before)
        a.findViewById<View>(R.id.btn_try_again).performClick()
        // Runs the pending main-looper work so the pager's return to page 0 is applied before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, vp.currentItem)
    }

    @Test
    fun postRowShowsBrandAndOpensPhotoCommentsAndMenu() {
        var liked = -1
        var blocked: TypePhotoFeedEntity? = null
        // Of the five callbacks, only the second (the up-vote position) and the fourth (the
        // blocked post) are recorded.
        val adapter = ShowOffYourPicsAdapter({ _, _ -> }, { liked = it }, {}, { blocked = it }, {})
        val post = TypePhotoFeedEntity(attachId = "a1", url = "http://img/p.jpg", brand = "Gucci", userData = UserEntity(userId = "u2"),
            commentCnt = 5, comments = listOf(TypePhotoCommentEntity("Bo", "nice")))
        adapter.setList(listOf(post))
        val row = firstRow(adapter)
        assertEquals("Brand: Gucci", row.findViewById<TextView>(R.id.tvBrandContent).text.toString())
        row.findViewById<View>(R.id.ivPicture).performClick()
        val photo = TestApp.nextStartedActivity()!!
        assertEquals("/common/photoBrowser", Kit.paths.last())
        assertTrue(photo.getStringExtra("photos")!!.contains("\"attachId\":\"a1\""))
        // Each default passed here is the opposite of the expected value, so a missing extra makes
        // the check fail.
        assertEquals(listOf(0, false, true, true), listOf(photo.getIntExtra("index", -1), photo.getBooleanExtra("is_preview", true),
            photo.getBooleanExtra("IS_BLOCK_FINISH_PAGE", false), photo.getBooleanExtra("IS_SHOW_REPORT", false)))
        row.findViewById<View>(R.id.tvComment).performClick()
        val details = TestApp.nextStartedActivity()!!
        assertEquals("/tabAppCenter/showOffYourPicsDetails", Kit.paths.last())
        assertEquals(post, details.getSerializableExtra("KEY_SHOW_OFF_YOUR_PICS_DETAILS"))
        // A default of true means the check also fails if the delete flag is absent.
        assertFalse(details.getBooleanExtra("KEY_HAS_DELETE_ACTION", true))
        row.findViewById<View>(R.id.ivUpVote).performClick()
        // The up-vote callback receives the row position, which is 0 for the only row.
        assertEquals(0, liked)
        row.findViewById<View>(R.id.ic_more).performClick()
        val menu = ShadowDialog.getLatestDialog().window!!.decorView
        // single() also requires the block option to appear exactly once in the menu.
        menu.withText(app.getString(com.ralrofen.common.R.string.more_block)).single().performClick()
        assertEquals(post, blocked)
    }

    @Test
    fun storyIsSubmittedOnceEveryFieldIsMet() {
        val a = openRoute("/tabAppCenter/std_story/add")
        val submit = a.findViewById<Button>(R.id.btSubmit)
        fun type(id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
        // Every field except the title is filled, so the check at 181 shows that the title alone
        // still blocks submission.
        type(R.id.etMyCondition, "c".repeat(200))
        type(R.id.etDrugsDosages, "d".repeat(20))
        type(R.id.etEfficacy, "good")
        type(R.id.etSideEffect, "none")
        a.findViewById<View>(R.id.livingWIth).performClick()
        pickInDialog("HPV")
        assertFalse(submit.isEnabled)
        type(R.id.etTitleStory, "My story")
        assertTrue(submit.isEnabled)
        // Toggles anonymous posting, which the stored request must show as "story[anonymous]":"1".
        a.findViewById<View>(R.id.tvAnonymously).performClick()
        val events = Events()
        // Registered before the click so that the event posted during submission is caught, and
        // unregistered afterwards so it does not outlive this test.
        EventBus.getDefault().register(events)
        submit.performClick()
        Kit.idleUntil { a.isFinishing }
        EventBus.getDefault().unregister(events)
        // The stored request is checked as JSON text; the disability value "2" is expected after
        // choosing HPV.
        val stored = Kit.state("add_treatment_story")
        assertTrue(listOf("\"story[title]\":\"My story\"", "\"story[disability]\":\"2\"", "\"story[anonymous]\":\"1\"", "\"story[efficacy]\":\"good\"")
            .all { it in stored })
        assertTrue(events.got.single().isCreatePost)
        // The created story's id in the request must equal the postId carried by the event.
        assertTrue(stored.contains("\"storyId\":\"${events.got.single().postId}\""))
    }

    @Test
    fun backAsksBeforeDiscardingOnlyWhenSomethingWasEntered() {
        // With an empty form, back finishes the screen at once; once the efficacy field has text,
        // back keeps the screen open and shows the discard prompt instead.
        val empty = openRoute("/tabAppCenter/std_story/add")
        empty.onBackPressed()
        assertTrue(empty.isFinishing)
        val typed = openRoute("/tabAppCenter/std_story/add")
        typed.findViewById<EditText>(R.id.etEfficacy).setText("x")
        typed.onBackPressed()
        assertFalse(typed.isFinishing)
        assertEquals(1, ShadowDialog.getLatestDialog().window!!.decorView.withText("DISCARD YOUR POST?").size)
    }
}
