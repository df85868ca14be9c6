/*
 * Lists companion types with one item_companion_type row each and handles no clicks itself.
 */
package com.ralrofen.moment.ui.companion

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.CompanionTypeEntity
import com.ralrofen.moment.R

/**
 * One row per companion type, showing its descr.
 */
class CompanionTypeAdapter : BaseQuickAdapter<CompanionTypeEntity, BaseViewHolder>(R.layout.item_companion_type) {
    override fun convert(holder: BaseViewHolder, item: CompanionTypeEntity) {
        // descr is shown as given, with no formatting.
        holder.setText(R.id.tv_type, item.descr)
    }
}
