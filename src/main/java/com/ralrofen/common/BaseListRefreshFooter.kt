/*
 * A load-more footer for SmartRefreshLayout whose only content is an indeterminate ProgressBar
 * centred in the component.
 */
package com.ralrofen.common

import android.content.Context
import android.widget.ProgressBar
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Load-more footer of the app's lists: a spinner.
 */
class BaseListRefreshFooter(context: Context) : SimpleComponent(context, null, 0), RefreshFooter {
    init {
        // SimpleComponent is a RelativeLayout, so its LayoutParams accept the CENTER_IN_PARENT
        // rule, and the spinner keeps its natural size.
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }
}
