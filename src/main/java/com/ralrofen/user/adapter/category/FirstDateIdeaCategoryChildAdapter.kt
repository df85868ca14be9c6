/*
 * Binds one selectable child row. The category goes in the title and the entity's isSelected flag
 * sets the checkbox's selected state. A tap on the root hands the entity to the constructor
 * callback, which does nothing by default.
 */
package com.ralrofen.user.adapter.category

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.config.PerfectDataCategoryChildEntity
import com.ralrofen.libs.extend.click
import com.ralrofen.user.R

class FirstDateIdeaCategoryChildAdapter(
    private val onItemClickListener: (PerfectDataCategoryChildEntity) -> Unit = {}
) : BaseItemProvider<Any>() {

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_first_date_idea_category_child

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Rows of any other type must not be routed here, because this cast throws for them.
        val entity = (item as PerfectDataCategoryChildEntity)
        helper.setText(R.id.title, entity.category)
        helper.getView<ImageView>(R.id.checkbox).isSelected = entity.isSelected
        // The listener is replaced on every bind, so a recycled holder always reports the entity
        // it currently shows.
        helper.getView<View>(R.id.rlRoot).click {
            onItemClickListener.invoke(entity)
        }

    }
}
