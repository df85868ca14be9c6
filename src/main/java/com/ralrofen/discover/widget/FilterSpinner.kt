package com.ralrofen.discover.widget

import android.content.Context
import android.util.AttributeSet
import com.ralrofen.common.widget.DownArrowItem

/**
 * A drop-down field of the search filter: the chosen value and an arrow, a spinner while loading.
 */
class FilterSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DownArrowItem(context, attrs) {

    fun setContent(content: String) = setArrowTitle(content)

    fun setIsLoading(isLoading: Boolean) = isShowLoading(isLoading)
}
