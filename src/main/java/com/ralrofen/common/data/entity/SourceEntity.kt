package com.ralrofen.common.data.entity

/**
 * One answer of a survey question; isMultiSelect is "1" when several may be chosen.
 */
data class SourceEntity(
    var answerId: String = "",
    var answerChoice: String = "",
    var isMultiSelect: String = ""
)
