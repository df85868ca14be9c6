/*
 * Extension helpers for Android views: set a view's height, width or margins through its layout
 * params, hide the soft keyboard, throttle item clicks on a BaseQuickAdapter, and load a Uri into
 * a Fresco SimpleDraweeView. The layout helpers change the existing params, assign them back so
 * the view lays out again, and return the view for chaining. They throw when the view has no
 * params yet, so call them only once the view has been given params.
 */
package com.ralrofen.common.extend

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

fun View.setLPHeight(height: Int): View {
    this.layoutParams?.also {
        it.height = height
        this.layoutParams = it
    } ?: throw NullPointerException("LayoutParams is null")

    return this
}

fun View.setLPWidth(width: Int): View {
    this.layoutParams?.also {
        it.width = width
        this.layoutParams = it
    } ?: throw NullPointerException("LayoutParams is null")

    return this
}

fun View.margin(
    startMargin: Int = Int.MAX_VALUE,
    topMargin: Int = Int.MAX_VALUE,
    endMargin: Int = Int.MAX_VALUE,
    bottomMargin: Int = Int.MAX_VALUE
): View {
    // This also throws when the params exist but are not MarginLayoutParams; start and end are
    // written to leftMargin and rightMargin.
    val layoutParams = (this.layoutParams as? ViewGroup.MarginLayoutParams)
        ?: throw NullPointerException("LayoutParams is null")
    // Int.MAX_VALUE means "leave this margin unchanged", so that exact value can never be set.
    if (startMargin != Int.MAX_VALUE) layoutParams.leftMargin = startMargin
    if (topMargin != Int.MAX_VALUE) layoutParams.topMargin = topMargin
    if (endMargin != Int.MAX_VALUE) layoutParams.rightMargin = endMargin
    if (bottomMargin != Int.MAX_VALUE) layoutParams.bottomMargin = bottomMargin
    this.layoutParams = layoutParams
    return this
}

fun View?.hideSoftInput() {
    if (this == null) return
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun BaseQuickAdapter<*, *>.setOnItemClickListenerEx(
    delayTime: Long = 500,
    lastIgnorePos: Int = -1,
    clickListener: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)?
) {
    setOnItemClickListener(object : OnItemClickListener {
        // One timestamp serves every position, so a click on any row blocks clicks on all rows for
        // delayTime.
        private var lastClickTime: Long = 0

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Positions at or past lastIgnorePos skip throttling and leave lastClickTime alone;
            // the default -1 turns this off.
            if (lastIgnorePos > -1 && position >= lastIgnorePos) {
                clickListener?.invoke(adapter, view, position)
                return
            }

            val currentTime = System.currentTimeMillis()
            // With delayTime 500, clicks at 1000, 1400 and 1501 ms fire, are dropped (400 is not
            // over 500), and fire again.
            if (currentTime - lastClickTime > delayTime) {
                lastClickTime = currentTime
                clickListener?.invoke(adapter, view, position)
            }
        }
    })
}

fun SimpleDraweeView.setUriToFresco(uri: Uri?, controllerListener: ControllerListener<ImageInfo>? = null) {
    //渐进显示
    val request = ImageRequestBuilder.newBuilderWithSource(uri)
        .setProgressiveRenderingEnabled(true)
        .build()

    // setImageRequest comes after setUri and replaces the plain request from the Uri, so the
    // progressive request is the one used.
    controller = Fresco.newDraweeControllerBuilder()
        .setControllerListener(controllerListener)
        .setUri(uri)
        .setImageRequest(request)
        .setAutoPlayAnimations(true)
        .setOldController(controller)
        .build()
}
