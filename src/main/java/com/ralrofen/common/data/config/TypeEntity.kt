package com.ralrofen.common.data.config

import java.io.Serializable

/**
 * One option of a type list: key is its code (a bit for lists that allow several choices).
 */
data class TypeEntity(
    var key: Long = 0L,
    var value: String = ""
) : Serializable

data class TypeLevelEntity(
    var parent: TypeEntity = TypeEntity(),
    var child: List<TypeEntity> = listOf()
)

/**
 * Header of a group of first-date ideas.
 */
data class PerfectDataCategoryEntity(
    var category: String = ""
)

data class PerfectDataCategoryChildEntity(
    var id: String = "",
    var category: String = "",
    var isSelected: Boolean = false
)

/**
 * What the server offers for the profile and moments (getProfileOption).
 */
data class ProfileOptionEntity(
    var hashtags: List<TypeEntity> = listOf()
)
