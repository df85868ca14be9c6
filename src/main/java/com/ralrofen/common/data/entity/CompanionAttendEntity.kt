package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * Someone who joined a companion event.
 */
data class CompanionAttendEntity(
    var isHideProfileInCompanion: Boolean = false,
    var profile: UserEntity = UserEntity()
) : Serializable
