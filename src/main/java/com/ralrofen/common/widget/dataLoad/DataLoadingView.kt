package com.ralrofen.common.widget.dataLoad

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ralrofen.common.R
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible

/**
 * Cover over a list while its data loads: a spinner while loading, a retry message after an
 * error, and nothing once the content is shown.
 */
class DataLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val error = TextView(context).apply {
        text = string(R.string.data_loading_error)
        gravity = Gravity.CENTER
    }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(error, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        error.gone()
    }

    fun showLoading() {
        visible()
        progress.visible()
        error.gone()
    }

    fun showContentView() {
        gone()
    }

    /**
     * A tap on the message runs onRetry.
     */
    fun showErrorView(onRetry: () -> Unit) {
        visible()
        progress.gone()
        error.visible()
        error.setOnClickListener { onRetry() }
    }
}
