// The start command: runs the app under Robolectric (the Android host here) with the stand-in server, opens one
// screen and prints what it shows. Run by the README's start command, not by the test suite.
package com.ralrofen.stub.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.stub.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * -Dscreen: an ARouter path ("/common/editPhoto") or an Activity class name; -Dextras: "key=value,..." where true/false
 * become Booleans, whole numbers Ints and the rest Strings.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        StubServer().start()
        val screen = System.getProperty("screen") ?: error("give -Dscreen=<ARouter path or Activity class>")
        val app = RuntimeEnvironment.getApplication()
        val target = if (screen.startsWith("/")) {
            ARouter.getInstance().build(screen).also { LogisticsCenter.completion(it) }.destination
        } else {
            Class.forName(screen)
        }
        val intent = Intent(app, target)
        System.getProperty("extras").orEmpty().split(',').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(target as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${target.name}")
        show(activity.window.decorView)
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) {
            println(view.text)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
    }
}
