/*
 * Shows one survey question from SurveyUserOriginManager as a list of answer choices plus a
 * free-text box. Answers already picked come from the host SurveyUserOriginActivity's answerMap.
 * They are handed to SurveyChooseAdapter as a mutable id set that both the adapter and this
 * fragment's click handler read. Choice changes and submitted free text are forwarded to the
 * callback given to setSurveyClickCallback. The box and its counter are visible only while a
 * selected answer is one the manager counts as an "other" item, and the soft keyboard is shown or
 * hidden to match.
 */
package com.ralrofen.message.fragment.survey

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.SourceEntity
import com.ralrofen.common.util.wrapperContent
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.color
import com.ralrofen.libs.extend.hiddenInputMethod
import com.ralrofen.libs.extend.showSoftInput
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.extend.visible
import com.ralrofen.message.R
import com.ralrofen.message.SurveyUserOriginManager
import com.ralrofen.message.activity.SurveyUserOriginActivity

class SurveyUserFragment : BaseFragment() {
    companion object {
        /**
         * Bundle key for the question id; initView reads it only when present, otherwise
         * questionId keeps its initial value.
         */
        const val ARG_QUESTION_ID = "questionId"
    }


    /**
     * Every forward through this uses a safe call, so events are dropped while it is unset.
     */
    private var surveyClickCallback: SurveyAnswerClickCallback? = null

    fun setSurveyClickCallback(callback: SurveyAnswerClickCallback) {
        surveyClickCallback = callback
    }

    private val etOtherAnswer: EditText by bind(R.id.et_other_answer)
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val rvList: RecyclerView by bind(R.id.rv_list)
    private val tvQuestion: TextView by bind(R.id.tvQuestion)
    private var questionId = ""
    private var otherCount:View? = null

    override fun getLayoutResId(): Int {
        return R.layout.frg_survey_first
    }

    override fun initView(root: View) {
        arguments?.takeIf { it.containsKey(ARG_QUESTION_ID) }?.apply {
            questionId = getString(ARG_QUESTION_ID, "")

        }
        linearLayoutManager = LinearLayoutManager(context)
        rvList.layoutManager = linearLayoutManager
        // createAdapter runs before wrapperContent below assigns otherCount, so the initial
        // visibility set in getAnswerIdList reaches etOtherAnswer but not the counter.
        rvList.adapter = createAdapter()
        context?.apply {
            // Sets a 2 to 2000 character counter on the box; the submit lambda sends the trimmed
            // text to the outer callback and returns true, and the warp lambda keeps the counter
            // container and turns its first child into a red prompt.
            etOtherAnswer.wrapperContent(this, {
                minCount = 2//其他答案2 - 2000字符内
                maxCount = 2000
                alwaysShow = true//一直显示计数器
                startHidden = true//默认隐藏
                textSize = 12f

            }, {
                etOtherAnswer.text?.let {
                    surveyClickCallback?.resultAnswerOther(it.trim().toString())
                }
                return@wrapperContent true
            }, warp = {
                otherCount = it
                val countView = it.getChildAt(0) as TextView
                countView.text = R.string.please_fill_in_your_answer.string()
                countView.visible()
                countView.setTextColor(countView.color(com.ralrofen.common.R.color.warn_red_color))
            })
        }
    }

    /**
     * 创建问答列表的适配器以及设置收集用户答案的
     */
    fun createAdapter(): BaseQuickAdapter<SourceEntity, BaseViewHolder> = run {
        val answerList = getAnswerList()
        val answerIdList = getAnswerIdList()
        val adapter = SurveyChooseAdapter(answerIdList)
        adapter.setList(answerList)
        adapter.setSurveyClickCallback(object : SurveyAnswerClickCallback {
            override fun resultAnswer(selectAnswer: SourceEntity, isSelected: Boolean) {
                // The box shows while any selected answer (the adapter has already updated
                // answerIdList) is one the manager counts as an "other" item.
                val visible: Boolean = answerList?.any { answerIdList.contains(it.answerId) && SurveyUserOriginManager.getInstance().otherSurveyItems(it) } == true
                etOtherAnswer.visible(visible)
                otherCount?.visible(visible)

                surveyClickCallback?.resultAnswer(selectAnswer, isSelected)
                activity?.apply {
                    // The keyboard follows the box: it opens for typing when an other item is
                    // selected and closes otherwise.
                    if (visible) {
                        showSoftInput(etOtherAnswer)
                    } else {
                        hiddenInputMethod(etOtherAnswer)
                    }
                }
            }
        })
        adapter
    }

    /**
     * Builds the selected-id set from answerMap[questionId], which is empty when the question has
     * no saved answers, and also shows the box and keyboard when any saved answer is an other
     * item.
     */
    private fun getAnswerIdList(): MutableSet<String> {
        val resultAnswerId = mutableSetOf<String>()
        val resultOtherAnswerId = mutableSetOf<String>()
        getAnswerMap()[questionId]?.forEachIndexed { index, answer ->
            resultAnswerId.add(answer.answerId)
            if (SurveyUserOriginManager.getInstance().otherSurveyItems(answer)) {
                resultOtherAnswerId.add(answer.answerId)
            }
        }
        etOtherAnswer.visible(resultOtherAnswerId.isNotEmpty())
        otherCount?.visible(resultOtherAnswerId.isNotEmpty())
        if (resultOtherAnswerId.isNotEmpty()) {
            activity?.apply {
                showSoftInput(etOtherAnswer, 300)
            }
        }
        return resultAnswerId
    }

    private fun getAnswerMap(): Map<String, Set<SourceEntity>> {
        // The fragment must be attached to SurveyUserOriginActivity; any other host, or no host,
        // makes this cast throw.
        return (activity as SurveyUserOriginActivity).answerMap
    }

    /**
     * 如果根据 questionId 获取不到，取
     * 列表的第一个
     */
    private fun getAnswerList(): List<SourceEntity>? {
        var surveyUserOriginEntity =
            SurveyUserOriginManager.getInstance().getSurveyUserOrigin(questionId)
        // Example: an unknown questionId with a non-empty list uses entry 0; with an empty list
        // the entity stays null and the method returns null.
        if (surveyUserOriginEntity == null && SurveyUserOriginManager.getInstance()
                .surveyUserOriginList.isNotEmpty()
        ) {
            surveyUserOriginEntity = SurveyUserOriginManager.getInstance().surveyUserOriginList[0]
        } else {
            SurveyUserOriginManager.getInstance().getSurveyQuestions()
        }
        // The question text is replaced only when it is non-empty, so a blank question keeps the
        // layout's existing text.
        surveyUserOriginEntity?.question?.takeIf { it.isNotEmpty() }?.apply {
            tvQuestion.text = surveyUserOriginEntity.question
        }
        return surveyUserOriginEntity?.answers
    }


}
