package com.ralrofen.discover.entity

import com.ralrofen.common.data.entity.ListUserEntity

/**
 * The answer of a search that widens its terms: the users found.
 */
data class ExtSearchEntity(
    var list: List<ListUserEntity> = listOf()
)
