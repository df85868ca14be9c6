/*
 * Shows a full-screen dialog saying a given user's profile picture is verified, with that user's
 * circular avatar, a close button and a button leading to ID verification.
 */
package com.ralrofen.profile.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.common.R as common_R
import com.ralrofen.libs.R as libs_R
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.profile.R

class UserVerifiedDialog(mContext: Context,val userEntity: UserEntity)  :
    Dialog(mContext, libs_R.style.fullscreen_dialog_BlackBg) {

    private val content: TextView by bind(this, R.id.content)
    private val tips: TextView by bind(this, R.id.tips)
    private val cancel: ImageView by bind(this, R.id.cancel)
    private val verify: ImageView by bind(this, R.id.verifyBtn)
    private val avatar : ImageView by bind(this,R.id.ivAvatar)

    init {
        setContentView(R.layout.dialog_user_verified)
        cancel.click {
            dismiss()
        }
        verify.click {
            // Dismisses before routing to /user/verifyId, so the dialog does not stay open behind
            // the next screen.
            dismiss()
            go("/user/verifyId")
        }
        // Shown only if a current user exists and is unverified; with no user, null == false is
        // false, so it stays hidden.
        verify.visible(UserManager.instance.user?.isVerified == false)
        avatar.load(userEntity.avatar, isCircle = true, placeholder = 0)
        // For username "abc" this reads "ABC's profile picture has been verified by " followed by
        // the app short name.
        content.text = "${userEntity.username.uppercase()}'s profile picture has been verified by ${string(
            common_R.string.app_short_name)}."
        tips.text = "Verified by ${string(common_R.string.app_short_name)}"
    }

}
