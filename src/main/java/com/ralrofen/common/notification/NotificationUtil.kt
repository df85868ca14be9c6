/*
 * Clears the app's status-bar notifications for one user through the system NotificationManager.
 */
package com.ralrofen.common.notification

import android.app.NotificationManager
import android.content.Context
import com.ralrofen.libs.BaseApplication

object NotificationUtil {
    /**
     * Removes the shown notifications tagged with userId; the rest stay.
     */
    @JvmStatic
    fun cancelGroupNotification(userId: String) {
        val manager = BaseApplication.gContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // activeNotifications lists only this app's notifications still showing, and cancel needs
        // both the tag and the id to match one.
        manager.activeNotifications.filter { it.tag == userId }.forEach { manager.cancel(it.tag, it.id) }
    }
}
