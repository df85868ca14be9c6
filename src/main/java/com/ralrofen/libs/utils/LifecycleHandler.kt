package com.ralrofen.libs.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A Handler whose pending posts are dropped when owner is destroyed. Build it on the main thread.
 */
class LifecycleHandler(looper: Looper, owner: LifecycleOwner) : Handler(looper), LifecycleEventObserver {

  constructor(owner: LifecycleOwner) : this(Looper.getMainLooper(), owner)

  init {
    owner.lifecycle.addObserver(this)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      removeCallbacksAndMessages(null)
      source.lifecycle.removeObserver(this)
    }
  }
}
