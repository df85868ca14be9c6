/*
 * Binds groups of tags, each shown as a title over a flow of checkbox tags, and tracks the
 * selected tags in one list shared by all groups. convert fills a row, initFlowLayout folds long
 * groups to three lines behind a more/less link, and initFlowData rebuilds the checkbox views from
 * that shared list. Each tap updates the list and reports the change through the callback.
 */
package com.ralrofen.user.adapter

import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.config.TypeEntity
import com.ralrofen.common.data.config.TypeLevelEntity
import com.ralrofen.common.widget.FlowLayout
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.gone
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.user.R

class FavoriteThingAdapter : BaseQuickAdapter<TypeLevelEntity, BaseViewHolder>(R.layout.item_favorite_thing) {
    companion object {
        /**
         * Number of tag lines a group shows while folded; groups needing more lines than this get
         * the toggle link.
         */
        private const val FOLD_LINE = 3
    }

    private var onTagSelectChangeCallback: ((Boolean, TypeEntity) -> Unit)? = null
    /**
     * Selected tags across every row, filled by setSelectTag and by taps, and read on each rebuild
     * to restore check marks.
     */
    private val selectFavTagList = mutableListOf<TypeEntity>()
    fun setOnTagSelectChangeCallback(callback: (Boolean, TypeEntity) -> Unit) {
        onTagSelectChangeCallback = callback
    }

    /**
     * Returns the backing list itself, so the caller sees later selections without asking again.
     */
    fun getSelectTagList(): List<TypeEntity> = selectFavTagList

    /**
     * Adds each child whose key is in ids, keeping entries already in the list, then rebinds all
     * rows so the check marks follow.
     */
    fun setSelectTag(ids: List<Long>) {
        data.forEach { group ->
            group.child.forEach {
                if (ids.contains(it.key)) {
                    selectFavTagList.add(it)
                }
            }
        }
        notifyDataSetChanged()
    }


    override fun convert(holder: BaseViewHolder, item: TypeLevelEntity) {
        val tvTitle = holder.getView<TextView>(R.id.tv_fav_thing_name)
        val tvMore = holder.getView<TextView>(R.id.tv_flow_more)
        val flowLayout = holder.getView<FlowLayout>(R.id.flow_fav_thing)
        tvMore.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tvTitle.text = item.parent.value
        initFlowLayout(flowLayout, tvMore, item.child)
    }

    private fun initFlowLayout(flowLayout: FlowLayout, tvFlowMore: TextView, dataList: List<TypeEntity>) {
        initFlowData(flowLayout, dataList)
        // Folding must wait until the flow has measured its lines; the listener removes itself on
        // the first layout, so it runs once per bind.
        flowLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                flowLayout.removeOnLayoutChangeListener(this)
                // With five lines of tags, for example, the link shows and only three lines stay
                // visible; with three or fewer, the link is hidden.
                if (flowLayout.lineNumList.size > FOLD_LINE) {
                    tvFlowMore.visible()
                    flowLayout.specifyLines(FOLD_LINE)
                } else {
                    tvFlowMore.gone()
                }
            }
        })
        // The tag holds the expanded state and starts folded on every bind, label too; true means
        // expanded.
        tvFlowMore.tag = false
        tvFlowMore.text = "more >>"
        tvFlowMore.click {
            val isExpanded = tvFlowMore.tag as Boolean
            val lineCount = if (isExpanded) {
                tvFlowMore.text = "more >>"
                FOLD_LINE
            } else {
                tvFlowMore.text = "<< less"
                // Expanding uses the tag count as the line limit, which is enough even if every
                // tag takes a line of its own.
                dataList.size
            }
            tvFlowMore.tag = !(tvFlowMore.tag as Boolean)
            flowLayout.specifyLines(lineCount)
            initFlowData(flowLayout, dataList)
        }
    }

    private fun initFlowData(flowLayout: FlowLayout, dataList: List<TypeEntity>) {
        flowLayout.removeAllViews()
        dataList.forEach { typeEntity ->
            val flowItemView = UIHelper.inflate(context, R.layout.item_choose_tag)
            val lnlContent = flowItemView.findViewById<LinearLayout>(R.id.lnlContent)
            val cb = flowItemView.findViewById<CheckBox>(R.id.checkbox)

            cb.text = typeEntity.value
            // Checked state comes from the shared list on every rebuild, because removeAllViews
            // discards the old checkboxes.
            val isChecked = selectFavTagList.contains(typeEntity)
            cb.isChecked = isChecked
            lnlContent.click {
                // At most 10 tags can be selected overall; at that limit a tap on an unchecked tag
                // does nothing, while a checked tag can still be cleared.
                if (selectFavTagList.size >= 10 && !cb.isChecked) {
                    return@click
                }
                cb.isChecked = !cb.isChecked
                val checked = cb.isChecked
                if (checked) {
                    selectFavTagList.add(typeEntity)
                } else {
                    selectFavTagList.remove(typeEntity)
                }
                onTagSelectChangeCallback?.invoke(checked, typeEntity)
            }
            flowLayout.addView(flowItemView)
        }
    }

}
