/*
 * Robolectric tests for the user profile list: the identity header, the album tab strip, each
 * photo cell type and the verified-photo dialog. Each case binds one adapter row through
 * MpuKit.bindRow, reads texts and visibility, clicks views and checks the result: started
 * activities, recorded routes, dialogs, or the list and counters the test passes into the
 * providers. setUp signs "u1" in before each test with the two routes the clicks reach. JUnit
 * makes a new instance per test, so opened, requested and reminded start empty each time.
 */
package com.ralrofen.profile

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.TestApp
import com.ralrofen.common.Kit
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.extend.CustomMasonRecyclerIndicatorView
import com.ralrofen.common.manager.UserManager
import com.ralrofen.moment.MpuKit
import com.ralrofen.moment.MpuKit.bindRow
import com.ralrofen.moment.MpuKit.texts
import com.ralrofen.profile.adapter.UserProfileBaseAdapter
import com.ralrofen.profile.adapter.UserProfileIdentityInfoProvider
import com.ralrofen.profile.adapter.UserProfilePhotoAlbumSectionProvider
import com.ralrofen.profile.adapter.UserProfilePhotoCustomProvider
import com.ralrofen.profile.adapter.UserProfilePhotoEmptyProvider
import com.ralrofen.profile.adapter.UserProfilePhotoLuxuryProvider
import com.ralrofen.profile.adapter.UserProfilePhotoPetProvider
import com.ralrofen.profile.adapter.UserProfilePhotoPrivateProvider
import com.ralrofen.profile.adapter.UserProfilePhotoPublicProvider
import com.ralrofen.profile.adapter.UserProfilePhotoRemindProvider
import com.ralrofen.profile.adapter.UserProfilePhotosAdapter
import com.ralrofen.profile.dialog.UserVerifiedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @Before
    fun setUp() = MpuKit.signIn("/user/pride/month", "/user/verifyId")

    /**
     * anna is "u2", not the signed-in "u1". Being online with no hide or block flag is what leaves
     * tv_online visible.
     */
    private val anna = UserEntity(userId = "u2", username = "Anna", age = 29, gender = 2, headline = "hi", member = 1, isOnline = true, verified = 1, lgbtLogo = 1)

    /**
     * The list holds a single item, so row 0 is the identity row.
     */
    private fun identity(user: UserEntity) = bindRow(UserProfileBaseAdapter(user).apply { addItemProvider(UserProfileIdentityInfoProvider()); setList(listOf("2")) })

    @Test
    fun identityBlock() {
        val row = identity(anna)
        // gender = 2 renders as "Female" beside the age, and the headline "hi" is shown
        // upper-cased inside quotes.
        assertEquals(listOf("Anna", "29, Female", "\"HI\""), listOf(R.id.user_name, R.id.profile_age_location, R.id.profile_user_sign).map { row.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.user_tag, R.id.tv_online).map { row.findViewById<View>(it).visibility })
        row.findViewById<View>(R.id.lgbtMonthLogo).performClick()
        // A logo click is checked twice: by the KEY_OPEN_FROM extra of the started activity and by
        // the last recorded route.
        assertEquals("KEY_OPEN_FROM_PROFILE", TestApp.nextStartedActivity()!!.getStringExtra("KEY_OPEN_FROM"))
        assertEquals("/user/pride/month", Kit.paths.last())
        row.findViewById<View>(R.id.profile_iv_photo_verify).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is UserVerifiedDialog)
        // Hiding the profile or being blocked by anna each hides the online badge, even though
        // isOnline stays true.
        for (hidden in listOf(anna.copy(isHideProfile = true), anna.copy(isBlockedMe = true))) {
            assertEquals(View.GONE, identity(hidden).findViewById<View>(R.id.tv_online).visibility)
        }
    }

    @Test
    fun albumTabs() {
        // ph(n) builds n photos with attachIds "1" to "n".
        val ph = { n: Int -> (1..n).map { PhotoEntity(attachId = "$it") } }
        var clicked = 0
        val section = UserProfilePhotoAlbumSectionProvider { clicked = it }
        val adapter = UserProfileBaseAdapter(UserEntity(userId = "u2", photos = ph(3), petAlbum = ph(2))).apply { addItemProvider(section); setList(listOf("28")) }
        val row = bindRow(adapter)
        // The indicator is laid out on its own, capped at 200 px high, so its tab children exist
        // before texts reads them.
        val tabs = MpuKit.layout(row.findViewById<CustomMasonRecyclerIndicatorView>(R.id.indicator_album_section), 200)
        assertEquals(listOf("Public(3)", "Pet(2)"), texts(tabs).map { it.text.toString() })
        (tabs as android.view.ViewGroup).getChildAt(1).performClick()
        // The second tab (Pet) hands 1007 to the callback, the same number photoCells uses as a
        // cell type.
        assertEquals(1007, clicked)
        // After a recount that leaves only public photos, the strip is hidden.
        val rv = (row.parent as RecyclerView).apply { itemAnimator = null }
        // Only the pet album is emptied, leaving 3 public photos.
        adapter.user = adapter.user.copy(petAlbum = listOf())
        section.notifyPhotoSection()
        assertEquals(View.GONE, MpuKit.rows(rv)[0].findViewById<View>(R.id.indicator_album_section).visibility)
    }

    private val opened = mutableListOf<String>()
    private var requested = 0
    private var reminded = 0

    /**
     * Each call builds two activities: owner, which the providers receive, and the one bindRow
     * creates.
     */
    private fun photo(type: Int, user: UserEntity): View {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Records "type:attachId", so a click on type 1001 adds "1001:9".
        val open = { p: PhotoEntity -> opened.add("$type:${p.attachId}"); Unit }
        // All seven providers are registered. The type given to UserProfilePhotosAdapter decides
        // which one draws the single photo "9".
        return bindRow(UserProfilePhotosAdapter(user, type).apply {
            listOf(UserProfilePhotoPublicProvider(owner, open), UserProfilePhotoLuxuryProvider(owner, open), UserProfilePhotoPetProvider(owner, open),
                UserProfilePhotoCustomProvider(owner, open), UserProfilePhotoPrivateProvider(owner, { requested++ }, open),
                UserProfilePhotoRemindProvider { reminded++ }, UserProfilePhotoEmptyProvider()).forEach { addItemProvider(it) }
            setList(listOf(PhotoEntity(attachId = "9", image = "http://x/9.jpg")))
        })
    }

    /**
     * Three private photos, private status 0 and no photo reminder yet; tests copy this user to
     * change one field.
     */
    private val other = UserEntity(userId = "u2", privateAlbumCnt = 3, privateAlbumStatus = 0, hasRequestedPhoto = 0)

    @Test
    fun photoCells() {
        for (type in listOf(1001, 1003, 1007, 1008)) {
            val cell = photo(type, other)
            assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.topMask).visibility)
            cell.findViewById<View>(R.id.iv_profile_photo).performClick()
        }
        assertEquals(listOf("1001:9", "1003:9", "1007:9", "1008:9"), opened)
        // The same cell on the signed-in user's own profile ("u1") hides topMask.
        assertEquals(View.GONE, photo(1001, other.copy(userId = "u1")).findViewById<View>(R.id.topMask).visibility)
        // Type 1006 is only bound, to check that it renders without throwing.
        photo(1006, other)
    }

    @Test
    fun privateCell() {
        val locked = photo(1002, other)
        assertEquals("REQUEST ACCESS", locked.findViewById<TextView>(R.id.tv_request_private_access).text.toString())
        locked.findViewById<View>(R.id.tv_request_private_access).performClick()
        val pending = photo(1002, other.copy(privateAlbumStatus = 2)).findViewById<TextView>(R.id.tv_request_private_access)
        assertEquals("Access requested", pending.text.toString())
        // After clicks on both the REQUEST ACCESS cell and the "Access requested" cell, the
        // request callback has run once in total.
        pending.performClick()
        assertEquals(1, requested)
        // Status 1 lets the photo open; "1002:9" is the only entry because no locked photo was
        // clicked.
        photo(1002, other.copy(privateAlbumStatus = 1)).findViewById<View>(R.id.iv_profile_photo).performClick()
        assertEquals(listOf("1002:9"), opened)
    }

    @Test
    fun remindCell() {
        val remind = photo(1005, other).findViewById<TextView>(R.id.photo_request)
        assertEquals("Remind to add a photo", remind.text.toString())
        remind.performClick()
        val done = photo(1005, other.copy(hasRequestedPhoto = 1)).findViewById<TextView>(R.id.photo_request)
        assertEquals("Reminded", done.text.toString())
        // As with private access, the two clicks together run the remind callback once.
        done.performClick()
        assertEquals(1, reminded)
    }

    @Test
    fun verifiedDialog() {
        // The signed-in user is made unverified, which the test expects to lead verifyBtn to the
        // verify route.
        UserManager.getInstance().user = MpuKit.me.copy(verified = 0)
        val d = UserVerifiedDialog(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), UserEntity(userId = "u2", username = "anna", avatar = "x"))
        d.show()
        // The name is shown upper-cased, and the app name comes from resources.
        assertEquals("ANNA's profile picture has been verified by ${d.context.getString(R.string.app_short_name)}.", d.findViewById<TextView>(R.id.content).text.toString())
        d.findViewById<View>(R.id.verifyBtn).performClick()
        // Consumes the started activity; only the recorded route is checked.
        TestApp.nextStartedActivity()
        assertEquals("/user/verifyId", Kit.paths.last())
    }
}
