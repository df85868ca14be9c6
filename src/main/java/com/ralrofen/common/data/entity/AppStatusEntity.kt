package com.ralrofen.common.data.entity

/**
 * 1 when the app is disabled or taken down in the user's region.
 */
data class AppStatusEntity(
    var disableStatus: Int = 0,
    var downStatus: Int = 0
)
