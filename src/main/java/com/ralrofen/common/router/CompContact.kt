/*
 * Defines route paths for the contact tabs and the likes screen, plus open-from strings shared
 * across CompContact.
 */
package com.ralrofen.common.router

object CompContact {
    const val OPEN_FROM_SPARK = "OPEN_FROM_SPARK"
    /**
     * Holds the same string as CompCommon.PhotoBrowser.OPEN_FROM.
     */
    const val OPEN_FROM = "OPEN_FROM"
    const val OPEN_FROM_CONTACT = "OPEN_FROM_CONTACT"
    object ContactTab{
        const val PATH = "/contact/contactTab"
    }
    object LikesMeTab{
        const val PATH = "/contact/likesMeTab"
    }

    object MatchTab{
        const val PATH = "/contact/matchTab"
    }

    object MyLikesTab{
        const val PATH = "/contact/myLikesTab"
    }

    object ViewedMeTab{
        const val PATH = "/contact/viewedMeTab"
        /**
         * A second route under ViewedMeTab, one segment deeper than PATH.
         */
        const val NOTIFICATION_PATH = "/contact/viewedMe/Notification"
    }

    object Likes {
        const val PATH = "/contact/likes"

        const val INIT_INDEX = "init_index"
    }
}
