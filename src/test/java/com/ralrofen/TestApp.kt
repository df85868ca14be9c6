package com.ralrofen

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.stub.server.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the tests share: one stand-in server for the JVM (the app reads its URL once), and ARouter bound to the
 * Application of the running test (it keeps static state bound to the first one it was given); the server starts first,
 * so that no screen a route opens reads the app's URL before it is set.
 */
object TestApp {
    val server: StubServer by lazy { StubServer().start() }

    /**
     * Starts the server, binds preferences and the cache to this test's app and signs user in.
     */
    fun signIn(user: UserEntity?) {
        server
        SharedPreferenceUtil.initSp(RuntimeEnvironment.getApplication())
        CacheManager.instance.init(RuntimeEnvironment.getApplication())
        UserManager.getInstance().user = user
    }

    fun router() {
        server
        for (owner in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            owner.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        ARouter.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Idles the main looper until an activity start shows up (ARouter starts them from a worker thread).
     */
    fun nextStartedActivity(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
