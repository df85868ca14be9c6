/*
 * An answer choice; isSelect tracks whether the user picked it.
 */
package com.ralrofen.common.data.entity

data class AnswerEntity(
    var answerId: String = "",
    var answer: String = "",
    var isSelect: Boolean = false
)
