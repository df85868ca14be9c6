package com.ralrofen.common.data.config

/**
 * The option lists used across the app. Hashtags come from the server (updateTypeConfig); the
 * rest are the lists shipped with the app.
 */
class TypeConfig private constructor() {

    companion object {
        @JvmField
        val instance = TypeConfig()

        fun getInstance() = instance
    }

    val typeGender = TypeList(listOf(TypeEntity(1, "Male"), TypeEntity(2, "Female")))

    val typeMatchGender = TypeList(listOf(TypeEntity(1, "Male"), TypeEntity(2, "Female")))

    val typeFilterDistance = TypeList(
        listOf(10L, 25L, 50L, 100L, 200L).map { TypeEntity(it, "$it miles") }
    )

    val typeDisability = TypeList(
        listOf(TypeEntity(1, "Herpes"), TypeEntity(2, "HPV"), TypeEntity(4, "HIV"), TypeEntity(8, "Hepatitis"))
    )

    val communitiesScope = listOf(TypeEntity(1, "Dating"), TypeEntity(2, "Friendship"), TypeEntity(4, "Support"))

    /**
     * Lottie URLs of the premium winks; empty until the server sends some.
     */
    var premiumWink: List<String> = listOf()

    var typeHashTag = TypeList(listOf())
        private set

    fun updateTypeConfig(option: ProfileOptionEntity) {
        typeHashTag = TypeList(option.hashtags, local = false)
    }
}
