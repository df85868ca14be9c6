/*
 * A tag with an id and text; start and end hold integer positions.
 */
package com.ralrofen.common.data.entity

import java.io.Serializable

data class TagEntity(
    var id: String = "",
    var descr: String = "",
    var start: Int = 0,
    var end: Int = 0
) : Serializable
