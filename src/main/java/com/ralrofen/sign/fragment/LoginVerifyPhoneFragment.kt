/*
 * Runs the phone-login step where the user enters the code sent to their phone. The six
 * single-character fields are joined into one code and sent with the stored verify key to sign in.
 * initView reads the country code, number and key from the activity-scoped
 * LoginWithPhoneViewModel, so the first two must be set before this screen opens. A 60-second
 * timer locks resending. Each resend by text or call swaps in the server's new key and restarts
 * the timer. A successful sign-in stores the user, then routes to pattern-lock setup or the main
 * tab.
 */
package com.ralrofen.sign.fragment

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.extend.normalStyle
import com.ralrofen.common.extend.underline
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.router.go
import com.ralrofen.common.util.LockPatternUtils
import com.ralrofen.common.util.buildSpannableString
import com.ralrofen.libs.ActivityStackManager
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.boolean
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.invisible
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.sign.R
import com.ralrofen.sign.viewmodel.LoginWithPhoneViewModel

class LoginVerifyPhoneFragment : BaseRegisterFragment() {
    /**
     * Created in initView; sendPhoneCode and onDestroyView both call it, so they rely on initView
     * having run first.
     */
    private lateinit var countDownTimer: CountDownTimer
    private val etVerifyCode1 by bind<EditText>(R.id.etVerifyCode1)
    private val etVerifyCode2 by bind<EditText>(R.id.etVerifyCode2)
    private val etVerifyCode3 by bind<EditText>(R.id.etVerifyCode3)
    private val etVerifyCode4 by bind<EditText>(R.id.etVerifyCode4)
    private val etVerifyCode5 by bind<EditText>(R.id.etVerifyCode5)
    private val etVerifyCode6 by bind<EditText>(R.id.etVerifyCode6)
    private val tvVerifyError by bind<TextView>(R.id.tvVerifyError)
    private val tvResend by bind<TextView>(R.id.tv_resend)
    internal val btnNext by bind<Button>(R.id.next)
    private val tvTryPhoneCall by bind<TextView>(R.id.tvTryPhoneCall)

    private val loginWithPhoneViewModel by activityViewModels<LoginWithPhoneViewModel>()
    private var phoneCountryCode = ""
    /**
     * Empty when the view model holds no key. Replaced by every successful sendPhoneCode and sent
     * with the code in phoneVerifySignIn.
     */
    private var verifyKey = ""
    private var phoneNumber = ""
    override fun getLayoutResId(): Int {
        return R.layout.frg_login_verify_phone_code
    }

    override fun initView(root: View) {
        addViewListener()
        phoneCountryCode = loginWithPhoneViewModel.countryCode.value!!
        phoneNumber = loginWithPhoneViewModel.phoneNumber.value!!
        verifyKey = loginWithPhoneViewModel.verifyKey.value ?: ""

        // The second line is a clickable, theme-coloured span that asks for the code by phone call
        // instead of a text message.
        tvTryPhoneCall.buildSpannableString {
            addText(string(com.ralrofen.common.R.string.label_not_receiving_text_message), false)
            addText("\n", false)
            addText(string(com.ralrofen.common.R.string.label_marking_phone_call), false) {
                config(color(com.ralrofen.common.R.color.text_theme), true, false) {
                    resendPhoneCodeByCall()
                }
            }
        }
        // Counts down 60,000 ms in 1,000 ms ticks and shows whole seconds; 42,500 ms left shows
        // "42s" because of integer division. While it runs, resend is disabled and the call option
        // is hidden. onFinish reverses both.
        countDownTimer = object :
            CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvResend.isEnabled = false
                tvResend.text = string(com.ralrofen.common.R.string.dialog_phone_number_try) + " " + millisUntilFinished / 1000 + "s"
                tvTryPhoneCall.invisible()
            }

            override fun onFinish() {
                tvResend.isEnabled = true
                tvResend.underline()
                tvResend.text =
                    String.format(string(com.ralrofen.common.R.string.dialog_try_resend), "")
                tvTryPhoneCall.visible()
            }
        }
        // The first countdown starts as soon as the view is built, so resending is locked for the
        // first minute on this screen.
        countDownTimer.start()
    }

    private fun addViewListener() {
        // Links each field to its neighbours. The first field has no previous and the sixth has no
        // next, so focus stays on the sixth after its digit is typed.
        addVerifyCodeItemListener(etVerifyCode1, etVerifyCode2)
        addVerifyCodeItemListener(etVerifyCode2, etVerifyCode3, etVerifyCode1)
        addVerifyCodeItemListener(etVerifyCode3, etVerifyCode4, etVerifyCode2)
        addVerifyCodeItemListener(etVerifyCode4, etVerifyCode5, etVerifyCode3)
        addVerifyCodeItemListener(etVerifyCode5, etVerifyCode6, etVerifyCode4)
        addVerifyCodeItemListener(etVerifyCode6, preFocusField = etVerifyCode5)
        etVerifyCode1.requestFocus()

        // normalStyle undoes the underline set in onFinish. Clearing the fields fires their
        // watchers, which step focus backwards, so focus is put back on the first field
        // afterwards.
        tvResend.click {
            btnNext.isEnabled = false
            tvResend.normalStyle()
            clearVerifyCode()
            sendPhoneCode(phoneCountryCode, phoneNumber)
            etVerifyCode1.requestFocus()
        }
        btnNext.setOnClickListener {
            val code1 = etVerifyCode1.text
            val code2 = etVerifyCode2.text
            val code3 = etVerifyCode3.text
            val code4 = etVerifyCode4.text
            val code5 = etVerifyCode5.text
            val code6 = etVerifyCode6.text
            // Starting from an empty string turns each Editable into text, so digits 1 to 6 across
            // the fields give "123456".
            val verifyCode = "" + code1 + code2 + code3 + code4 + code5 + code6
            verifyPhoneCode(phoneCountryCode, phoneNumber, verifyCode)
        }
    }

    /**
     * Wires one field into the focus chain and keeps the Next button's enabled state in step with
     * how full the six fields are.
     */
    private fun addVerifyCodeItemListener(
        currentField: EditText,
        nextFocusField: EditText? = null,
        preFocusField: EditText? = null
    ) {
        currentField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any input moves focus forward and an emptied field moves it back. With no
                // neighbour on that side, focus stays put.
                if (s != null && s.isNotEmpty()) {
                    nextFocusField?.requestFocus()
                } else if (s != null && s.isEmpty()) {
                    preFocusField?.requestFocus()
                }
                // Recomputed after every edit, so clearing any single field disables Next again.
                btnNext.isEnabled = checkVerifyCodeFull()
            }
        })
        // Delete on key-down empties the field and consumes the event, so the default backspace
        // never runs. The watcher above then moves focus to the previous field.
        currentField.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.action == KeyEvent.ACTION_DOWN)) {
                currentField.setText("")
                true
            } else {
                false
            }
        }
    }

    internal fun checkVerifyCodeFull(): Boolean {
        // Also hides the error as a side effect once all six fields hold text, so a fresh full
        // entry clears an old failure message.
        val isFull = etVerifyCode1.text.isNotEmpty() && etVerifyCode2.text.isNotEmpty() && etVerifyCode3.text.isNotEmpty()
                && etVerifyCode4.text.isNotEmpty() && etVerifyCode5.text.isNotEmpty() && etVerifyCode6.text.isNotEmpty()
        if (isFull) {
            tvVerifyError.visible(false)
        }
        return isFull
    }

    private fun clearVerifyCode() {
        etVerifyCode1.setText("")
        etVerifyCode2.setText("")
        etVerifyCode3.setText("")
        etVerifyCode4.setText("")
        etVerifyCode5.setText("")
        etVerifyCode6.setText("")
    }

    /**
     * sendType defaults to 1; resendPhoneCodeByCall passes 2. On success the new key replaces
     * verifyKey, the timer restarts and Next stays off until the fields refill. A failure shows
     * the server message, and loading is dismissed in onComplete either way.
     */
    private fun sendPhoneCode(countryCode: String, phoneNumber: String, sendType: Int = 1) {
        showLoading()
        ApiService.api.getPhoneCodeNoLogin(countryCode, phoneNumber, sendType)
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onSuccess = {
                etVerifyCode1.requestFocus()
                verifyKey = it.key
                countDownTimer.start()
                btnNext.isEnabled = false
            }, onFailed = {
                tvVerifyError.text = it.message
                tvVerifyError.visible()
            }, onComplete = {
                dismissLoading()
            }))
    }

    /**
     * Sends the current verifyKey, so the code must match the most recent send request.
     */
    private fun verifyPhoneCode(countryCode: String, phoneNumber: String, verifyCode: String) {
        showLoading()
        ApiService.api.phoneVerifySignIn(
            countryCode,
            phoneNumber,
            verifyKey,
            verifyCode
        ).compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onSuccess = {
                dismissLoading()
                AnalysisHelper.logEvent("Login_Successful", mapOf("from" to "phone"))
                UserManager.getInstance().user = it

                if (boolean(com.ralrofen.common.R.bool.app_has_pattern_lock)) {
                    // Applies only when the build enables pattern lock. Without a saved pattern,
                    // the activity stack is cleared before opening the guide, and this activity
                    // then finishes.
                    if (!LockPatternUtils(context).savedPatternExists()) {
                        ActivityStackManager.getInstance().clearTask(activity!! as BaseActivity)
                        go("/setting/lock_pattern_guide")
                        activity!!.finish()
                    } else {
                        goToMainPage()
                    }
                } else {
                    goToMainPage()
                }
            }, onFailed = {
                tvVerifyError.text = it.message
                tvVerifyError.visible()
            }, onComplete = {
                dismissLoading()
            }))
    }

    /**
     * Cancelling stops further ticks from updating views after they are torn down.
     */
    override fun onDestroyView() {
        etVerifyCode1.requestFocus()
        countDownTimer.cancel()
        super.onDestroyView()
    }

    private fun goToMainPage() {
        // Opens the main tab with no transition animation and finishes this activity only once the
        // route arrives.
        go("/main/mainTab", context, onArrival = { activity?.finish() }, param = {
            withTransition(0, 0)
        })
    }

    private fun resendPhoneCodeByCall() {
        clearVerifyCode()
        // send type 2 requests the code by phone call
        sendPhoneCode(phoneCountryCode, phoneNumber, 2)
        etVerifyCode1.requestFocus()
    }

    /**
     * Clearing the fields and error here means a re-attached fragment starts with empty input.
     */
    override fun onDetach() {
        clearVerifyCode()
        tvVerifyError.visible(false)
        super.onDetach()
    }
}
