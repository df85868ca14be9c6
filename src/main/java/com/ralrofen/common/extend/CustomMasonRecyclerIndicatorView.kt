package com.ralrofen.common.extend

import android.content.Context
import android.util.AttributeSet
import com.shizhefei.view.indicator.RecyclerIndicatorView

/**
 * The app's tab strip (album sections on a profile).
 */
class CustomMasonRecyclerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerIndicatorView(context, attrs)
