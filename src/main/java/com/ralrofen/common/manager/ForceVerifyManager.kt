package com.ralrofen.common.manager

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.ralrofen.common.R
import com.ralrofen.common.dialog.CustomAlertDialog
import com.ralrofen.libs.extend.string

/**
 * Progress of a mandatory verification: how many steps it asks for and how many are done.
 */
class ForceVerifyManager private constructor() {
    companion object {
        val instance: ForceVerifyManager by lazy { ForceVerifyManager() }
    }

    var forceVerifyStepCount = 0
    val forceVerifyCompleteStep = MutableLiveData<Int?>(0)

    fun getNeedForceVerifyStepCount(): Int = forceVerifyStepCount - (forceVerifyCompleteStep.value ?: 0)

    /**
     * Tells the user the remaining verification steps must be finished first.
     */
    fun showForceVerifyTipDialog(activity: Activity) {
        CustomAlertDialog(activity, message = string(R.string.force_verify_tip), positiveText = string(R.string.label_ok)).show()
    }
}
