package com.ralrofen.message

import com.ralrofen.common.data.entity.SourceEntity
import com.ralrofen.common.data.entity.SurveyUserOriginEntity
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.message.net.ChatApiService

/**
 * The questions of the sign-up origin survey ("how did you hear about us"), as the server sends
 * them.
 */
class SurveyUserOriginManager private constructor() {

    companion object {
        private const val OTHER_ANSWER = "Other"

        private val instance = SurveyUserOriginManager()

        fun getInstance(): SurveyUserOriginManager = instance
    }

    /**
     * Empty until getSurveyQuestions has been answered.
     */
    var surveyUserOriginList: List<SurveyUserOriginEntity> = listOf()
        private set

    /**
     * onLoaded runs on the main thread once the answered questions are stored.
     */
    fun getSurveyQuestions(onLoaded: () -> Unit = {}) {
        ChatApiService.chat_api.getSurveyQuestions()
            .compose(RxUtil.ioMain())
            .subscribe(HttpResultSubscriber(onSuccess = {
                surveyUserOriginList = it
                onLoaded()
            }))
    }

    fun getSurveyUserOrigin(questionId: String): SurveyUserOriginEntity? =
        surveyUserOriginList.find { it.questionId == questionId }

    /**
     * The "Other" answer asks for the user's own words.
     */
    fun otherSurveyItems(answer: SourceEntity): Boolean = answer.answerChoice.equals(OTHER_ANSWER, true)
}
