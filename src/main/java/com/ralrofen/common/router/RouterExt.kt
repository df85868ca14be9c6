/*
 * Wraps ARouter navigation in small helpers and picks destinations for profile, payment, browser
 * and video screens. Each helper works out a route from its arguments and app state, then calls
 * go. The go helper builds a Postcard, applies the caller's block through with to attach extras,
 * and navigates with a callback that forwards only onArrival. goProfile sends the signed-in user
 * to the edit screen and blocks hidden profiles behind a hint. goUpgrade chooses a payment screen
 * from the app status and the current promo.
 */
package com.ralrofen.common.router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.common.KEY_CLICK_HIDDEN
import com.ralrofen.common.R
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.entity.ListUserEntity
import com.ralrofen.common.data.entity.ProfileVideoEntity
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.dialog.GuideMobileDialog
import com.ralrofen.common.manager.AppStatusManager
import com.ralrofen.common.manager.PaymentPlanManager
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.ActivityStackManager
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.int
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.Flog
import com.ralrofen.libs.utils.json.JsonUtil

//拓展，方便跳转
fun go(path: String, context: Context? = null, onArrival: () -> Unit = {}, param: (Postcard.() -> Unit)? = {}): Any = ARouter.getInstance().build(path).with { param?.invoke(this) }.navigation(context, object : NavigationCallback {
    // Only arrival reaches the caller, and interrupt, lost and found are ignored. A null
    // navigation result becomes an empty string so that the declared type can be non-null Any.
    override fun onArrival(postcard: Postcard?) {
        onArrival.invoke()
    }

    override fun onInterrupt(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onFound(postcard: Postcard?) {
    }
}) ?: ""

/**
 * This variant passes a request code, so it needs an Activity to start the target for a result.
 */
fun go(path: String, context: Activity? = null, requestCode: Int, onArrival: () -> Unit = {}, param: (Postcard.() -> Unit)? = {}) = ARouter.getInstance().build(path).with { param?.invoke(this) }.navigation(context, requestCode, object : NavigationCallback {
    override fun onArrival(postcard: Postcard?) {
        onArrival.invoke()
    }

    override fun onInterrupt(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onFound(postcard: Postcard?) {
    }

})

/**
 * Runs the block on this postcard and returns the same instance, so extras can be added inside a
 * lambda while the builder chain continues.
 */
fun Postcard.with(func: Postcard.() -> Unit): Postcard {
    this.run(func)
    return this
}

/**
 * Starting from the fragment means the result comes back to the fragment's onActivityResult.
 * completion must run first because it resolves the destination class and extras that the Intent
 * needs.
 */
fun fragmentNavigation(fragment: Fragment, postcard: Postcard, requestCode: Int) {
    LogisticsCenter.completion(postcard)
    val fragmentIntent = Intent(fragment.activity, postcard.destination)
    fragmentIntent.putExtras(postcard.extras)
    fragment.startActivityForResult(fragmentIntent, requestCode)
}

fun goProfile(listUserEntity: ListUserEntity? = null
              , userId: String? = null
              , index: Int = -1
              , onArrival: () -> Unit = {}
              , pageFrom: String
              , jumpToAlbum: Int = -1
              , showRateUs: Boolean? = null
              , showGoSearch: Boolean = true
              , isHidden: Boolean = false
              , context: Context? = null
) {
    //不允许进自己的，这里直接拦截了
    val targetUserId = listUserEntity?.userId ?: userId
    // If the target is the signed-in user, the edit screen opens instead. When both ids are null,
    // this check is skipped.
    if (targetUserId != null && targetUserId == UserManager.getInstance().user?.userId) {
        go("/user/editProfile", null, {}) {
            withBoolean("key_tab_edit", false)
            withBoolean("allow_direct_back", true)
        }
        return
    }

    // A hidden profile never opens. The hint shows for the first three taps, counted across
    // launches in shared preferences: stored values 0, 1 and 2 each show it and increment, and
    // from 3 onward nothing happens. If there is no context, the count still rises but no dialog
    // appears.
    if (isHidden) {
        var clickNum: Int = SharedPreferenceUtil[KEY_CLICK_HIDDEN, 0]
        if (clickNum < 3) {
            clickNum += 1
            SharedPreferenceUtil.put(KEY_CLICK_HIDDEN, clickNum)
            context?.let {
                CustomAlertDialog(it
                        , content = string(R.string.hidden_hint)
                        , rightBtnTxt = string(R.string.label_ok)
                        , rightBtnTextColor = R.color.text_theme)
                        .show()
            }
        }
    } else {
        go("/profile/userProfile", null, onArrival = onArrival) {
            listUserEntity?.let { withString("profile_list_user_entity", JsonUtil.toJson(it)) }
            userId?.let { withString("profile_user_id", it) }
            // -1 means there is no list position, so this extra is left out. jumpToAlbum is always
            // sent, even when it is -1.
            index.takeIf { it != -1 }?.let { withInt("profile_in_list_index", index) }
            withString("Page_from", pageFrom)
            withInt("jumpToAlbum", jumpToAlbum)
            showRateUs?.let {
                withBoolean("showRateUs", showRateUs)
            }
            withBoolean("showGoSearch", showGoSearch)
        }
    }

}

fun goUpgrade(bannerType: String? = null,
              userGender: Int = -1,
              userAvatar: String? = "",
              openFrom: String = "User_Profile_Page_View",
              isSupport: Boolean = false,
              selectProductIndex: Int = -1, viewAction: String? = null, onArrival: () -> Unit = {}) {
    // The event is logged before any branch, so it fires even when the guide dialog replaces the
    // payment screen.
    viewAction?.let { AnalysisHelper.logEvent(it) }

    val appStatusEntity = AppStatusManager.getInstance().appStatusLiveData.value
    // If either flag equals 1, payment is blocked and the guide dialog shows over the top
    // activity. If there is no current activity, nothing happens.
    if (appStatusEntity?.disableStatus == 1 || appStatusEntity?.downStatus == 1) {
        ActivityStackManager.getInstance().currentActivity()?.apply {
            GuideMobileDialog(this).show()
        }
    } else {
        val paymentPlanEntity = PaymentPlanManager.instance.paymentPlanLiveData.value
        // Promos are checked in order, so the configured promo id wins over type 2. Only the
        // default screen receives the banner, gender, avatar and selection extras.
        if (null != paymentPlanEntity?.promo && paymentPlanEntity.promo?.promoId == int(R.integer.bisexual_day_promo_id)) {
            go("/payment/BisexualDayActivity", null, onArrival = onArrival) {
                withString("PAYMENT_OPEN_FROM", openFrom)
            }
        } else if (null != paymentPlanEntity?.promo && paymentPlanEntity.promo?.type == 2) {
            go("/payment/BigSavePaymentActivity", null, onArrival = onArrival) {
                withString("PAYMENT_OPEN_FROM", openFrom)
            }
        } else {
            // A boolean resource chooses between the two default payment screens.
            go(if (boolean(R.bool.payment_have_year_item)) "/payment/mmPaymentActivity" else "/payment/paymentActivity", null, onArrival = onArrival) {
                bannerType?.let {
                    withString("PAYMENT_BANNER_TYPE", it)
                }
                withInt("PAYMENT_BANNER_USER_GENDER", userGender)
                withString("PAYMENT_BANNER_USER_AVATAR", userAvatar)
                withString("PAYMENT_OPEN_FROM", openFrom)
                withBoolean("PAYMENT_BANNER_IS_SUPPORT", isSupport)
                // The half-price tag is sent only while that promo runs and the user has not
                // bought it yet.
                if (PaymentPlanManager.instance.isHalfPricePromoing() && !PaymentPlanManager.instance.hasBuyHalfPrice()) {
                    //有一半折扣活动，且被付费用户未支付过
                    withString("PAYMENT_ACTIVITY", "PAYMENT_ACTIVITY_HAS_HALF_PRICE")
                } else {
                    withString("PAYMENT_ACTIVITY", "PAYMENT_ACTIVITY_NORMAL")
                }

                withInt("PAYMENT_ITEM_CURRENT_SELECT_INDEX", selectProductIndex)
            }
        }
    }
}

fun jumpPhoneBrowser(context: Context, url: String, title: String = "") {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(url)
    // If no installed app can view the URL, the in-app web page opens with the same URL and title.
    try {
        context.startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        go("/setting/web_page") {
            withString("web_title", title)
            withString("web_url", url)
        }
    }
}

fun goPlayVideo(videoEntity: ProfileVideoEntity? = null,
                userId: String? = null, videoUri: String? = null, coverUri: String? = null) {
    // At least one of the entity or a raw URI is required. Otherwise it logs an error and returns
    // without navigating.
    if (videoEntity == null && videoUri == null) {
        Flog.e("videoEntity和videoUri至少传一个")
        return
    }
    go("/common/playVideo", null, {}) {
        // A given entity takes precedence. Otherwise one is built from the URIs, and it is sent as
        // JSON.
        val entity = videoEntity ?: ProfileVideoEntity(videoUri = videoUri ?: "", coverUrl = coverUri ?: "")
        withString("PARAM_VIDEO_ENTITY", JsonUtil.toJson(entity))
        userId?.let {
            withString("PARAM_USER_ID", it)
        }
    }
}
