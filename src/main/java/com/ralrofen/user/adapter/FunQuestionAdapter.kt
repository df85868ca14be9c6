/*
 * Supplies answer rows to a list-style widget through BaseAdapter, reusing recycled rows through a
 * ViewHolder kept in the view tag. Each row shows the answer text and is highlighted only when its
 * id matches the id set through setSelectedAnswer and the entity's isSelect flag is true.
 */
package com.ralrofen.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ralrofen.common.data.entity.AnswerEntity
import com.ralrofen.common.extend.keepOriginTextSize
import com.ralrofen.user.R

class FunQuestionAdapter(
    private val context: Context,
    private var dataList: List<AnswerEntity>,
) : BaseAdapter() {
    private val order = 'A'.code
    private var selectedAnswerId: String = ""

    fun setSelectedAnswer(selectedAnswerId:String){
        // Only stores the id; the caller must refresh the list for the rows to redraw.
        this.selectedAnswerId = selectedAnswerId
    }

    override fun getItem(position: Int): Any {
        // Returns the position itself rather than the answer entity.
        return position
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fun_question_answer, null)
            holder = ViewHolder()
            holder.btnAnswer = view.findViewById(R.id.btnAnswer)
            holder.ivSelect = view.findViewById(R.id.ivSelect)
            view.tag = holder
        } else {
            // A reused row already carries its holder, so the view lookups happen only once per
            // inflated view.
            holder = view.tag as ViewHolder
        }
        val answerEntity = dataList[position]
        holder.btnAnswer?.text = answerEntity.answer
        holder.btnAnswer?.keepOriginTextSize(15f)
        // Every branch sets both the background and the icon state, since a recycled row may still
        // show an earlier selection.
        if (answerEntity.answerId == selectedAnswerId){
            if (answerEntity.isSelect) {
                view.setBackgroundResource(R.drawable.shape_fun_question_btn_activity)
                holder.ivSelect!!.isSelected = true
            } else {
                view.setBackgroundResource(R.drawable.shape_fun_question_btn_normal)
                holder.ivSelect!!.isSelected = false
            }
        }else{
            view.setBackgroundResource(R.drawable.shape_fun_question_btn_normal)
            holder.ivSelect!!.isSelected = false
        }
        return view
    }

    class ViewHolder {
        var btnAnswer: TextView? = null
        var ivSelect: ImageView? = null
    }

}
