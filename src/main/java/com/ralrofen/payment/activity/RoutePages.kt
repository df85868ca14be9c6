/*
 * Declares the payment routes as activities with empty bodies; each passes one title string to
 * TitlePageActivity, which is all the page shows.
 */
package com.ralrofen.payment.activity

import com.ralrofen.common.R
import com.ralrofen.common.activity.TitlePageActivity

// The routed payment pages, whose screens are not in this tree: each shows its title only.

class BigSavePaymentActivity : TitlePageActivity(R.string.payment_title_big_save)
/**
 * The titles resolve against com.ralrofen.common.R, so a new page here needs its string added to
 * the common module's resources.
 */
class BisexualDayActivity : TitlePageActivity(R.string.payment_title_bisexual_day)
class BuyCoinsActivity : TitlePageActivity(R.string.payment_title_buy_coins)
class BuySpecialOffActivity : TitlePageActivity(R.string.payment_title_buy_special_off)
class HalfPricePaymentActivity : TitlePageActivity(R.string.payment_title_half_price)
class MMPaymentActivity : TitlePageActivity(R.string.payment_title_mm)
class OpenAppPaymentActivity : TitlePageActivity(R.string.payment_title_open_app)
/**
 * Android starts an activity only if it is declared in the manifest, so a page added here also
 * needs a manifest entry.
 */
class PaymentActivity : TitlePageActivity(R.string.payment_title_payment)
class SplashPaywallActivity : TitlePageActivity(R.string.payment_title_splash_paywall)
