/*
 * Wraps one read-only boolean isLike in a plain class with identity equality.
 */
package com.ralrofen.common.event

class LikeUserPhotosEvent(val isLike: Boolean)
