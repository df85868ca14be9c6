/*
 * Holds a UserEntity, attachment id and album id defaulting to -1, with identity equality.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.UserEntity

class LikeUserPhotoEvent(
    val userEntity: UserEntity,
    val attachId: String,
    val albumId: Int = -1
)
