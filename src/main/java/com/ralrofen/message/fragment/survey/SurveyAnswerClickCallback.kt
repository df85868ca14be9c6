package com.ralrofen.message.fragment.survey

import com.ralrofen.common.data.entity.SourceEntity

/**
 * Answers picked in the sign-up origin survey. isSelected is true when selectAnswer became
 * selected, false when it was removed.
 */
interface SurveyAnswerClickCallback {
    fun resultAnswer(selectAnswer: SourceEntity, isSelected: Boolean)

    /**
     * The text typed in the "other" box.
     */
    fun resultAnswerOther(answer: String) {}
}
