/*
 * Applies the same gate as the chat-room factor, but the verify prompt shows a title and content
 * from the caller, both empty by default. isValid passes users who are approved and verified, or
 * gold. doAction shows a pending notice or the prompt, then interrupts the chain.
 */
package com.ralrofen.common.action

import android.content.Context

import com.ralrofen.common.dialog.ProfilePendingDialog
import com.ralrofen.common.dialog.VerifyFactorDialog
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.libs.action.ChainCallback
import com.ralrofen.libs.action.Factor

class VerifyFactor(val context: Context?, val title: String = "", val content: String = "") : Factor {

    override fun isValid(): Boolean {
        return UserManager.getInstance().user!!.accountApproved() && UserManager.getInstance().user!!.isVerified
                || UserManager.getInstance().user!!.isGold
    }

    override fun doAction(callback: ChainCallback?) {
        // Without a context no dialog can be shown, so the chain continues.
        if (context == null) {
            callback?.onContinue()
            return
        }
        UserManager.getInstance().user!!.created
        val user = UserManager.getInstance().user

        // Unapproved accounts and pending photo verifications get the pending notice
        if (user?.accountApproved() == false || UserManager.getInstance().user?.isVerifyPhotoPending == true) {
            ProfilePendingDialog(context).show()
        } else {
            // The lambda rereads isVerifyPhotoPending when it runs: a pending check goes to the
            // verifications page, otherwise to the ID recording guide.
            VerifyFactorDialog(context, title, content) {
                if (UserManager.getInstance().user!!.isVerifyPhotoPending) {
                    go("/user/verifications")
                } else {
                    go("/user/verifyIdByRecordGuide")
                }
            }.show()
        }

        callback?.onInterrupt()
    }
}
