/*
 * Robolectric tests of the network layer and the helpers built on it: blocking, location upload,
 * payment plans, photo and video upload, the Glide module and the reCAPTCHA interceptors, all run
 * against TestApp.server. @Before signs in u1. Tests seed the server's answers with Kit.seed,
 * start the code, and wait with Kit.idleUntil for callbacks that come back from other threads.
 * Where only one interceptor is under test, the test builds its own OkHttpClient with just that
 * interceptor, so the rest of the app's client takes no part.
 */
package com.ralrofen.common

import android.Manifest
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.ralrofen.TestApp
import com.ralrofen.common.activity.AccountSuspendedActivity
import com.ralrofen.common.data.entity.LocationAndGPSEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.db.LocationDatabase
import com.ralrofen.common.manager.BlockedUserIdManager
import com.ralrofen.common.manager.CustomLocationManager
import com.ralrofen.common.manager.PaymentPlanManager
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.dialog.RecaptchaDialog
import com.ralrofen.common.net.helper.ApiHelper
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.interceptor.BlockActionInterceptor
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ImageCompressorUtils
import com.ralrofen.common.util.UploadVideoHelper
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.common.net.exception.ErrorCode
import com.ralrofen.common.net.interceptor.RecaptchaInterceptor
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class CommonNetTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // The signed-in user is u1, with every other field left at its default.
        TestApp.signIn(UserEntity(userId = "u1"))
    }

    @Test
    fun blockCallsKeepTheBlockedList() {
        var done = false
        // blockUser goes out through the app's own client, so its success adds u9 to the blocked
        // list.
        ApiService.api.blockUser("u9", 1).compose(RxUtil.ioMain()).subscribe(HttpResultSubscriber(onSuccess = { done = true }))
        Kit.idleUntil { done }
        assertTrue("u9" in BlockedUserIdManager.instance.blockedUserList)
        // The same client the app builds: unblock removes, report with block=1 adds, a failed call changes nothing.
        val client = OkHttpClient.Builder().addInterceptor(BlockActionInterceptor()).build()
        fun post(path: String, vararg form: Pair<String, String>) = client.newCall(Request.Builder().url(TestApp.server.url + path)
            .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()).execute().close()
        // Trace: unblock removes u9, report with block=1 adds u8, block=0 leaves u7 out, and
        // v2/block_user for u6 changes nothing, which leaves [u8].
        post("v1/unblock_user", "userId" to "u9")
        post("v1/report_user", "userId" to "u8", "block" to "1")
        post("v1/report_user", "userId" to "u7", "block" to "0")
        post("v2/block_user", "userId" to "u6")
        assertEquals(listOf("u8"), BlockedUserIdManager.instance.blockedUserList)
    }

    /** Answers every reverse geocoding with the addresses a test sets (the framework's shadow answers per instance). */
    @Implements(Geocoder::class)
    class GeocoderStandIn {
        /**
         * Static, so every Geocoder instance answers with the same list.
         */
        companion object { var addresses: List<Address> = listOf() }

        @Implementation
        protected fun getFromLocation(lat: Double, lon: Double, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(addresses)
    }

    @Test
    @Config(shadows = [GeocoderStandIn::class])
    fun locationIsGeocodedAndSentToTheServer() {
        val db = LocationDatabase.getInstance().writableDatabase
        db.insert("country", null, ContentValues().apply { put("id", "k7"); put("name", "Testonia"); put("code", "TN"); put("abbr", "TN") })
        db.insert("state", null, ContentValues().apply { put("id", "s7"); put("countryId", "k7"); put("name", "Upper Test"); put("abbr", "UT") })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0 })
        GeocoderStandIn.addresses = listOf(Address(Locale.US).apply { countryName = "Testonia"; adminArea = "Upper Test"; locality = "Brooklyn" })
        val activity = Robolectric.buildActivity(AccountSuspendedActivity::class.java).setup().get()
        UserManager.getInstance().user = UserEntity(userId = "u1")
        var got: LocationAndGPSEntity? = null
        var told: Boolean? = null
        val manager = CustomLocationManager(activity)
        manager.setLocationUpdateCallback { told = it }
        // updateCurrentLocation = true also sends the location to the server, and the outcome
        // reaches the callback set above as told.
        manager.updateLocation({ got = it }, justNeedGps = false, updateCurrentLocation = true)
        Kit.idleUntil { told != null }
        assertEquals(listOf("k7", "s7", "Brooklyn"), listOf(got!!.countryId, got!!.stateId, got!!.city))
        assertEquals(true, told)
        assertTrue(Kit.state("location").contains("\"stateId\":\"s7\""))
        // Without a provider the request ends at once with nothing.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // Preset to a non-null value, so the null checked below can only come from the callback.
        got = LocationAndGPSEntity(0.0, 0.0)
        manager.updateLocation({ got = it })
        assertEquals(null, got)
    }

    @Test
    fun paymentPlanCountsDownAndOpensThePromo() {
        UserManager.getInstance().user = UserEntity(userId = "u1", member = 0)
        Kit.seed("payment_plan", """{"promo":{"promoId":102,"isPromo":1,"type":3,"remainingTime":4}}""")
        var failed = false
        PaymentPlanManager.instance.requestPaymentPlanInfo(null, 0, null) { failed = true }
        // Waits for the seeded promo or for a failure, so a failed request ends the wait instead
        // of stalling it.
        Kit.idleUntil { PaymentPlanManager.instance.paymentPlanLiveData.value?.promo?.promoId == 102 || failed }
        assertTrue(PaymentPlanManager.instance.isHalfPricePromoing())
        assertNotNull(PaymentPlanManager.instance.billingClient)
        // Six seconds of main-looper time run the countdown from 4 down to 0, which ends the
        // half-price promo.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(0, PaymentPlanManager.instance.paymentPlan.promo.remainingTime)
        assertFalse(PaymentPlanManager.instance.isHalfPricePromoing())
        var opened = false
        PaymentPlanManager.instance.openHalfPriceActivityBySelf { opened = true }
        // Once the promo is over, opening the half-price screen still ends in its callback.
        Kit.idleUntil { opened }
    }

    @Test
    fun photoIsCompressedForUpload() {
        // A 4000×3000 JPEG written by ImageIO gives the compressor a real, large picture to read.
        val path = File(app.cacheDir, "big.jpg").also { ImageIO.write(BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "jpg", it) }.absolutePath
        val results = mutableListOf<Any>()
        val callback = object : ImageCompressorUtils.Callback<File> {
            override fun onStart() {}
            override fun onSuccess(result: File) { results += result }
            override fun onError(throwable: Throwable) { results += throwable }
        }
        ImageCompressorUtils.compressByCompressor(path, callback)
        Kit.idleUntil { results.isNotEmpty() }
        // If the first result is not an existing file, the assertion message shows what came back.
        assertTrue(results.toString(), (results[0] as File).exists())
        // An empty path fails without waiting: results[1] is read straight after the call.
        ImageCompressorUtils.compressByCompressor("", callback)
        assertTrue(results[1] is Throwable)
    }

    @Test
    fun videoAndCoverGoToStorage() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 2048 bytes that count up and wrap around, so the stored copy can be compared byte for
        // byte.
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        var uploaded: UploadVideoHelper.UploadEntity? = null
        var successes = 0
        var failure: Exception? = null
        val callback = object : UploadVideoHelper.FileUploadCallback {
            override fun onStart() {}
            override fun onSuccess(entity: UploadVideoHelper.UploadEntity) { successes++; uploaded = entity }
            override fun onFailed(e: Exception) { failure = e }
        }
        // One upload() sends both the video and the 10×10 cover; success comes as a single entity
        // holding the cover id and the video URL.
        UploadVideoHelper(owner).apply { setUploadCallback(callback) }
            .setVideo(video.path, 12, 640, 480).setCover(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)).upload()
        // Waits for either outcome, so a failure shows up in the assertions below rather than as a
        // hang.
        Kit.idleUntil { uploaded != null || failure != null }
        val entity = uploaded!!
        assertEquals(1, successes)
        assertTrue(entity.coverAttachId.isNotEmpty())
        // Fetches the video back by its URL and compares it with the file that was sent.
        val stored = OkHttpClient().newCall(Request.Builder().url(entity.videoUrl).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(video.readBytes(), stored)
        // With no video set, upload() reports IllegalArgumentException through onFailed before it
        // returns.
        UploadVideoHelper(owner).apply { setUploadCallback(callback) }.upload()
        assertTrue(failure is IllegalArgumentException)
    }

    @Test
    fun glideTakesTheAppModule() {
        val glide = com.bumptech.glide.Glide.get(app)
        // The app module sizes the bitmap pool at one eighth of the JVM's maximum memory.
        assertEquals(Runtime.getRuntime().maxMemory().toInt() / 8L, glide.bitmapPool.maxSize)
    }

    @Test
    fun recaptchaChallengeIsPassedAndTheCallResent() {
        // The challenge appears as RecaptchaDialog, so an activity is started first.
        Robolectric.buildActivity(AccountSuspendedActivity::class.java).setup()
        // With no cached token, the gated answer has to go through the dialog.
        CacheManager.instance.remove("recaptchaCache")
        Kit.seed("recaptcha_gate", """{"siteKey":"s"}""")
        Kit.seed("recaptcha_probe", """{"ok":1}""")
        val client = ApiHelper.createRetrofitBuilder().baseUrl(TestApp.server.url).build().callFactory()
        var body = ""
        // The call runs on its own thread because it blocks until the dialog, answered on the main
        // looper, lets it go on.
        val call = thread { body = client.newCall(Request.Builder().url(TestApp.server.url + "v1/recaptcha_probe").build()).execute().use { it.body!!.string() } }
        Kit.idleUntil { ShadowAlertDialog.getLatestAlertDialog() is RecaptchaDialog }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for the call thread to finish before body is read.
        Kit.idleUntil { !call.isAlive }
        assertTrue(body, body.contains("\"ok\":1"))
        // The token cached after the challenge is the one the server recorded.
        assertTrue(Kit.state("recaptcha").contains(CacheManager.instance.get<String>("recaptchaCache")!!))
    }

    @Test
    fun recaptchaAnswerIsRetriedWithACachedToken() {
        Robolectric.buildActivity(AccountSuspendedActivity::class.java).setup()
        // A token is already cached, so the interceptor can resend without showing a dialog.
        CacheManager.instance.put("recaptchaCache", "tok", 60)
        Kit.seed("recaptcha_probe", """{"ok":1}""")
        var calls = 0
        // Stands for a server that asks for a challenge once.
        val client = OkHttpClient.Builder().addInterceptor(RecaptchaInterceptor()).addInterceptor { chain ->
            if (calls++ == 0) Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"code":${ErrorCode.ERROR_NEED_VERIFY_RECAPTCHA.code},"msg":"","data":{"siteKey":"s"}}"""
                    .toResponseBody("application/json".toMediaType())).build()
            else chain.proceed(chain.request())
        }.build()
        val body = client.newCall(Request.Builder().url(TestApp.server.url + "v1/recaptcha_probe").build()).execute().use { it.body!!.string() }
        // Two calls: the challenge answer, then the resend that gets through.
        assertEquals(2, calls)
        assertTrue(body, body.contains("\"ok\":1"))
    }
}
