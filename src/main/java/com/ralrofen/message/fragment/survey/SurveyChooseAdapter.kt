/*
 * Shows survey answer choices as rows with a check icon, styled as single choice or checkbox from
 * each item's isMultiSelect flag. Selection is kept in lastAnswerIds; a click edits that set,
 * notifies the callback, then redraws every row.
 */
package com.ralrofen.message.fragment.survey

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.SourceEntity
import com.ralrofen.libs.extend.click

/**
 * The set is kept by reference, so a caller can preselect answers and sees every change the
 * adapter makes.
 */
class SurveyChooseAdapter(
  private val lastAnswerIds: MutableSet<String> = mutableSetOf()
) : BaseDelegateMultiAdapter<SourceEntity, BaseViewHolder>(null) {

  companion object {
    private const val SINGLE_ITEM_TYPE = 0
    private const val MULTI_ITEM_TYPE = 1
  }

  private var surveyClickCallback: SurveyAnswerClickCallback? = null
  fun setSurveyClickCallback(callback: SurveyAnswerClickCallback) {
    this.surveyClickCallback = callback
  }

  init {
    setMultiTypeDelegate(object : BaseMultiTypeDelegate<SourceEntity>() {
      override fun getItemType(data: List<SourceEntity>, position: Int): Int {
        // Only the exact string "1" makes a multi-select row; any other value is single choice.
        return if (data[position].isMultiSelect == "1") MULTI_ITEM_TYPE else SINGLE_ITEM_TYPE
      }
    })
    // Both types share one layout and differ only by the icon set in convert.
    multiTypeDelegate
      ?.addItemType(SINGLE_ITEM_TYPE, R.layout.dialog_bottom_select_item)
      ?.addItemType(MULTI_ITEM_TYPE, R.layout.dialog_bottom_select_item)
  }

  override fun convert(holder: BaseViewHolder, item: SourceEntity) {
    val check = holder.getView<ImageView>(R.id.checkbox)
    holder.getView<TextView>(R.id.title).text = item.answerChoice
    // Selection is read from lastAnswerIds, not the view, so recycled rows show the right state.
    check.isSelected = lastAnswerIds.contains(item.answerId)
    when (holder.itemViewType) {
      SINGLE_ITEM_TYPE -> {
        check.setImageResource(R.drawable.choice_single_selector)
        check.isSelected = lastAnswerIds.contains(item.answerId)
      }
      MULTI_ITEM_TYPE -> {
        check.setImageResource(R.drawable.selector_check_box)
      }
    }
    holder.itemView.click {
      // action is true when the answer became selected; tapping a selected checkbox removes its id
      // and reports false.
      val action = if (item.isMultiSelect == "1") {
        if (check.isSelected) {
          lastAnswerIds.remove(item.answerId)
          false
        } else {
          lastAnswerIds.add(item.answerId)
          true
        }
      } else {
        // A single choice that is already selected stays selected
        if (check.isSelected) return@click
        // Clearing drops every other id, multi-select ones included, leaving one answer.
        lastAnswerIds.clear()
        lastAnswerIds.add(item.answerId)
        true
      }
      surveyClickCallback?.resultAnswer(item, action)
      // A full refresh is needed because a single choice can deselect rows other than the tapped
      // one.
      notifyDataSetChanged()
    }
  }
}
