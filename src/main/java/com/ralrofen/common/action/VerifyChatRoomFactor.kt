/*
 * Gates chat-room actions on the current user's status. isValid passes users who are approved and
 * verified, or gold. doAction shows either a pending notice or a verify prompt, then interrupts
 * the chain. The user from UserManager must be non-null, because every check uses !!.
 */
package com.ralrofen.common.action

import android.content.Context

import com.ralrofen.common.dialog.ChatRoomVerifySendMsgDialog
import com.ralrofen.common.dialog.ProfilePendingDialog
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.libs.action.ChainCallback
import com.ralrofen.libs.action.Factor

class VerifyChatRoomFactor(val context: Context?) : Factor {

    /**
     * && binds tighter than ||, so an unapproved gold user passes, while an approved but
     * unverified non-gold user does not.
     */
    override fun isValid(): Boolean {
        return UserManager.getInstance().user!!.accountApproved() && UserManager.getInstance().user!!.isVerified
                || UserManager.getInstance().user!!.isGold
    }

    override fun doAction(callback: ChainCallback?) {
        // Without a context no dialog can be shown, so the chain is allowed to continue.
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
            ChatRoomVerifySendMsgDialog(context) {
                if (UserManager.getInstance().user!!.isVerifyPhotoPending) {
                    go("/user/verifications")
                } else {
                    go("/user/verifyIdByRecordGuide")
                }
            }.show()
        }

        // Reached after either dialog, so the chain always stops once a context exists.
        callback?.onInterrupt()
    }
}
