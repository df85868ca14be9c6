/*
 * Holds a skip flag defaulting to false, a nullable QuestionEntity and a required
 * FunQuestionCountEntity; because the defaulted flag comes first, callers relying on it must pass
 * the later arguments by name.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.FunQuestionCountEntity
import com.ralrofen.common.data.entity.QuestionEntity

data class NeedNextAnswerQuestionEvent(
    var isSkip: Boolean = false,
    var questionEntity: QuestionEntity?,
    var funQuestionCount: FunQuestionCountEntity
)
