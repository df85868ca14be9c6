/*
 * Robolectric tests of the common module's managers, action factors and extensions. Each test
 * drives the code under test and checks what it leaves in preferences, the cache, shown dialogs,
 * opened route paths or callbacks. @Before signs in one fixed user through TestApp, which also
 * binds preferences and the cache. It also hands Kit.routes the three user paths that later tests
 * look for in Kit.paths. Several tests replace UserManager's user midway to reach another branch,
 * so each assertion after such a swap depends on the new user.
 */
package com.ralrofen.common

import android.app.Activity
import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.ralrofen.common.activity.AccountSuspendedActivity
import com.ralrofen.common.data.entity.LocationAndGPSEntity
import com.ralrofen.common.manager.CustomLocationManager
import com.ralrofen.common.util.ImageCompressorUtils
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.app.AlertDialog
import android.graphics.Rect
import android.view.View
import com.ralrofen.TestApp
import com.ralrofen.common.action.VerifyFactor
import com.ralrofen.common.action.WinkForVerifyFactor
import com.ralrofen.common.action.needChatRoomVerify
import com.ralrofen.common.data.entity.CompanionEntity
import com.ralrofen.common.data.entity.FilterSortTypeEntity
import com.ralrofen.common.data.entity.LocationEntity
import com.ralrofen.common.data.entity.MatchAgeEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.dialog.ProfilePendingDialog
import com.ralrofen.common.extend.appExit
import com.ralrofen.common.extend.isAvailable
import com.ralrofen.common.extend.myIsDigitsOnly
import com.ralrofen.common.manager.CardDataManger
import com.ralrofen.common.manager.CompanionTypeManager
import com.ralrofen.common.manager.CustomStickerManager
import com.ralrofen.common.manager.CustomWinkManager
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.action.DelayAction
import com.ralrofen.libs.cache.CacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class CommonManagersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // These are the fields the search-map test expects back: gender 1 seeking 2, ages 25 to
        // 35, and ids c1, s1 and k1. verified = 1 lets VerifyFactor pass.
        TestApp.signIn(UserEntity(userId = "u1", gender = 1, matchGender = 2, verified = 1,
            matchAge = MatchAgeEntity(25, 35), location = LocationEntity(cityId = "c1", stateId = "s1", countryId = "k1")))
        Kit.routes("/user/verifications", "/user/verifyIdByRecordGuide", "/user/verifyId")
    }

    /**
     * A post owned by userId with every optional part null; only the hidden mode and expectedTime
     * (seconds) vary.
     */
    private fun companion(userId: String, hidden: Int = 0, expectedTime: Long = 0) = CompanionEntity(userId = userId,
        hidden = hidden, expectedTime = expectedTime, destination = null, location = null, detailLocation = null,
        attachments = null, likers = null)

    @Test
    fun preferenceKeysAreDistinct() {
        // winkFactorOffersVerifyOrOneWink writes the literal "KEY_WINK_COUnT_TODAY", so the
        // constant must keep this exact spelling, mixed case included.
        assertEquals("KEY_WINK_COUnT_TODAY", KEY_WINK_COUNT_TODAY)
        assertEquals("(user_id)_KEY_WINK_SAVE_CANCEL", KEY_WINK)
        assertNotEquals(KEY_IS_SHOW_RATE_IN_MATCH, KEY_IS_SHOW_MULTIMILLIONAIRE_TIP)
    }

    @Test
    fun softKeyboardIsToldFromTheVisibleHeight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val decor = activity.window.decorView
        val events = mutableListOf<String>()
        // Worked trace: 2000 is the first height seen. 1850 is a drop of 150 and reports nothing.
        // 1150 is a drop of 850, reported as show 850. Back at 2000, it is reported as hide 850.
        SoftKeyBoardListener(activity, { events += "show $it" }, { events += "hide $it" })
        fun visible(h: Int) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(h)
            decor.viewTreeObserver.dispatchOnGlobalLayout()
        }
        visible(2000)
        visible(1850)
        visible(1150)
        visible(2000)
        assertEquals(listOf("show 850", "hide 850"), events)
        // The shown height is also kept in preferences under key_keyboard_height.
        assertEquals(850, SharedPreferenceUtil.get<Int>("key_keyboard_height", 0))
    }

    @Test
    fun verifyFactorStopsAnUnverifiedUser() {
        var runs = 0
        // The signed-in user has verified = 1, so the factor lets the action run at once.
        DelayAction.getInstance().addFactor(VerifyFactor(app, "t", "c")).setAction { runs++ }.execute()
        assertEquals(1, runs)
        UserManager.getInstance().user = UserEntity(userId = "u1", verified = 0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With verified = 0 a dialog is shown instead, and its positive button leads on to the
        // record-guide route.
        DelayAction.getInstance().addFactor(VerifyFactor(activity, "t", "c")).setAction { runs++ }.execute()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Kit.idleUntil { "/user/verifyIdByRecordGuide" in Kit.paths }
        // approved = 0 makes needChatRoomVerify show ProfilePendingDialog.
        UserManager.getInstance().user = UserEntity(userId = "u1", approved = 0)
        needChatRoomVerify(activity) { runs++ }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() is ProfilePendingDialog)
        DelayAction.getInstance().addFactor(VerifyFactor(null)).setAction { runs++ }.execute()
        assertEquals(2, runs)
    }

    @Test
    fun winkFactorOffersVerifyOrOneWink() {
        // verified = 2 with no winks used today: the dialog's negative button spends one wink, and
        // its positive one opens the verifications route.
        UserManager.getInstance().user = UserEntity(userId = "u1", verified = 2)
        SharedPreferenceUtil.put("KEY_WINK_COUnT_TODAY", 0)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var winks = 0
        DelayAction.getInstance().addFactor(WinkForVerifyFactor(activity) { winks++ }).execute()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Kit.idleUntil { winks == 1 }
        DelayAction.getInstance().addFactor(WinkForVerifyFactor(activity) { winks++ }).execute()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Kit.idleUntil { "/user/verifications" in Kit.paths }
        var continued = 0
        // Without a context, the factor lets the chain go on to the action.
        DelayAction.getInstance().addFactor(WinkForVerifyFactor(null)).setAction { continued++ }.execute()
        assertEquals(1, continued)
    }

    @Test
    fun companionPostHiddenOrExpired() {
        // The signed-in user is u1: another user's post with hidden = 1 is hidden from them, while
        // their own is not.
        assertTrue(companion("u2", hidden = 1).needHidden())
        assertFalse(companion("u1", hidden = 1).needHidden())
        // expectedTime is in seconds; 60 seconds in the past counts as expired.
        assertTrue(companion("u2", expectedTime = System.currentTimeMillis() / 1000 - 60).isExpired)
        // Mode 4 shows to gold viewers who were not liked, mode 3 does not.
        UserManager.getInstance().user = UserEntity(userId = "u1", member = 1)
        assertFalse(companion("u2", hidden = 4).needHidden())
        assertTrue(companion("u2", hidden = 3).needHidden())
    }

    @Test
    fun contextAvailabilityExitAndDigits() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(controller.get().isAvailable())
        controller.destroy()
        // isAvailable turns false once the activity is destroyed.
        assertFalse(controller.get().isAvailable())
        // The empty string is not digits-only here.
        assertFalse("".myIsDigitsOnly())
        assertTrue("123".myIsDigitsOnly())
        val open = Robolectric.buildActivity(com.ralrofen.common.activity.AccountSuspendedActivity::class.java).setup().get()
        // appExit finishes activities that are still open.
        app.appExit()
        assertTrue(open.isFinishing)
    }

    @Test
    fun cardSearchMapsFollowTheUser() {
        // The map is built from the signed-in user: gender, seeking, ages and location ids come
        // from its fields. Keys containing "isability" are left out, so this check does not depend
        // on the disability filter, which is tested below.
        val map = CardDataManger.instance.getSearchMap()
        assertEquals(mapOf("find[gender]" to 1, "find[seeking]" to 2L, "find[minAge]" to 25, "find[maxAge]" to 35,
            "find[city]" to "c1", "find[state]" to "s1", "find[country]" to "k1", "order" to "Distance", "offset" to 25,
            "type" to "spark", "refresh" to 1, "sparkStep" to 1, "find[photo]" to "1"), map.filterKeys { !it.contains("isability") })
        // The in-country map has no city filter.
        assertFalse(CardDataManger.instance.getInCountrySearchMap().containsKey("find[city]"))
        // disability 4 adds find[disability] = 4L to both the anywhere map and the normal one;
        // disability 0 drops the key.
        UserManager.getInstance().user = UserManager.getInstance().user!!.copy(disability = 4)
        assertEquals(4L, CardDataManger.instance.getAnywhereSearchMap()["find[disability]"])
        assertEquals(4L, CardDataManger.instance.getSearchMap()["find[disability]"])
        UserManager.getInstance().user = UserManager.getInstance().user!!.copy(disability = 0)
        assertFalse(CardDataManger.instance.getSearchMap().containsKey("find[disability]"))
        // With no cards loaded, the list is stored as "[]", next to the search factor as JSON.
        CardDataManger.instance.storeToDisk()
        assertEquals("[]", CacheManager.instance.get<String>("KEY_CARD_LIST"))
        assertTrue(CacheManager.instance.get<String>("KEY_CARD_FACTOR")!!.contains("\"find[city]\":\"c1\""))
        CacheManager.instance.put("KEY_CARD_LIST", """[{"userId":"a"},{"userId":"b"}]""")
        // A new instance made through the private constructor reads KEY_CARD_LIST back into
        // cachedDataList, in order.
        val built = CardDataManger::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        assertEquals(listOf("a", "b"), built.cachedDataList.map { it.userId })
        // The likes-me time is kept under the user signed in when it is shown.
        UserManager.getInstance().user = UserManager.getInstance().user!!.copy(userId = "other")
        CardDataManger.instance.showedLikesMe(true)
        // The key is KEY_LIKES_ME_SHOWED_TIME followed by the user id.
        assertTrue(CacheManager.instance.get<Long>("KEY_LIKES_ME_SHOWED_TIMEother") != null)
    }

    @Test
    fun companionTypesComeFromTheServerAndTheFilterIsKept() {
        // Before any fetch, the search type is All with id "0".
        assertEquals(FilterSortTypeEntity("All", "0"), CompanionTypeManager.instance.getCompanionSearchType())
        Kit.seed("companion_type", """[{"id":"1","descr":"Dinner"},{"id":"2","descr":"Trip"}]""")
        CompanionTypeManager.instance.initCompanionType()
        // The fetch is asynchronous; once both seeded types are in, they are also in preferences
        // under COMPANION_TYPE_ENTITY.
        Kit.idleUntil { CompanionTypeManager.instance.companionTypeList.size == 2 }
        assertTrue(SharedPreferenceUtil["COMPANION_TYPE_ENTITY", ""].contains("Trip"))
        CompanionTypeManager.instance.saveCompanionSearchType(FilterSortTypeEntity("Trip", "2"))
        assertEquals(FilterSortTypeEntity("Trip", "2"), CompanionTypeManager.instance.getCompanionSearchType())
    }

    @Test
    fun stickersAndWinksAreFetchedAndCached() {
        Kit.seed("emoticons", """[{"attachId":"e1"},{"attachId":"e2"},{"attachId":"e3"}]""")
        var done = false
        // The fetched stickers are cached in preferences under a key made of the user id and
        // _custom_stickers_cache.
        CustomStickerManager.instance.requestCustomSickerList(success = { done = true })
        Kit.idleUntil { done }
        assertEquals(listOf("e1", "e2", "e3"), CustomStickerManager.instance.customStickerList.map { it.attachId })
        assertTrue(SharedPreferenceUtil["u1_custom_stickers_cache", ""].contains("e3"))
        Kit.seed("custom_wink", """[{"id":"w1","content":"hi"},{"id":"w2","content":"hey"}]""")
        var winks = 0
        // The second argument receives the fetched list; the list is then read back in server
        // order.
        CustomWinkManager.instance.requestCustomWinkList(null, { winks = it.size })
        Kit.idleUntil { winks == 2 }
        assertEquals("hey", CustomWinkManager.instance.getCustomWinkList()[1].content)
    }

    /** Keeps each reverse geocoding listener for the test to answer. */
    @Implements(Geocoder::class)
    class HeldGeocoder {
        /**
         * Static, so the test reaches the listeners of any Geocoder instance; each test removes
         * the ones it answers.
         */
        companion object { val asked = mutableListOf<Geocoder.GeocodeListener>() }

        /**
         * Records the listener and answers nothing, so the test decides when and how the lookup
         * ends.
         */
        @Implementation
        protected fun getFromLocation(lat: Double, lon: Double, max: Int, listener: Geocoder.GeocodeListener) { asked += listener }
    }

    @Test
    @Config(shadows = [HeldGeocoder::class])
    fun addressLookupAnswersOnceAndFallsBackToCoordinates() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0 })
        val manager = CustomLocationManager(Robolectric.buildActivity(AccountSuspendedActivity::class.java).setup().get())
        val got = mutableListOf<LocationAndGPSEntity?>()
        // The held lookup is answered with an error, yet the result still carries the raw
        // coordinates, latitude 40.7.
        manager.updateLocation({ got += it }, justNeedGps = false)
        HeldGeocoder.asked.removeAt(0).onError("no backend")
        Kit.idleUntil { got.isNotEmpty() }
        assertEquals(40.7, got[0]!!.lat, 0.0)
        // A lookup slower than the time-out: the time-out's null is the only answer.
        manager.updateLocation({ got += it }, justNeedGps = false, overTime = 50)
        Kit.idleUntil { got.size == 2 }
        // This empty answer comes only after the time-out has fired, and it must not add a second
        // entry.
        HeldGeocoder.asked.removeAt(0).onGeocode(mutableListOf())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null), got.drop(1))
    }

    @Test
    fun unreadablePictureReportsAnError() {
        val results = mutableListOf<Any>()
        // No provider resolves this content URI, so the compressor reports an IOException through
        // onError.
        ImageCompressorUtils.compressByCompressor("content://media/external/images/media/404", object : ImageCompressorUtils.Callback<File> {
            override fun onStart() {}
            override fun onSuccess(result: File) { results += result }
            override fun onError(throwable: Throwable) { results += throwable }
        })
        Kit.idleUntil { results.isNotEmpty() }
        assertTrue(results[0] is java.io.IOException)
    }
}
