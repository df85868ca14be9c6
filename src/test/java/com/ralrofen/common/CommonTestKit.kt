/*
 * Talks to the test server over plain HTTP under stub/seed and stub/state, polls the main looper
 * with a bounded wait, and rewires ARouter's static route tables by reflection. After routes(),
 * PathSpy appends every built path to paths. routes clears the recorded paths, so each call starts
 * a fresh record.
 */
package com.ralrofen.common

import android.os.Looper
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.ralrofen.TestApp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import android.content.Context
import android.net.Uri

/** What the common tests share: seeding the stand-in server, idling, and recording every routed path. */
object Kit {
    /**
     * Posts json as the body stored under key on the server. The reply is closed unread.
     */
    fun seed(key: String, json: String) {
        OkHttpClient().newCall(Request.Builder().url(TestApp.server.url + "stub/seed/" + key)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    fun state(key: String): String = OkHttpClient().newCall(Request.Builder().url(TestApp.server.url + "stub/state/" + key).build())
        .execute().use { it.body!!.string() }

    /**
     * Polls up to 200 rounds: idle the main looper, check done, then sleep 25 ms. That is about 5
     * seconds of real time before it fails.
     */
    fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Paths handed to ARouter.build since the last routes() call. */
    val paths = mutableListOf<String>()

    /**
     * Binds ARouter and records each path built; the given paths (routes of modules not built here) open a plain Activity.
     */
    fun routes(vararg stand: String, target: Class<*> = android.app.Activity::class.java) {
        // Binds ARouter first, so its Warehouse maps exist before they are edited.
        TestApp.router()
        paths.clear()
        // Warehouse holds static maps, reached by reflection.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        @Suppress("UNCHECKED_CAST")
        fun map(name: String) = warehouse.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        // Registering the spy as the PathReplaceService provider makes ARouter pass each path
        // through forString.
        val spy = RouteMeta.build(RouteType.PROVIDER, PathSpy::class.java, "/test/pathSpy", "test", null, -1, Int.MIN_VALUE)
        map("providersIndex")[PathReplaceService::class.java.name] = spy
        map("routes")["/test/pathSpy"] = spy
        // The group is the path's first segment, so "/user/verifyId" joins the group "user".
        for (p in stand) map("routes")[p] = RouteMeta.build(RouteType.ACTIVITY, target, p,
            p.split("/")[1], null, -1, Int.MIN_VALUE)
    }

    class PathSpy : PathReplaceService {
        override fun init(context: Context?) {}
        /**
         * Appends under a lock on paths and returns the path unchanged, so routing itself is not
         * altered.
         */
        override fun forString(path: String): String = path.also { synchronized(paths) { paths.add(it) } }
        override fun forUri(uri: Uri): Uri = uri
    }
}
