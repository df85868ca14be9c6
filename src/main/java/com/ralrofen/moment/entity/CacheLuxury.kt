package com.ralrofen.moment.entity

import com.ralrofen.common.data.entity.TagEntity

/**
 * A luxury item waiting to be posted. Each photo gets its attachId once uploaded.
 */
data class CacheLuxury(
    var content: String = "",
    var momentTags: MutableList<TagEntity> = mutableListOf(),
    var photoPath: MutableList<CacheLuxuryPhoto> = mutableListOf()
)

data class CacheLuxuryPhoto(var path: String = "", var attachId: String = "")
