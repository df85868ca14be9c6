/*
 * Reads facts about the app from BaseApplication.gContext and opens the system screen for this
 * app's notification settings.
 */
package com.ralrofen.libs.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.provider.Settings
import com.ralrofen.libs.BaseApplication

object AppUtil {

  fun getPackageName(): String = BaseApplication.gContext.packageName

  /**
   * True for a debuggable build.
   */
  fun isDebug(): Boolean = BaseApplication.gContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

  /**
   * Opens the system page of this app's notification settings.
   */
  fun openNotificationSetting(context: Context) {
    // FLAG_ACTIVITY_NEW_TASK lets the settings page start from a context that is not an Activity,
    // such as the application.
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
      .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
}
