/*
 * After three seconds, with empty ticks each second, calls setActionBtnAnim on the like and wink
 * buttons, then the message button 100 ms later.
 */
package com.ralrofen.profile.fragment

import android.os.CountDownTimer

class ProfileFragmentCountDownTimer(private val profileFragment: ProfileFragment) :
    CountDownTimer(3 * 1000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        profileFragment.setActionBtnAnim(profileFragment.ivLike)
        profileFragment.setActionBtnAnim(profileFragment.ivWink)
        profileFragment.lifecycleHandler.postDelayed({
            profileFragment.setActionBtnAnim(profileFragment.imgMsg)
        }, 100L)
        // Cleared right away, before the delayed message-button call runs.
        profileFragment.scrollHideActionBtn = false
    }
}
