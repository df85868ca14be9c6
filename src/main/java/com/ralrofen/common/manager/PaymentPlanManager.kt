/*
 * Holds the app-wide payment plan state: it fetches the plan from the server, publishes it and the
 * promo banner bitmaps through LiveData, counts down an active promo once per second, and queries
 * Google Play subscription details. requestPaymentPlanInfo stores the entity, restarts the
 * countdown, starts the banner loads, and then either calls connectBilling or reports success
 * directly. connectBilling picks product IDs from the stored plan, queries their details and
 * returns them through the caller's callback. The timer, the banner callbacks and cancelAll all
 * write to the lazy singleton instance. The promo checks read the stored plan and the current
 * user's member value.
 */
package com.ralrofen.common.manager

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PaymentPlanEntity
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.int
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentPlanManager {

    companion object {

        /**
         * Shared instance; the timer, the banner callbacks and cancelAll update this object rather
         * than whichever instance started them.
         */
        val instance: PaymentPlanManager by lazy { PaymentPlanManager() }

        /**
         * Banner location codes that loadBanner matches against each banner's location; other
         * codes are dropped.
         */
        const val PAYMENT_BANNER_TYPE_TOP_BAR = 1
        const val PAYMENT_BANNER_TYPE_PROFILE = 2
        const val PAYMENT_BANNER_TYPE_DISCOVER = 3
        /**
         * promo.type values: isBigSavePromoing checks 2 and isHalfPricePromoing checks 3.
         */
        const val PAYMENT_TYPE_FREE_DAYS = 2
        const val PAYMENT_TYPE_INTRODUCTORY_PRICING = 3
        const val OPEN_PAYMENT_PAGE_SHOW_HALF_PRICE = 2

    }

    /**
     * Rebuilt on every connectBilling call, so it holds only the most recent client.
     */
    var billingClient: BillingClient? = null
    var paymentPlan: PaymentPlanEntity = PaymentPlanEntity()
    /**
     * Set on each fetch, on each timer tick and by cancelAll, so observers also see the countdown.
     */
    var paymentPlanLiveData: MutableLiveData<PaymentPlanEntity> = MutableLiveData(paymentPlan)
    /**
     * Only the half-price billing path sets it from isHalfPricePromoing; the countdown sets it to
     * false when it reaches 0.
     */
    var isInHalfPricePromo: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * At most one countdown runs, because a new fetch cancels the old timer before starting
     * another.
     */
    private var paymentPlanTimer: PaymentPlanTimer? = null
    private var openPaymentCount: Int = 0
    var openPaymentCountLiveData: MutableLiveData<Int> = MutableLiveData(openPaymentCount)
    /**
     * Cached per banner location and stay null until loadBanner delivers that location's bitmap.
     */
    var topBannerBitmap: Bitmap? = null
    var profileBannerBitmap: Bitmap? = null
    var discoverBannerBitmap: Bitmap? = null
    var topBarBannerLoadStatus: MutableLiveData<Bitmap?> = MutableLiveData(topBannerBitmap)
    var profileBannerLoadStatus: MutableLiveData<Bitmap?> = MutableLiveData(profileBannerBitmap)
    var discoverBannerLoadStatus: MutableLiveData<Bitmap?> = MutableLiveData(discoverBannerBitmap)
    /**
     * Starts true and only the half-price billing path sets it to false, once an offer with an
     * introductory phase is found.
     */
    var hasBuyHalfPrice: Boolean = true

    /**
     * successUnit gets an empty product list when billing is not queried, and failUnit runs only
     * on HTTP errors. The response handler assigns paymentPlan before calling isHalfPricePromoing,
     * which reads it.
     */
    @SuppressLint("CheckResult")
    fun requestPaymentPlanInfo(
        owner: LifecycleOwner? = null,
        isPaymentPage: Int = 0,
        successUnit: ((PaymentPlanEntity, MutableList<ProductDetails>) -> Unit)? = null,
        failUnit: (() -> Unit)? = null
    ) {
        ApiService.api.getPaymentPlanInfo(isPaymentPage, AppUtil.getPackageName())
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(owner, response = { paymentPlanEntity ->
                this.paymentPlan = paymentPlanEntity
                instance.paymentPlanLiveData.value = this.paymentPlan
                if (paymentPlan.promo.remainingTime > 0 && paymentPlan.promo.isPromo == 1) {
                    // Cancelling first keeps two timers from both writing remainingTime.
                    paymentPlanTimer?.cancel()
                    paymentPlanTimer = PaymentPlanTimer(paymentPlan.promo.remainingTime)
                    paymentPlanTimer?.start()
                }

                paymentPlan.promo.banner.forEach {
                    // Each load is asynchronous, so its bitmap arrives later through the matching
                    // LiveData.
                    loadBanner(it.url, it.location)
                }

                if (isHalfPricePromoing()) {
                    // The half-price path queries only the promo product; successUnit fires later,
                    // and only if an introductory phase is found.
                    connectBilling(paymentPlanEntity, successUnit, true, owner)
                } else {
                    // A resource flag decides whether regular-plan details are fetched; otherwise
                    // the caller gets an empty list at once.
                    if (boolean(R.bool.app_need_open_app_go_payment)) {
                        connectBilling(paymentPlanEntity, successUnit, false, owner)
                    } else {
                        successUnit?.invoke(paymentPlanEntity, mutableListOf())
                    }
                }

            }, error = {
                failUnit?.invoke()
            }))
    }

    /**
     * If billing setup does not return OK or the service disconnects, successUnit is never called.
     */
    private fun connectBilling(
        paymentPlanEntity: PaymentPlanEntity,
        successUnit: ((PaymentPlanEntity, MutableList<ProductDetails>) -> Unit)? = null,
        isHalfPrice: Boolean = false,
        owner: LifecycleOwner? = null
    ) {
        billingClient = BillingClient.newBuilder(BaseApplication.gContext)
            .enablePendingPurchases().setListener { _, _ -> }.build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuDetailsListTmp = arrayListOf<String>()
                    if (isHalfPrice) {
                        // paymentPlanEntity and paymentPlan are the same object here, because
                        // requestPaymentPlanInfo assigns it before calling. If the promo code is
                        // empty, a product ID from resources is used instead.
                        if (paymentPlanEntity.promoPlan.android.p1mPriceCode.isNotEmpty()) {
                            skuDetailsListTmp.add(paymentPlan.promoPlan.android.p1mPriceCode)
                        } else {
                            skuDetailsListTmp.add(string(R.string.google_play_activity_skus))
                        }
                    } else {
                        // Regular codes are added in 6-, 3- and 1-month order and empty ones are
                        // skipped; with only p1mPriceCode set, the query holds one product.
                        if (paymentPlan.regularPlan.android.p6mPriceCode.isNotEmpty()) {
                            skuDetailsListTmp.add(paymentPlan.regularPlan.android.p6mPriceCode)
                        }
                        if (paymentPlan.regularPlan.android.p3mPriceCode.isNotEmpty()) {
                            skuDetailsListTmp.add(paymentPlan.regularPlan.android.p3mPriceCode)
                        }
                        if (paymentPlan.regularPlan.android.p1mPriceCode.isNotEmpty()) {
                            skuDetailsListTmp.add(paymentPlan.regularPlan.android.p1mPriceCode)
                        }
                    }

                    val products = mutableListOf<QueryProductDetailsParams.Product>()
                    skuDetailsListTmp.forEach {
                        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                            .setProductType(BillingClient.ProductType.SUBS).build()
                        products.add(product)
                    }
                    val skuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
                        products
                    ).build()

                    // The billing result code is ignored; only the returned list drives the
                    // callback.
                    billingClient?.queryProductDetailsAsync(skuDetailsParams)
                    { _, productDetailsList ->
                        if (isHalfPrice) {
                            // successUnit can run once for each product whose first offer has a
                            // recurrence-mode-2 phase, and never when owner is null.
                            for (productDetails in productDetailsList) {
                                val offerDetails = productDetails.subscriptionOfferDetails
                                if (offerDetails != null && offerDetails.size > 0) {
                                    // recurrence mode 2: a finite recurring (introductory) pricing phase
                                    if (offerDetails[0].pricingPhases.pricingPhaseList.filter { pricingPhaseKey ->
                                            pricingPhaseKey.recurrenceMode == 2
                                        }.isNotEmpty() && owner != null) {
                                        // Runs in the owner's lifecycle scope on Main, because
                                        // LiveData.value must be set on the main thread and the
                                        // work should stop with the owner.
                                        owner.lifecycleScope?.launch(Dispatchers.Main) {
                                            hasBuyHalfPrice = false
                                            // isHalfPricePromoing is read again here, so it
                                            // publishes false if the countdown has already ended.
                                            PaymentPlanManager.instance.isInHalfPricePromo.value = isHalfPricePromoing()
                                            successUnit?.invoke(paymentPlanEntity, productDetailsList)
                                        }
                                    }
                                }
                            }
                        } else {
                            // The whole list is passed on, even when it is empty.
                            successUnit?.invoke(paymentPlanEntity, productDetailsList)
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    /**
     * Glide decodes the URL to a Bitmap, and type chooses which cache field and LiveData receive
     * it.
     */
    private fun loadBanner(url: String, type: Int) {
        Glide
            .with(BaseApplication.gContext)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    when (type) {
                        PAYMENT_BANNER_TYPE_TOP_BAR -> {
                            topBannerBitmap = resource
                            instance.topBarBannerLoadStatus.value = resource
                        }
                        PAYMENT_BANNER_TYPE_PROFILE -> {
                            profileBannerBitmap = resource
                            instance.profileBannerLoadStatus.value = resource
                        }
                        PAYMENT_BANNER_TYPE_DISCOVER -> {
                            discoverBannerBitmap = resource
                            instance.discoverBannerLoadStatus.value = resource
                        }
                    }

                }

                // A failed load leaves the earlier bitmap and LiveData value in place.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)

                }

                // The cached Bitmap reference is kept when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    /**
     * Asks the server to open the promo whose ID comes from resources; successUnit runs only when
     * the result is true, and errors are ignored.
     */
    @SuppressLint("CheckResult")
    fun openHalfPriceActivityBySelf(
        owner: LifecycleOwner? = null,
        successUnit: () -> Unit = {}
    ) {
        ApiService.api.openPromoBySelf(int(R.integer.half_price_promo_id))
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(owner, {
                if (it.result) {
                    successUnit.invoke()
                }
            }, {

            }))
    }

    /**
     * allTime is in seconds and ticks come every second; for example, 90 gives 90000 ms and
     * remainingTime steps down from about 89.
     */
    private class PaymentPlanTimer(allTime: Int) : CountDownTimer(allTime * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 89400 ms left is stored as 89.
            instance.paymentPlan.promo.remainingTime = (millisUntilFinished / 1000).toInt()
            instance.paymentPlanLiveData.value = instance.paymentPlan
            // The last tick, at 0, clears the promo flag.
            if (instance.paymentPlan.promo.remainingTime <= 0) {
                instance.isInHalfPricePromo.value = false
            }
        }

        /**
         * Finishing is the last tick, at 0.
         */
        override fun onFinish() {
            onTick(0)
        }

    }

    /**
     * Resets the plan to defaults and stops the countdown; isInHalfPricePromo, the banners and
     * billingClient keep their values.
     */
    fun cancelAll() {
        PaymentPlanManager.instance.paymentPlan = PaymentPlanEntity()
        PaymentPlanManager.instance.paymentPlanLiveData.value = PaymentPlanManager.instance.paymentPlan
        PaymentPlanManager.instance.paymentPlanTimer?.cancel()
    }

    fun isHalfPricePromoing(): Boolean {
        // All four conditions must hold; a null user makes member == 0 false, so there is no
        // promo.
        return paymentPlan.promo.remainingTime > 0 && paymentPlan.promo.isPromo == 1 && UserManager.instance.user?.member == 0 && paymentPlan.promo.type == PAYMENT_TYPE_INTRODUCTORY_PRICING
    }

    /**
     * Reflects the last half-price product query and defaults to true.
     */
    fun hasBuyHalfPrice(): Boolean {
        return hasBuyHalfPrice
    }

    fun isBisexualDayPromoing(): Boolean {
        // Unlike the other checks, it ignores remainingTime and isPromo; only member status and
        // promo ID count.
        return (UserManager.instance.user?.member == 0
                && paymentPlan.promo.promoId == int(R.integer.bisexual_day_promo_id))
    }

    fun isBigSavePromoing(): Boolean {
        // Same as isHalfPricePromoing except that it requires the free-days type, 2.
        return paymentPlan.promo.remainingTime > 0 && paymentPlan.promo.isPromo == 1
                && UserManager.instance.user?.member == 0
                && paymentPlan.promo.type == PAYMENT_TYPE_FREE_DAYS
    }

}
