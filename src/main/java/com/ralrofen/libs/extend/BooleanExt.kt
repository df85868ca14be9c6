package com.ralrofen.libs.extend

/**
 * Result of Boolean.WithData: the block's value when the Boolean was true, else nothing yet.
 */
sealed class BooleanExt<out T> {
  class Yes<T>(val data: T) : BooleanExt<T>()

  object No : BooleanExt<Nothing>()
}

/**
 * Runs block only when true; follow with Otherwise for the false case.
 */
inline fun <T> Boolean.WithData(block: () -> T): BooleanExt<T> = if (this) BooleanExt.Yes(block()) else BooleanExt.No

inline fun <T> BooleanExt<T>.Otherwise(block: () -> T): T = when (this) {
  is BooleanExt.Yes -> data
  BooleanExt.No -> block()
}
