package com.ralrofen.common.data.entity

/**
 * Subscription plans offered now and the running promotion, if any.
 */
data class PaymentPlanEntity(
    var promo: PromoEntity = PromoEntity(),
    var promoPlan: PlanEntity = PlanEntity(),
    var regularPlan: PlanEntity = PlanEntity()
)

/**
 * isPromo is 1 while a promotion runs; remainingTime is in seconds; type 2 free days, 3
 * introductory price.
 */
data class PromoEntity(
    var promoId: Int = 0,
    var isPromo: Int = 0,
    var type: Int = 0,
    var remainingTime: Int = 0,
    var banner: List<PromoBannerEntity> = listOf()
)

/**
 * location is where the banner shows: 1 top bar, 2 profile, 3 discover.
 */
data class PromoBannerEntity(
    var url: String = "",
    var location: Int = 0
)

data class PlanEntity(
    var android: PlanPriceCodeEntity = PlanPriceCodeEntity()
)

/**
 * Google Play product ids of the 1, 3 and 6 month plans.
 */
data class PlanPriceCodeEntity(
    var p1mPriceCode: String = "",
    var p3mPriceCode: String = "",
    var p6mPriceCode: String = ""
)
