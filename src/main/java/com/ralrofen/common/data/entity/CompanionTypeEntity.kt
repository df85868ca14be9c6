/*
 * A companion event type, made of its id and its description text.
 */
package com.ralrofen.common.data.entity

data class CompanionTypeEntity(
    var id: String = "",
    var descr: String = ""
)
