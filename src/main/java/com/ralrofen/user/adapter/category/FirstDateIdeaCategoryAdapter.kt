/*
 * Shows category headers and selectable child entries in one list, with single selection across
 * all children. When a child row is tapped, its provider reports the entity here. The adapter then
 * marks only children with the same id as selected, redraws every row, and passes the entity to
 * the callback set through setOnSaveItemClick.
 */
package com.ralrofen.user.adapter.category

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.ralrofen.common.data.config.PerfectDataCategoryChildEntity
import com.ralrofen.common.data.config.PerfectDataCategoryEntity

class FirstDateIdeaCategoryAdapter : BaseProviderMultiAdapter<Any>() {

    private var onSaveItemClick: ((PerfectDataCategoryChildEntity) -> Unit)? = null

    init {
        addItemProvider(FirstDateIdeaCategoryItemAdapter())
        addItemProvider(FirstDateIdeaCategoryChildAdapter {
            // Each child is compared to the tapped one by id, so children that share an id are all
            // selected together.
            data.forEach { entry ->
                if (entry is PerfectDataCategoryChildEntity) {
                    entry.isSelected = it.id == entry.id
                }
            }
            notifyDataSetChanged()
            onSaveItemClick?.invoke(it)
        })
    }

    fun setOnSaveItemClick(onSaveItemClick: (PerfectDataCategoryChildEntity) -> Unit) {
        this.onSaveItemClick = onSaveItemClick
    }

    /**
     * A PerfectDataCategoryEntity row gets type 0. Every other row gets type 1, which is the type
     * the child provider declares.
     */
    override fun getItemType(data: MutableList<out Any>, position: Int): Int {
        return when (data[position]) {
            is PerfectDataCategoryEntity -> {
                0
            }
            else -> {
                1
            }
        }
    }

}
