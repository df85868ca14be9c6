package com.ralrofen.common.net.helper

/**
 * Switches for debug builds.
 */
object DebugInit {
    /**
     * The app logs no HTTP traffic, so there is nothing to switch.
     */
    fun enableHttpLog(enabled: Boolean) {}
}
