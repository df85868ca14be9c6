/*
 * Declares a single route path string for the video provider and nothing else.
 */
package com.ralrofen.common.router

object CompAgoraVideo {
    object Provider {
        const val PATH = "/agora/videoProvider"
    }
}
