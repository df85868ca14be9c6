package com.ralrofen.libs.extend

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ralrofen.libs.BaseApplication

/**
 * Get color from resource
 * @param color Color RES
 * @return Color integer
 */
fun Context.color(color: Int) = ContextCompat.getColor(this, color)

/**
 * Returns Color.WHITE when the fragment has no context.
 */
fun Fragment.color(color: Int) = this.context?.color(color) ?: Color.WHITE

fun View.color(color: Int) = context.color(color)

/**
 * Get drawable from resource
 * @param drawableId Drawable RES
 * @return Drawable
 */
fun Context.drawable(drawableId: Int): Drawable? = ContextCompat.getDrawable(this, drawableId)

/**
 * Null both when the fragment has no context and when no drawable is found.
 */
fun Fragment.drawable(drawableId: Int) : Drawable? = this.context?.drawable(drawableId)

fun View.drawable(drawableId: Int) : Drawable? = context.drawable(drawableId)

/**
 * Get dimen from resource
 * @param dimen Dimension RES
 * @return The dimension defined by the resource
 */
fun Context.dimen(dimen: Int) = this.resources.getDimensionPixelSize(dimen)

/**
 * Returns 0 when the fragment has no context; otherwise the size is rounded to whole pixels.
 */
fun Fragment.dimen(dimen: Int) = this.context?.dimen(dimen) ?: 0

fun View.dimen(dimen: Int) = context.dimen(dimen)

/**
 * Get string from resource
 * @param resId String RES
 * @return String resource
 */
fun string(resId: Int) : String {
    // Only this function initializes the context first; the other top-level functions need
    // gContext set before they run.
    BaseApplication.initializeContext()
    return BaseApplication.gContext.resources.getString(resId)
}

/**
 * Get string from resource
 * @param resId String RES
 * @param items Format parameter
 * @return String resource with format string
 */
fun string(resId: Int, vararg items: Any) : String {
    // Arguments follow String.format rules, so too few arguments or a wrong type for a specifier
    // throws.
    return BaseApplication.gContext.resources.getString(resId, *items)
}

/**
 * Get string array from resource
 * @param resId String Array RES
 * @return String Array resource
 */
fun stringArray(resId: Int) : Array<String> {
    return BaseApplication.gContext.resources.getStringArray(resId)
}

/**
 * Get int array from resource
 * @param resId Int Array RES
 * @return Int Array resource
 */
fun intArray(resId: Int) : IntArray {
    return BaseApplication.gContext.resources.getIntArray(resId)
}

/**
 * Boolean resources access for context
 */
fun Context.boolean(bool: Int): Boolean = this.resources.getBoolean(bool)

/**
 * Boolean resources access for fragment
 */
fun Fragment.boolean(bool: Int): Boolean = this.context?.boolean(bool) ?: false

/**
 * Boolean resources access for view
 */
fun View.boolean(bool: Int): Boolean = this.context.boolean(bool)

/**
 * Boolean resources access for application
 */
fun boolean(bool: Int) = BaseApplication.gContext.boolean(bool)

/**
 * Get integer from resource
 * @param resId integer RES
 * @return integer resource
 */
fun int(resId: Int): Int {
    return BaseApplication.gContext.resources.getInteger(resId)
}

/**
 * Integer resources access for context
 */
fun Context.int(resId: Int): Int {
    // Reads the application context's resources, not the receiver's, so configuration specific to
    // the receiver does not apply.
    return BaseApplication.gContext.resources.getInteger(resId)
}

/**
 * Integer resources access for fragment
 */
fun Fragment.int(resId: Int): Int {
    return BaseApplication.gContext.resources.getInteger(resId)
}

/**
 * Integer resources access for view
 */
fun View.int(resId: Int): Int {
    return BaseApplication.gContext.resources.getInteger(resId)
}
