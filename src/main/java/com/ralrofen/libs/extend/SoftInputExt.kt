/*
 * Extension forms of the InputMethodExt helpers. Each one passes its receiver as the first
 * argument.
 */
package com.ralrofen.libs.extend

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.libs.BaseFragment

fun Activity.hiddenInputMethod() {
  hiddenInputMethod(this)
}

/**
 * This call resolves to the top-level BaseFragment? overload and not back to this extension, which
 * takes no argument.
 */
fun BaseFragment.hiddenInputMethod() {
  hiddenInputMethod(this)
}

fun Context.hiddenInputMethod(editView: EditText) {
  hiddenInputMethod(this, editView)
}

/**
 * The delay defaults to 100 ms, the same as the function it calls.
 */
fun LifecycleOwner.showSoftInput(et: EditText, delayMillis: Long = 100L) {
  showSoftInput(this, et, delayMillis)
}

fun Activity.hideInputWhenTouchOtherView(event: MotionEvent?, editViews: List<View>) {
  hideInputWhenTouchOtherView(this, event, editViews)
}
