/*
 * Holds a read-only MoreInfoStoryEntity alongside a reassignable category name string.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.MoreInfoStoryEntity

class MoreInfoStateEvent(
    val moreInfoStoryEntity: MoreInfoStoryEntity,
    var categoryName: String
)
