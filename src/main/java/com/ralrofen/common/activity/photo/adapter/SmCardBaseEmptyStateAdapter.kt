/*
 * Adapts a fixed list to RecyclerView by handing view creation and binding to subclass hooks, and
 * wraps each created view in a BaseViewHolder.
 */
package com.ralrofen.common.activity.photo.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * RecyclerView adapter over dataList; subclasses make each item view and bind it by position.
 */
abstract class SmCardBaseEmptyStateAdapter<T>(val dataList: List<T>) : RecyclerView.Adapter<BaseViewHolder>() {

    abstract fun createItemView(parent: ViewGroup, viewType: Int): View

    abstract fun bindHolderItem(holder: BaseViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(createItemView(parent, viewType))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only the position is passed on, so subclasses read dataList[position] themselves.
        bindHolderItem(holder, position)
    }

    /**
     * Reads dataList size on each call; after the list changes, a notify call is still needed for
     * the views to redraw.
     */
    override fun getItemCount(): Int = dataList.size
}
