/*
 * Shows a loading dialog in the LoadingDialog style that cannot be dismissed by back press or
 * outside touch. setShowWait toggles the wait tip text view's visibility.
 */
package com.ralrofen.libs.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.ralrofen.libs.R
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.visible

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {

  private val tvWaitTip: TextView by bind(R.id.tv_wait_tip)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_loading)
    setCancelable(false)
    setCanceledOnTouchOutside(false)
  }

  fun setShowWait(showWait: Boolean) {
    tvWaitTip.visible(showWait)
  }

}
