/*
 * Wraps one read-only Int named isSelect in a plain class with identity equality.
 */
package com.ralrofen.common.event

class MorePhotoPositionEvent(
    val isSelect: Int
)
