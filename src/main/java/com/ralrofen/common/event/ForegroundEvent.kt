/*
 * Wraps one reassignable integer status, which is -1 when none is given.
 */
package com.ralrofen.common.event

data class ForegroundEvent(var status: Int = -1)
