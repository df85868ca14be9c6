package com.ralrofen.libs.cache

import java.io.Serializable

/**
 * A cached payload with its expiry; a negative or zero expiryTimeSeconds never expires.
 */
class DiskCachedObject(val payload: Serializable, private val expiryTimeSeconds: Int) : Serializable {

  private val createdMillis = System.currentTimeMillis()

  val isExpired: Boolean
    get() = expiryTimeSeconds > 0 && System.currentTimeMillis() > createdMillis + expiryTimeSeconds * 1000L
}
