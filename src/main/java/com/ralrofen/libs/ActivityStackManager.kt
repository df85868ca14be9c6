package com.ralrofen.libs

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the started activities in order; BaseApplication registers it for the lifecycle callbacks.
 */
class ActivityStackManager private constructor() : Application.ActivityLifecycleCallbacks {

  private val activities = mutableListOf<Activity>()

  companion object {
    @JvmField
    val instance = ActivityStackManager()

    fun getInstance() = instance
  }

  /**
   * The activity on top, or null when it is not a BaseActivity.
   */
  fun currentActivity(): BaseActivity? = activities.lastOrNull() as? BaseActivity

  /**
   * className is the full class name, as ARouter's destination gives it.
   */
  fun containActivity(className: String): Boolean = activities.any { it.javaClass.name == className }

  /**
   * Finishes every activity but keep.
   */
  fun clearTask(keep: BaseActivity? = null) {
    activities.toList().forEach {
      if (it != keep) it.finish()
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    activities.add(activity)
  }

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityDestroyed(activity: Activity) {
    activities.remove(activity)
  }

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
