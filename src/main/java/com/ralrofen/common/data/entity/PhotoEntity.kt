package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * A stored picture. type picks how the photo browser shows it (e.g. 1003 luxury, 1007 pet,
 * 1008 custom); select is 1 when the user picked it.
 */
data class PhotoEntity(
    var attachId: String = "",
    var url: String = "",
    var image: String = "",
    var userId: String = "",
    var type: Int = 0,
    var select: Int = 0,
    var useCache: Boolean = true,
    var cropInfo: CropInfoEntity? = null
) : Serializable {
    fun isSelect(): Boolean = select == 1
}
