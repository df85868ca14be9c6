/*
 * A survey question with its answers; question and answers may be null.
 */
package com.ralrofen.common.data.entity

data class SurveyUserOriginEntity(
    var questionId: String = "",
    var question: String? = null,
    var answers: List<SourceEntity>? = null
)
