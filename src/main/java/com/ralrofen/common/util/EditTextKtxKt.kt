/*
 * Attaches an EditTextKtx count row beneath an EditText inside that EditText's current parent.
 * wrapperContent defers the work with post and then hands the created row to initializer for
 * further setup. The row is added only to a LinearLayout or ConstraintLayout parent; with any
 * other parent it is built and returned but not added.
 */
package com.ralrofen.common.util

import android.content.Context
import android.text.Editable
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach

fun EditText.wrapperContent(
    context: Context,
    config: ((CountConfig) -> Unit)? = null,
    onChange: ((Editable?) -> Boolean)? = null,
    onSuccess: ((Boolean) -> Unit)? = null,
    initializer: (ConstraintLayout.() -> Unit)? = null,
) {
    post {
        val layout = addCountView(context, this, config, onChange, onSuccess)
        initializer?.invoke(layout)
    }
}

private fun addCountView(
    context: Context,
    editText: EditText,
    config: ((CountConfig) -> Unit)? = null,
    onChange: ((Editable?) -> Boolean)? = null,
    onSuccess: ((Boolean) -> Unit)? = null,
): ConstraintLayout {
    val parent = editText.parent
    val ktx = EditTextKtx(context, editText, config, onChange, onSuccess)
    val countView = ktx.countView
    if (parent is LinearLayout) {
        val indexOfChild = parent.indexOfChild(editText)
        // The row goes directly after the EditText; e.g. an EditText at index 2 puts the row at
        // index 3.
        parent.addView(countView, indexOfChild + 1)
    } else if (parent is ConstraintLayout) {
        countView.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            // Constrains the row's top to the EditText's bottom, which needs the EditText to have
            // an id.
            topToBottom = editText.id
        }
        parent.forEach {
            if (it.layoutParams is ConstraintLayout.LayoutParams) {
                val layoutParams: ConstraintLayout.LayoutParams =
                    it.layoutParams as ConstraintLayout.LayoutParams
                if (layoutParams.topToBottom == editText.id) {
                    if (!ktx.config.ignoreConstraints) {
                        // Views chained below the EditText are moved below the row unless
                        // ignoreConstraints is set.
                        layoutParams.topToBottom = countView.id
                    }
                }
                // 0dp的
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // MATCH_PARENT children become 0dp spanning from the row's bottom to the
                    // parent's bottom, which overrides their earlier top constraint.
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.topToBottom = countView.id
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                }
            }
        }
        parent.addView(countView)
    }
    return countView
}
