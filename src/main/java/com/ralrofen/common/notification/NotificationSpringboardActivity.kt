/*
 * Shows a one-pixel activity in the window's top-start corner that finishes itself 300 ms after
 * onCreate. The notification receiver starts it when ActivityStackManager has no current activity
 * to bring forward.
 */
package com.ralrofen.common.notification

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.libs.ActivityStackManager
import com.ralrofen.libs.utils.Flog

class NotificationSpringboardActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.START or Gravity.TOP)
        val params = window.attributes
        params.height = 1
        params.width = 1
        Flog.e("NotificationSpringboardActivity-onCreate")
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so finish runs there.
        Handler().postDelayed({
            Flog.e("NotificationSpringboardActivity-finish")
            finish()
        },300)
    }

    private fun isMainActivityExit(): Boolean {
        val postcard = ARouter.getInstance().build("/main/mainTab")
        LogisticsCenter.completion(postcard)
        val destination = postcard.destination
        val className = destination.name
        return ActivityStackManager.getInstance().containActivity(className)
    }

}
