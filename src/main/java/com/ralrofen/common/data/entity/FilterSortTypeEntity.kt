package com.ralrofen.common.data.entity

/**
 * A filter choice: the label shown and the type code sent.
 */
data class FilterSortTypeEntity(
    var name: String = "",
    var type: String = ""
)
