package com.ralrofen.libs.utils

import org.greenrobot.eventbus.EventBus

/**
 * The default EventBus; register does nothing for a subscriber already registered.
 */
object EventBusHelper {

  fun register(subscriber: Any) {
    if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
  }

  fun unregister(subscriber: Any) {
    EventBus.getDefault().unregister(subscriber)
  }

  fun post(event: Any) {
    EventBus.getDefault().post(event)
  }
}
