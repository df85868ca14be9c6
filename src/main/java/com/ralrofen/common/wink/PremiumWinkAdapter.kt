/*
 * Binds each PremiumWinkIconEntity to the LottieAnimationView in item_premium_wink and starts
 * playing it on every bind.
 */
package com.ralrofen.common.wink

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.R
import com.ralrofen.common.helper.PremiumWinkIconEntity

/**
 * Plays each premium wink's animation in a loop; a wink that fails to load stays blank.
 */
class PremiumWinkAdapter : BaseQuickAdapter<PremiumWinkIconEntity, BaseViewHolder>(R.layout.item_premium_wink) {
    override fun convert(holder: BaseViewHolder, item: PremiumWinkIconEntity) {
        val lottieView = holder.getView<LottieAnimationView>(R.id.lottie_premium_wink)
        // An empty listener replaces Lottie's default failure listener, which throws on a load
        // error.
        lottieView.setFailureListener { }
        // A value starting with "http" (this includes "https") loads from the network. Any other
        // value is treated as an asset file name.
        if (item.lottie.startsWith("http")) {
            lottieView.setAnimationFromUrl(item.lottie)
        } else {
            lottieView.setAnimation(item.lottie)
        }
        lottieView.playAnimation()
    }
}
