/*
 * Shows and hides the soft keyboard for activities, dialogs, fragments and single EditTexts,
 * swallowing and logging failures. It also clears InputMethodManager's private view references
 * when a context is destroyed. The hideInputWhenTouchOtherView functions are meant to be called
 * from touch dispatch on ACTION_DOWN. A touch inside any of the listed views keeps the keyboard.
 * Otherwise the keyboard is hidden only when the focused view is an EditText and the touch falls
 * outside it.
 */
package com.ralrofen.libs.extend

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.utils.LifecycleHandler


/**
 * 修复Android中可能导致的InputMethodManager 泄漏问题。这个函数需要在Activity或者Dialog destroy时调用才有效果，并且destroy后都不要再使用InputMethodManager
 * @param destContext 要修复的context
 */
fun fixInputMethodManagerLeak(destContext: Context?) {
  if (destContext == null) {
    return
  }

  val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return

  // Private InputMethodManager fields read by reflection. If one is absent, getDeclaredField
  // throws, and the Throwable catch ends the whole loop at that field.
  val fieldNames = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")
  try {
    for (i in fieldNames.indices) {
      val fieldName = fieldNames[i]
      val field = imm.javaClass.getDeclaredField(fieldName)
      if (!field.isAccessible) {
        field.isAccessible = true
      }

      val fieldValue = field[imm]
      if (fieldValue != null && fieldValue is View) {
        // A field holding a view from another context stops the scan, leaving that field and all
        // later ones untouched. Null and non-View values are skipped.
        if (fieldValue.context === destContext) { // 被InputMethodManager持有引用的context是想要目标销毁的
          field[imm] = null // 置空，破坏掉path to gc节点
        } else {
          // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
          break
        }
      }
    }
  } catch (t: Throwable) {
    t.printStackTrace()
  }
}


/**
 * 弹出输入法
 * @param editText 输入框
 */
fun showInputMethod(editText: EditText?) {
  editText ?: return
  try {
    val inputMgr = editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE)
    if (inputMgr is InputMethodManager)
      inputMgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
  } catch (e: Exception) {
    e.printStackTrace()
  }

}

/**
 * 隐藏软键盘
 * @param activity
 */
fun hiddenInputMethod(activity: Activity?) {
  activity ?: return
  try {
    // 隐藏软键盘
    val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Without a focused view nothing is hidden, since its application window token is what the
    // hide request targets.
    if (inputMethodManager != null && inputMethodManager.isActive && activity.currentFocus != null) {
      inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

  } catch (e: Exception) {
    e.printStackTrace()
  }

}

fun hiddenInputMethod(dialog: Dialog?) {
  dialog ?: return
  try {
    // 隐藏软键盘
    val inputMethodManager = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (inputMethodManager != null && inputMethodManager.isActive && dialog.currentFocus != null) {
      inputMethodManager.hideSoftInputFromWindow(dialog.currentFocus!!.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

  } catch (e: Exception) {
    e.printStackTrace()
  }

}

/**
 * Uses the given EditText's own window token, so unlike the activity and dialog variants it needs
 * no focused view.
 */
fun hiddenInputMethod(context: Context?, editView: EditText) {
  context ?: return
  try {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    if (inputMethodManager != null && inputMethodManager.isActive) {
      inputMethodManager.hideSoftInputFromWindow(editView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

fun hiddenInputMethod(fragment: BaseFragment?) {
  if (fragment != null && fragment.activity != null) {
    val activity = fragment.activity
    try {

      // 隐藏软键盘
      val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
      if (inputMethodManager != null && inputMethodManager.isActive) {
        if (activity.currentFocus != null)
          inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
      }

    } catch (e: Exception) {
      e.printStackTrace()
    }

  }
}

/**
 * Targets the decor view's window token with flags 0, so it needs no focused view.
 */
fun closeInputMethod(activity: Activity) {
  val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
  imm!!.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}

/**
 * The focus and keyboard request run after delayMillis through a LifecycleHandler for the owner.
 * Focusability is set first because requestFocus does nothing on a view that cannot take focus.
 */
fun showSoftInput(owner: LifecycleOwner, et: EditText, delayMillis: Long = 100L) {
  LifecycleHandler(owner).postDelayed({
    et.isFocusable = true
    et.isFocusableInTouchMode = true
    et.requestFocus()
    showInputMethod(et)
  }, delayMillis)
}

/**
 * 点击输入框以外部分收键盘的方法调用
 * 调用 hideInputWhenTouchOtherView(this, ev, editViews)
 */
fun hideInputWhenTouchOtherView(activity: Activity?, event: MotionEvent?, editViews: List<View>) {
  if (event != null) {
    if (event.action == MotionEvent.ACTION_DOWN) {
      for (v in editViews) {
        if (isTouchView(v, event)) {
          return
        }
      }
      // A null activity gives a null focused view, so nothing is hidden.
      if (isShouldHideInput(activity?.currentFocus, event)) {
        hiddenInputMethod(activity)
      }
    }
  }
}

/**
 * 点击输入框以外部分收键盘的方法调用
 * 调用 hideInputWhenTouchOtherView(this, ev, editViews)
 */
fun hideInputWhenTouchOtherView(dialog: Dialog?, event: MotionEvent?, editViews: List<View>) {
  if (event != null) {
    if (event.action == MotionEvent.ACTION_DOWN) {
      for (v in editViews) {
        if (isTouchView(v, event)) {
          return
        }
      }
      if (isShouldHideInput(dialog?.currentFocus, event)) {
        hiddenInputMethod(dialog)
      }
    }
  }
}

/**
 * 判断是否触摸向某一个View
 */
private fun isTouchView(view: View?, ev: MotionEvent?) = if (view == null || ev == null) {
  false
} else {
  val location = intArrayOf(0, 0)
  // On-screen bounds, as the raw touch coordinates are on-screen too.
  view.getLocationOnScreen(location)
  val left = location[0]
  val top = location[1]
  val bottom = top + view.height
  val right = left + view.width
  ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom
}

/**
 * 是否改变输入法
 */
fun isShouldHideInput(v: View?, event: MotionEvent?) = if (v != null && v is EditText) {
  !isTouchView(v, event)
} else false

/**
 * 捕获点击事件监听
 */
fun isMotionDown(ev: MotionEvent?) = ev != null && ev.action == MotionEvent.ACTION_DOWN
