package com.ralrofen.common.helper

/**
 * One premium wink: lottie is an asset path of the app or the URL of a lottie JSON file.
 * displayed is false for winks kept out of the panel.
 */
data class PremiumWinkIconEntity(
    var id: String = "",
    var lottie: String = "",
    var displayed: Boolean = true
)
