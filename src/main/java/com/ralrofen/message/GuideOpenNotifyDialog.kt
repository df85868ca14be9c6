/*
 * Shows a bottom-anchored dialog asking the user to turn on notifications. Depending on
 * isSystemSetting, the open button either opens the system notification settings or routes to the
 * app's settings screen, starting on its notification page. Both buttons dismiss the dialog. Each
 * time it is shown, it records the current time through UserManager.
 */
package com.ralrofen.message

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.router.go
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.utils.AppUtil

class GuideOpenNotifyDialog(context: Context, private val isSystemSetting: Boolean = false) :
    Dialog(context, com.ralrofen.common.R.style.MasonAppTheme_Dialog) {

    private var btnOpen: TextView
    private var imgCancel: ImageView

    init {
        setContentView(R.layout.open_notify_dialog)
        btnOpen = findViewById(R.id.btnOpen)
        imgCancel = findViewById(R.id.imgCancel)
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        window?.let { window ->
            val displayMetrics =
                window.context.resources.displayMetrics
            val layoutParams = window.attributes
            // Sets the width to 90% of the screen width, for example 972 px on a 1080 px display.
            layoutParams.width = (displayMetrics.widthPixels * 0.9).toInt()
            window.setGravity(Gravity.BOTTOM)
            // The modified attributes are assigned back so the new width takes effect.
            window.attributes = layoutParams
        }
        imgCancel.click {
            dismiss()
        }

        btnOpen.click {
            if (isSystemSetting) {
                AppUtil.openNotificationSetting(context)
            } else {
                // Opens the general settings route and passes key_start_page so that screen opens
                // on its notification subpage.
                go("/setting/setting", context) {
                    withString("key_start_page", "/setting/setting_new_notification")
                }
            }
            dismiss()
        }

        // Tapping outside does not close the dialog, so the user has to use one of the two
        // buttons.
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        //存储记录
        UserManager.getInstance().putNotificationShowTime(System.currentTimeMillis())
    }

}
