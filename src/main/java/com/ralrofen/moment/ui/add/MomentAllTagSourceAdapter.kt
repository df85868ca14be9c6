package com.ralrofen.moment.ui.add

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.TagEntity
import com.ralrofen.moment.R

/**
 * The hashtags to choose from; a tag is checked while chosen holds a tag with its id.
 */
class MomentAllTagSourceAdapter(private val chosen: MutableList<TagEntity>) :
    BaseQuickAdapter<TagEntity, BaseViewHolder>(R.layout.item_moment_choose_tag) {
    override fun convert(holder: BaseViewHolder, item: TagEntity) {
        holder.getView<CheckBox>(R.id.checkbox).apply {
            text = item.descr
            isChecked = chosen.any { it.id == item.id }
        }
    }
}
