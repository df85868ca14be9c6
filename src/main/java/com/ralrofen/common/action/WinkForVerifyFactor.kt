/*
 * Gates winking on verification. isValid accepts verified, gold or income-verified users, and with
 * skipPending also users with a pending photo or income check. doAction shows a wink-verify dialog
 * with a verify route and an optional onWink hook.
 */
package com.ralrofen.common.action

import android.content.Context

import com.ralrofen.common.dialog.WinkVerifyFactorDialog
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.action.ChainCallback
import com.ralrofen.libs.action.Factor

class WinkForVerifyFactor(val context: Context?, private val skipPending: Boolean = false, val onWink: (() -> Unit)? = null) : Factor {

    override fun isValid(): Boolean {
        // Example: a user whose only status is a pending photo check passes when skipPending is
        // true and fails when it is false.
        return if (skipPending) UserManager.getInstance().user!!.isVerified
                    || UserManager.getInstance().user!!.isVerifyPhotoPending
                    || UserManager.getInstance().user!!.incomeVerifiedOrPending()
                    || UserManager.getInstance().user!!.isGold
                else UserManager.getInstance().user!!.isVerified
                || UserManager.getInstance().user!!.incomeVerified()
                || UserManager.getInstance().user!!.isGold
    }

    override fun doAction(callback: ChainCallback?) {
        // Read before the context check; the dialog gets true only while this stored count is
        // below 1.
        val winkCountToday = SharedPreferenceUtil.get("KEY_WINK_COUnT_TODAY", 0) as Int

        if (context == null) {
            callback?.onContinue()
            return
        }

        WinkVerifyFactorDialog(context, winkCountToday < 1 ,{
            // 验证
            if (UserManager.getInstance().user!!.isVerifyPhotoPending) {
                go("/user/verifications")
            } else go("/user/verifyId")

        }) {
            onWink?.invoke()
        }.show()
    }
}
