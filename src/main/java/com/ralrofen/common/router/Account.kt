/*
 * Holds compile-time string constants for the account suspended screen: its route path, plus the
 * argument keys and flag values passed to it. Nothing here keeps state, so no call order applies.
 */
package com.ralrofen.common.router

object Account {
    /**
     * 账号停用页
     */
    object Suspended {
        const val PATH = "/account/suspended"

        const val NEED_VERIFY = "need_verify"
        const val DISABLE_VERIFY = "disable_verify"

        const val VERIFY_KEY = "verify_key"
        const val OPEN_FROM = "open_from"
        const val FROM_REGISTER = "from_register"

        const val HIDDEN_VIDEO = "hidden_Video"
        const val HAS_MAIN_PHOTO = "has_main_photo"
        const val GESTURE_VERTICAL_PIC = "gesture_vertical_pic"
        const val GESTURE_PIC = "gesture_pic"

        const val IS_NOT_RIGHT_COUNTRY = "is_not_right_country"
        const val KEY_LOGIN_EMAIL = "your email"
    }
}
