package com.ralrofen.libs.extend

/**
 * 任意对象为null回调
 */
inline fun Any?.ifNull(block: () -> Unit) {
  // 对象为null
  if (this == null) block()
  // 字符串为empty
  if (this is String && this.isEmpty()) block()
}
