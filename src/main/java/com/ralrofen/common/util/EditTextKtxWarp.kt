package com.ralrofen.common.util

import android.content.Context
import android.text.Editable
import android.view.ViewGroup
import android.widget.EditText

/**
 * Same as the other wrapperContent, with the settings made on the CountConfig itself; warp gets
 * the counter row once it is added (its first child is the tip text).
 */
fun EditText.wrapperContent(
    context: Context,
    config: CountConfig.() -> Unit,
    onChange: ((Editable?) -> Boolean)? = null,
    onSuccess: ((Boolean) -> Unit)? = null,
    warp: (ViewGroup) -> Unit
) = wrapperContent(context, { it.config() }, onChange, onSuccess, initializer = { warp(this) })
