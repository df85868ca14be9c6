/*
 * Holds one picture source, which is null when none is set.
 */
package com.ralrofen.common.data.entity

data class PictureEntity(
    var src: String? = null
)
