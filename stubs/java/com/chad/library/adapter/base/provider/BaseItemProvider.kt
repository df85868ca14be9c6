// Local stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library): BaseItemProvider.
package com.chad.library.adapter.base.provider

import android.content.Context
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Inflates and binds the rows of one view type inside a BaseProviderMultiAdapter.
 */
abstract class BaseItemProvider<T> {

    /** The adapter this provider was added to; set by addItemProvider. */
    var adapter: BaseProviderMultiAdapter<T>? = null

    val context: Context
        get() = adapter!!.context

    abstract val itemViewType: Int

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)
}
