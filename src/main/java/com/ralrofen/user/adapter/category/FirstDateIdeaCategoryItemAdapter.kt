/*
 * Draws the category header rows of a multi-type list, writing a PerfectDataCategoryEntity's
 * category into the title view.
 */
package com.ralrofen.user.adapter.category

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.config.PerfectDataCategoryEntity
import com.ralrofen.user.R

/**
 * Header of a group of first-date ideas (view type 0).
 */
class FirstDateIdeaCategoryItemAdapter : BaseItemProvider<Any>() {
    override val itemViewType: Int = 0
    override val layoutId: Int = R.layout.item_first_date_idea_category

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items given view type 0 must be PerfectDataCategoryEntity; any other item fails this
        // cast with ClassCastException.
        helper.setText(R.id.title, (item as PerfectDataCategoryEntity).category)
    }
}
