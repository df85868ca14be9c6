package com.ralrofen.common.helper

/**
 * The premium winks: those shipped in the app's assets, or those the server config lists by URL.
 */
object PremiumWinkLottieHelper {

    private val localLottieList = listOf(
        "premium_wink/wink_heart.json",
        "premium_wink/wink_kiss.json",
        "premium_wink/wink_rose.json"
    )

    fun getLocalPremiumWinkLottieList(): List<PremiumWinkIconEntity> =
        localLottieList.mapIndexed { index, asset -> PremiumWinkIconEntity("${index + 1}", asset) }

    /**
     * The id of a wink from the config is its position, from 1.
     */
    fun convertLottieUrl(urls: List<String>): List<PremiumWinkIconEntity> =
        urls.mapIndexed { index, url -> PremiumWinkIconEntity("${index + 1}", url) }
}
