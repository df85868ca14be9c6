package com.ralrofen.common.data.entity

/**
 * A page of items.
 */
data class ListEntity<T>(
    var list: List<T> = listOf()
)
