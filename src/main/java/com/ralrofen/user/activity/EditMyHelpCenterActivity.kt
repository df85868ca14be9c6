/*
 * Lets the user rewrite their help-center text and choose between asking for help and offering
 * help, then saves both to the server. The starting text comes from the HELP_CENTER_CONTENT intent
 * extra, and the starting type comes from HelpCenterManager's userHelpData. Every text edit and
 * every option tap re-runs changeSaveEnable, which is the only code that turns Save on. A
 * successful save updates userHelpData and posts UpdateHelpCenterEvent. Back presses go through
 * showBackDialog, which asks before discarding edits.
 */
package com.ralrofen.user.activity

import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.entity.HelpCenterEntity
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.common.event.UpdateHelpCenterEvent
import com.ralrofen.common.manager.HelpCenterManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.common.util.wrapperContent
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.BaseApplication
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.dp
import com.ralrofen.libs.extend.hideInputWhenTouchOtherView
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.user.R

class EditMyHelpCenterActivity : BaseActivity() {

    /**
     * The two type codes match the "1" and "2" strings that updateHelpCenter sends and that it
     * parses back with toInt.
     */
    companion object {
        const val TYPE_ASK_FOR_HELP = 1
        const val TYPE_OFFER_HELP = 2

        const val MIN_TEXT_COUNT = 50
    }

    private val helpCenterContent by bind<EditText>(R.id.et_help_center)
    private val tvAskForHelp by bind<TextView>(R.id.tvAskForHelp)
    private val tvOfferHelp by bind<TextView>(R.id.tvOfferHelp)

    /**
     * Stays 0 when no help data is loaded, so any chosen type then differs from it and counts as a
     * change.
     */
    private var oldType = 0

    /**
     * Compared with the trimmed text in changeSaveEnable but with the raw text in showBackDialog,
     * so a trailing space alone triggers the discard dialog but does not enable Save.
     */
    private var oldContent = ""

    private lateinit var rightSave: TextView

    override fun getLayoutId(): Int = R.layout.activity_edit_my_help_center

    override fun initView() {

        toolbar.left(com.ralrofen.common.R.drawable.icon_back).click {
            onBackPressed()
        }


        // Save starts disabled and grey, and it stays that way until changeSaveEnable enables it.
        rightSave = toolbar.right(getString(R.string.label_save_up), rightPaddingRect = Rect(0, 0, 13, 0)).apply {
            letterSpacing = 0.07f
            textSize = 16f
            typeface = ResourcesCompat.getFont(BaseApplication.gContext, com.ralrofen.libs.R.font.mm_hind_medium)
            isEnabled = false
            setTextColor(color(com.ralrofen.common.R.color.text_sub_theme))
            click {
                updateHelpCenter()
            }
        }

        // A missing extra leaves oldContent empty, so initContent leaves the field blank.
        oldContent = intent.getStringExtra("HELP_CENTER_CONTENT") ?: ""
        initContent()

        helpCenterContent.wrapperContent(this, { it.apply {
            minCount = MIN_TEXT_COUNT
            maxCount = 2000
            padding = Rect(0, 8.dp.toInt(), 0, 0)
        } }, onChange = {
            changeSaveEnable()
            true
        })

        // The initial type is read once here, and the selection flags below are set from the same
        // value, so neither option is selected when there is no data.
        oldType = HelpCenterManager.getInstance().userHelpData.value?.type ?: 0

        tvAskForHelp.isSelected = HelpCenterManager.getInstance().userHelpData.value?.type == TYPE_ASK_FOR_HELP

        // The two options act as radio buttons: tapping one selects it and clears the other, so
        // both can never be selected.
        tvAskForHelp.click {
            if (!tvAskForHelp.isSelected) {
                tvAskForHelp.isSelected = true
            }
            tvOfferHelp.isSelected = false
            changeSaveEnable()
        }

        tvOfferHelp.isSelected = HelpCenterManager.getInstance().userHelpData.value?.type == TYPE_OFFER_HELP

        tvOfferHelp.click {
            if (!tvOfferHelp.isSelected) {
                tvOfferHelp.isSelected = true
            }
            tvAskForHelp.isSelected = false
            changeSaveEnable()
        }

    }

    private fun initContent() {
        if (oldContent.isNotEmpty()) {
            helpCenterContent.setText(oldContent)
        }
    }

    private fun changeSaveEnable() {
        // With neither option selected this falls back to offer help; hasType keeps Save disabled
        // in that case.
        val currentType = if (tvAskForHelp.isSelected) {
            TYPE_ASK_FOR_HELP
        } else {
            TYPE_OFFER_HELP
        }

        val currentContent = helpCenterContent.text.toString().trim()

        // The length is measured after trimming, so 49 letters plus spaces keeps Save disabled.
        val contentSizeEnable = helpCenterContent.text.toString().trim().length >= MIN_TEXT_COUNT

        val contentEnable = currentContent != oldContent

        val typeEnable = currentType != oldType

        val hasType = tvAskForHelp.isSelected || tvOfferHelp.isSelected

        // For example, with unchanged text of 60 characters, oldType 1 and offer help now tapped,
        // typeEnable is true and Save is enabled.
        val actionEnable = contentSizeEnable && hasType && (contentEnable || typeEnable)

        if (actionEnable) {
            rightSave.setTextColor(color(com.ralrofen.common.R.color.text_theme))
        } else {
            rightSave.setTextColor(color(com.ralrofen.common.R.color.text_sub_theme))
        }

        rightSave.isEnabled = actionEnable
    }

    private fun updateHelpCenter() {
        val type = if (tvAskForHelp.isSelected) {
            "1"
        } else {
            "2"
        }

        // The server receives the trimmed text and the type as a string, and the same trimmed text
        // is stored locally on success.
        val map = mapOf(Pair("help", helpCenterContent.text.trim().toString()), Pair("type", type))

        showLoading()

        // The screen closes in onComplete rather than in onSuccess, while onError only hides
        // loading and shows the message, leaving the user on the page.
        ApiService.api.updateUserHelpCenter(map)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onSuccess = {
                AnalysisHelper.logEvent("AppCenter_MutualAid_Add_Item_Success")
                ToastUtils.textToast(
                    com.ralrofen.common.R.string.reviewed_change_tips,
                    level = ToastUtils.TOAST_LEVEL_SUCCESS,
                    textSize = 15f,
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                )
                HelpCenterManager.getInstance().userHelpData.value = HelpCenterEntity(help = helpCenterContent.text.trim().toString(), type = type.toInt())
                EventBusHelper.post(UpdateHelpCenterEvent())
                dismissLoading()
            }, onError = {
                dismissLoading()
                ToastUtils.textToast(it.message)
            }, onComplete = { finish() }))

    }

    private fun showBackDialog() {
        val currentInputContent = helpCenterContent.text.toString()
        // Because && binds tighter than ||, the dialog shows for non-blank changed text or for a
        // changed type. With nothing selected the type counts as 2, so when oldType is 0 the
        // dialog still appears.
        if (oldContent != currentInputContent && !currentInputContent.isBlank() || oldType != (if (tvAskForHelp.isSelected) TYPE_ASK_FOR_HELP else TYPE_OFFER_HELP)) {
            CustomAlertDialog(
                this,
                content = string(com.ralrofen.common.R.string.companion_request_cancel_content),
                cancelText = string(com.ralrofen.common.R.string.label_cancel),
                confirmText = string(com.ralrofen.common.R.string.label_discard),
                cancelAction = {},
                confirmAction = { finish() }
            ).show()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        showBackDialog()
    }

    /**
     * Hides the keyboard when a touch lands outside the text field, then dispatches the event as
     * usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        hideInputWhenTouchOtherView(this@EditMyHelpCenterActivity, ev, mutableListOf<EditText>().apply {
            add(helpCenterContent)
        })

        return super.dispatchTouchEvent(ev)
    }

}
