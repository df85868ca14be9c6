/*
 * A pull-to-refresh header for SmartRefreshLayout whose only content is an indeterminate
 * ProgressBar centred in the component.
 */
package com.ralrofen.common

import android.content.Context
import android.widget.ProgressBar
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header of the app's lists: a spinner.
 */
class BaseListRefreshHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {
    init {
        // CENTER_IN_PARENT works because SimpleComponent is a RelativeLayout; WRAP_CONTENT keeps
        // the spinner at its own size.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }
}
