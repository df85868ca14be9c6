/*
 * Defines route paths for the main tab host, its provider and the guideline page, with extra key
 * names grouped under MainTab.
 */
package com.ralrofen.common.router

object CompMain {
    object Provider {
        const val PATH = "/main/mainTabProvider"
    }

    object MainTab {
        const val PATH = "/main/mainTab"
        const val OPEN_FROM_LOGIN = "OPEN_FROM_LOGIN"
        const val OPEN_WEB_URL = "OPEN_WEB_URL"
        const val OPEN_IN_APP_URL = "OPEN_IN_APP_URL"
        const val PUBLIC_PHOTO = "PublicPhoto"
    }

    object GuideLine {
        const val PATH = "/main/guideline"
    }
}
