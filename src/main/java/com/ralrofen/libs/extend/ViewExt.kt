package com.ralrofen.libs.extend

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Views found on first use, so the layout must be set by then.
 */
fun <V : View> Activity.bind(@IdRes id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

/**
 * Found in the fragment's view on first use; the view must exist by then.
 */
fun <V : View> Fragment.bind(@IdRes id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { requireView().findViewById<V>(id) }

fun <V : View> Dialog.bind(@IdRes id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

fun <V : View> View.bind(@IdRes id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id) }

@JvmName("bindActivity")
fun <V : View> bind(activity: Activity, @IdRes id: Int): Lazy<V> = activity.bind(id)

@JvmName("bindFragment")
fun <V : View> bind(fragment: Fragment, @IdRes id: Int): Lazy<V> = fragment.bind(id)

@JvmName("bindDialog")
fun <V : View> bind(dialog: Dialog, @IdRes id: Int): Lazy<V> = dialog.bind(id)

fun View.click(block: (View) -> Unit) {
  setOnClickListener { block(it) }
}

fun Array<out View>.clicks(block: (View) -> Unit) {
  forEach { it.click(block) }
}

fun List<View>.clicks(block: (View) -> Unit) {
  forEach { it.click(block) }
}

fun View.gone() {
  visibility = View.GONE
}

fun View.invisible() {
  visibility = View.INVISIBLE
}

/**
 * False hides the view with GONE.
 */
fun View.visible(state: Boolean = true) {
  visibility = if (state) View.VISIBLE else View.GONE
}
