/*
 * Exercises the helpers in com.ralrofen.common.router: go, fragmentNavigation, goUpgrade,
 * goPlayVideo, goProfile and jumpPhoneBrowser. Each test binds the routes with TestApp.router()
 * first. Launches made without a caller are read from TestApp.nextStartedActivity(). Launches made
 * through an activity or fragment are read from that activity's Robolectric shadow. The paywall
 * choice is driven by the value in PaymentPlanManager's LiveData, and the hidden-profile hint
 * counter lives in SharedPreferenceUtil, which is initialized before goProfile uses it.
 */
package com.ralrofen.common

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.TestApp
import com.ralrofen.common.activity.photo.EditPhotoActivity
import com.ralrofen.common.activity.video.PlayVideoActivity
import com.ralrofen.common.data.entity.PaymentPlanEntity
import com.ralrofen.common.data.entity.PromoEntity
import com.ralrofen.common.manager.PaymentPlanManager
import com.ralrofen.common.router.CompDisCover
import com.ralrofen.common.router.CompUser
import com.ralrofen.common.router.fragmentNavigation
import com.ralrofen.common.router.go
import com.ralrofen.common.router.goPlayVideo
import com.ralrofen.common.router.goProfile
import com.ralrofen.common.data.entity.ListUserEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.profile.activity.UserProfileActivity
import com.ralrofen.user.activity.EditProfileActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.ralrofen.common.router.goUpgrade
import com.ralrofen.common.router.jumpPhoneBrowser
import com.ralrofen.libs.extend.int
import com.ralrofen.payment.activity.BigSavePaymentActivity
import com.ralrofen.payment.activity.BisexualDayActivity
import com.ralrofen.payment.activity.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RouterTest {
    @Before
    fun setUp() = TestApp.router()

    @Test
    fun unknownPathsOpenNothingAndResultFormsReachTheCaller() {
        var arrived = false
        // An unregistered path returns an empty string, never calls onArrival and starts no
        // activity.
        assertEquals("", go("/nowhere/at/all", onArrival = { arrived = true }))
        assertNull(TestApp.nextStartedActivity())
        assertTrue(!arrived)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Passing a caller activity and request code 7 makes this a for-result start on that
        // activity.
        go("/common/editPhoto", activity, 7) { withBoolean("edit_need_caption", true) }
        // Reads and drops whatever TestApp recorded for this launch; the for-result start is
        // checked on the activity's shadow instead.
        TestApp.nextStartedActivity()
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, forResult.requestCode)
        assertEquals(EditPhotoActivity::class.java.name, forResult.intent.component?.className)

        val fragment = Fragment()
        // The fragment is attached with commitNow before fragmentNavigation, because a detached
        // fragment cannot start an activity for a result.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        fragmentNavigation(fragment, ARouter.getInstance().build("/common/playVideo").withString("k", "v"), 9)
        // A fragment's for-result start goes through its host, so it shows up on the activity's
        // shadow together with the Postcard's extras.
        val fromFragment = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PlayVideoActivity::class.java.name, fromFragment.intent.component?.className)
        assertEquals("v", fromFragment.intent.getStringExtra("k"))
    }

    @Test
    fun upgradeOpensThePaywallThePromoAsksFor() {
        // A promo id equal to the bisexual_day_promo_id resource selects BisexualDayActivity, and
        // openFrom is passed on as PAYMENT_OPEN_FROM.
        val plan = PaymentPlanManager.instance.paymentPlanLiveData
        plan.value = PaymentPlanEntity(promo = PromoEntity(promoId = int(R.integer.bisexual_day_promo_id)))
        goUpgrade(openFrom = "Test")
        val bisexual = TestApp.nextStartedActivity()
        assertEquals(BisexualDayActivity::class.java.name, bisexual?.component?.className)
        assertEquals("Test", bisexual?.getStringExtra("PAYMENT_OPEN_FROM"))

        // Promo id -5 matches neither case, so the promo type decides: type 2 opens
        // BigSavePaymentActivity, and type 0 opens PaymentActivity.
        plan.value = PaymentPlanEntity(promo = PromoEntity(promoId = -5, type = 2))
        goUpgrade()
        assertEquals(BigSavePaymentActivity::class.java.name, TestApp.nextStartedActivity()?.component?.className)

        plan.value = PaymentPlanEntity(promo = PromoEntity(promoId = -5, type = 0))
        // Banner type, gender and product index reach PaymentActivity as extras, along with
        // PAYMENT_ACTIVITY set to PAYMENT_ACTIVITY_NORMAL.
        goUpgrade(bannerType = "b", userGender = 2, selectProductIndex = 1)
        val regular = TestApp.nextStartedActivity()
        assertEquals(PaymentActivity::class.java.name, regular?.component?.className)
        assertEquals("b", regular?.getStringExtra("PAYMENT_BANNER_TYPE"))
        assertEquals(2, regular?.getIntExtra("PAYMENT_BANNER_USER_GENDER", 0))
        assertEquals(1, regular?.getIntExtra("PAYMENT_ITEM_CURRENT_SELECT_INDEX", 0))
        assertEquals("PAYMENT_ACTIVITY_NORMAL", regular?.getStringExtra("PAYMENT_ACTIVITY"))
    }

    @Test
    fun webLinksAndVideosOpenTheirScreens() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // jumpPhoneBrowser starts an ACTION_VIEW intent on the given activity rather than through
        // ARouter, so it is read from that activity's shadow.
        jumpPhoneBrowser(activity, "https://example.com/a", "A")
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.com/a", view.dataString)

        goPlayVideo(userId = "u1", videoUri = "v.mp4")
        val video = TestApp.nextStartedActivity()
        assertEquals(PlayVideoActivity::class.java.name, video?.component?.className)
        // The video URI is carried inside the serialized PARAM_VIDEO_ENTITY string, while the user
        // id travels as its own extra.
        assertTrue(video!!.getStringExtra("PARAM_VIDEO_ENTITY")!!.contains("v.mp4"))
        assertEquals("u1", video.getStringExtra("PARAM_USER_ID"))
        // Without a videoUri, goPlayVideo starts nothing.
        goPlayVideo(userId = "u1")
        assertNull(TestApp.nextStartedActivity())
        // The path constant is compared with its spelling exactly as registered; DiscoverJobsTest
        // opens the same path.
        assertEquals("/discover/srarchFilter", CompDisCover.SearchFilter.PATH)
        assertNotEquals(CompUser.BookMark.PATH, CompUser.ConsultAdvisor.PATH)
    }

    @Test
    fun profileOpensOthersEditsOwnAndHintsHiddenThrice() {
        // Preferences must be initialized before goProfile, because the hidden-profile click count
        // is read and written there.
        SharedPreferenceUtil.initSp(RuntimeEnvironment.getApplication())
        UserManager.getInstance().user = UserEntity(userId = "u1")
        goProfile(userId = "u2", pageFrom = "Moments")
        val other = TestApp.nextStartedActivity()!!
        assertEquals(UserProfileActivity::class.java.name, other.component?.className)
        assertEquals("u2", other.getStringExtra("profile_user_id"))
        assertEquals("Moments", other.getStringExtra("Page_from"))
        // A plain profile open carries jumpToAlbum -1 and showGoSearch true.
        assertEquals(-1, other.getIntExtra("jumpToAlbum", 0))
        assertTrue(other.getBooleanExtra("showGoSearch", false))
        // When the ListUserEntity passed in is the signed-in user u1, EditProfileActivity opens
        // even though userId is u2, with key_tab_edit false and allow_direct_back true.
        goProfile(ListUserEntity(userId = "u1"), userId = "u2", pageFrom = "Moments")
        val own = TestApp.nextStartedActivity()!!
        assertEquals(EditProfileActivity::class.java.name, own.component?.className)
        assertTrue(!own.getBooleanExtra("key_tab_edit", true) && own.getBooleanExtra("allow_direct_back", false))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Four taps on a hidden profile start nothing, show three dialogs and leave the stored
        // count at 3, so the fourth tap shows no dialog.
        repeat(4) { goProfile(userId = "u2", pageFrom = "Moments", isHidden = true, context = activity) }
        assertNull(TestApp.nextStartedActivity())
        assertEquals(3, ShadowDialog.getShownDialogs().size)
        // The key is read exactly as written, including "(user_id)".
        assertEquals(3, SharedPreferenceUtil.get<Int>("KEY_CLICK_HIDDEN(user_id)", 0))
    }
}
