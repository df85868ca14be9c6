package com.ralrofen.libs.utils

import android.util.Log

/**
 * Logcat under the tag "Flog" unless a tag is given.
 */
object Flog {
  private const val TAG = "Flog"

  fun e(msg: String?) {
    Log.e(TAG, msg.toString())
  }

  fun e(tag: String, msg: String?) {
    Log.e(tag, msg.toString())
  }

  fun e(t: Throwable) {
    Log.e(TAG, t.message, t)
  }

  fun d(msg: String?) {
    Log.d(TAG, msg.toString())
  }

  fun v(msg: String?) {
    Log.v(TAG, msg.toString())
  }
}
