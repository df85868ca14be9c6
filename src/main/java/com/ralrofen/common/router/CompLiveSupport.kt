/*
 * Holds the single route path for the live chat page.
 */
package com.ralrofen.common.router

object CompLiveSupport {
    const val PATH = "/liveChat/chatPage"
}
