package com.ralrofen.libs.extend

import android.content.Context

/**
 * With no context the application's is used.
 */
fun dp2Px(dp: Int, context: Context? = null): Int = dp.dp2Px(context)

fun getDp(value: Int): Float = value.dp

@JvmName("getDpOf")
fun Int.getDp(): Float = dp
