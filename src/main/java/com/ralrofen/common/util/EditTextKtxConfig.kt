package com.ralrofen.common.util

import android.content.Context
import android.widget.EditText

/**
 * wrapperContent with the settings made on the CountConfig itself, e.g. { minCount = 20 }.
 */
fun EditText.wrapperContent(context: Context, config: CountConfig.() -> Unit) =
    wrapperContent(context, { it.config() }, null, null, null)
