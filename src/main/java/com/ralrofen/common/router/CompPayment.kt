/*
 * Collects string constants for payment destinations. Every nested object has a PATH, and Payment
 * also defines a long set of key and marker strings. HalfPricePayment and Payment share the
 * PAYMENT_OPEN_FROM text, so one stored value can be read through either constant. Being const
 * vals, they are copied into callers at compile time, and changes need dependents rebuilt.
 */
package com.ralrofen.common.router

object CompPayment {

    object BigSavePayment {
        const val PATH = "/payment/BigSavePaymentActivity"
    }

    object BisexualDayPayment {
        const val PATH = "/payment/BisexualDayActivity"
    }

    object HalfPricePayment {
        const val PATH = "/payment/halfPricePaymentActivity"

        const val PAYMENT_OPEN_FROM = "PAYMENT_OPEN_FROM"
    }

    object MMPayment {
        const val PATH = "/payment/mmPaymentActivity"
    }

    object OpenAppPayment {
        const val PATH = "/payment/openAppPaymentActivity"
    }

    object OpenAppSplashPayWallPayment {
        /**
         * The last path segment, SplashPaywallActivity, differs from this object's name, so a
         * search for this destination must use the path text rather than the name.
         */
        const val PATH = "/payment/SplashPaywallActivity"
    }

    object Payment {
        const val PATH = "/payment/paymentActivity"

        /**
         * PAYMENT_ACTIVITY_NORMAL and PAYMENT_ACTIVITY_HAS_HALF_PRICE below differ in text from
         * this key and from each other, so an equality check never confuses any two of the three.
         */
        const val PAYMENT_ACTIVITY = "PAYMENT_ACTIVITY"

        const val PAYMENT_ACTIVITY_NORMAL = "PAYMENT_ACTIVITY_NORMAL"

        const val PAYMENT_ACTIVITY_HAS_HALF_PRICE = "PAYMENT_ACTIVITY_HAS_HALF_PRICE"

        // 进入购买页面的打开标识
        const val PAYMENT_OPEN_FROM = "PAYMENT_OPEN_FROM"

        // feature banner
        const val PAYMENT_BANNER_TYPE = "PAYMENT_BANNER_TYPE"

        // banner 上的其他用户头像
        const val PAYMENT_BANNER_USER_AVATAR = "PAYMENT_BANNER_USER_AVATAR"

        const val PAYMENT_BANNER_USER_GENDER = "PAYMENT_BANNER_USER_GENDER"

        const val PAYMENT_BANNER_IS_SUPPORT = "PAYMENT_BANNER_IS_SUPPORT"


        // banner
        const val PAYMENT_BANNER_INDEX_VIDEO = "PAYMENT_BANNER_INDEX_VIDEO"

        const val PAYMENT_BANNER_INDEX_REMATCH = "PAYMENT_BANNER_INDEX_REMATCH"

        const val PAYMENT_BANNER_INDEX_MORE_FEATURE = "PAYMENT_BANNER_INDEX_MORE_FEATURE"

        const val PAYMENT_BANNER_INDEX_PIN_TO_TOP = "PAYMENT_BANNER_INDEX_PIN_TO_TOP"

        const val PAYMENT_BANNER_INDEX_MESSAGE = "PAYMENT_BANNER_INDEX_MESSAGE"

        const val PAYMENT_BANNER_INDEX_MEMBERSHIP = "PAYMENT_BANNER_INDEX_MEMBERSHIP"

        const val PAYMENT_BANNER_INDEX_FILTER = "PAYMENT_BANNER_INDEX_FILTER"

        const val PAYMENT_BANNER_INDEX_DYNAMIC_WINK = "PAYMENT_BANNER_INDEX_DYNAMIC_WINK"

        const val PAYMENT_BANNER_INDEX_CUSTOM_ALBUM = "PAYMENT_BANNER_INDEX_CUSTOM_ALBUM"

        const val PAYMENT_BANNER_INDEX_CHAT_WALLPAPER = "PAYMENT_BANNER_INDEX_CHAT_WALLPAPER"

        const val PAYMENT_BANNER_INDEX_BOOST = "PAYMENT_BANNER_INDEX_BOOST"

        const val PAYMENT_BANNER_INDEX_SPARK = "PAYMENT_BANNER_INDEX_SPARK"

        const val PAYMENT_BANNER_INDEX_CERTIFIED = "PAYMENT_BANNER_INDEX_CERTIFIED"

        const val PAYMENT_BANNER_INDEX_VISITOR_ALL = "PAYMENT_BANNER_INDEX_VISITOR_ALL"

        const val PAYMENT_BANNER_INDEX_VISITOR_ITEM = "PAYMENT_BANNER_INDEX_VISITOR_ITEM"

        const val PAYMENT_BANNER_INDEX_FAV_ALL = "PAYMENT_BANNER_INDEX_FAV_ALL"

        const val PAYMENT_BANNER_INDEX_FAV_ITEM = "PAYMENT_BANNER_INDEX_FAV_ITEM"


        // 购买页面 当前选项的 index
        const val PAYMENT_ITEM_CURRENT_SELECT_INDEX = "PAYMENT_ITEM_CURRENT_SELECT_INDEX"
    }

    object BuyCoins {
        /**
         * Like its neighbours, this object holds only a PATH, so it defines no keys for passing
         * values along.
         */
        const val PATH = "/payment/BuyCoinsActivity"
    }

    object BuySpecialOff {
        const val PATH = "/payment/BuySpecialOffActivity"
    }
}
