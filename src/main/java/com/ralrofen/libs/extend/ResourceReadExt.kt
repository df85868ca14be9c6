/*
 * Short forms for reading resources. The forms that take a Context call that Context's extension
 * of the same name, and the forms that take only an id call same-named id-only functions.
 */
package com.ralrofen.libs.extend

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

fun color(context: Context, @ColorRes id: Int): Int = context.color(id)

fun drawable(context: Context, @DrawableRes id: Int): Drawable? = context.drawable(id)

fun boolean(context: Context, @BoolRes id: Int): Boolean = context.boolean(id)

/**
 * The receiver is the resource id, as in R.string.x.string().
 */
fun @receiver:StringRes Int.string(): String = string(this)

fun @receiver:BoolRes Int.boolean(): Boolean = boolean(this)

fun readBooleanResource(@BoolRes id: Int): Boolean = boolean(id)

fun readIntegerResource(@IntegerRes id: Int): Int = int(id)

/**
 * Reads straight from context.resources and throws Resources.NotFoundException for an unknown id.
 */
fun readIntegerResource(context: Context, @IntegerRes id: Int): Int = context.resources.getInteger(id)
