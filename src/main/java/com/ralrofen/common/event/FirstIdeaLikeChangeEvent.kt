/*
 * Holds a read-only user id and an integer liked value, compared as data.
 */
package com.ralrofen.common.event

data class FirstIdeaLikeChangeEvent(val userId: String, val liked: Int)
