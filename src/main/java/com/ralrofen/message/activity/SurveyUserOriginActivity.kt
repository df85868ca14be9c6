package com.ralrofen.message.activity

import androidx.core.os.bundleOf
import com.ralrofen.common.data.entity.SourceEntity
import com.ralrofen.libs.BaseActivity
import com.ralrofen.message.R
import com.ralrofen.message.SurveyUserOriginManager
import com.ralrofen.message.fragment.survey.SurveyUserFragment
import com.ralrofen.message.fragment.survey.SurveyAnswerClickCallback

/**
 * Asks the first question of the sign-up origin survey and keeps the picked answers per question
 * id in answerMap.
 */
class SurveyUserOriginActivity : BaseActivity() {

    val answerMap = mutableMapOf<String, MutableSet<SourceEntity>>()

    override fun getLayoutId(): Int = R.layout.activity_survey_user_origin

    override fun initView() {
        val manager = SurveyUserOriginManager.getInstance()
        // On a first open the questions are not loaded yet: the first one is asked once they are.
        if (manager.surveyUserOriginList.isEmpty()) {
            manager.getSurveyQuestions { if (!isDestroyed) showFirstQuestion() }
        } else {
            showFirstQuestion()
        }
    }

    private fun showFirstQuestion() {
        val questionId = SurveyUserOriginManager.getInstance().surveyUserOriginList.firstOrNull()?.questionId.orEmpty()
        val fragment = SurveyUserFragment()
        fragment.arguments = bundleOf(SurveyUserFragment.ARG_QUESTION_ID to questionId)
        fragment.setSurveyClickCallback(object : SurveyAnswerClickCallback {
            override fun resultAnswer(selectAnswer: SourceEntity, isSelected: Boolean) {
                val answers = answerMap.getOrPut(questionId) { mutableSetOf() }
                if (!isSelected) {
                    answers.remove(selectAnswer)
                    return
                }
                // A single-choice answer replaces the earlier ones.
                if (selectAnswer.isMultiSelect != "1") answers.clear()
                answers.add(selectAnswer)
            }
        })
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNowAllowingStateLoss()
    }
}
