/*
 * A profile video's id, video uri, cover url and description, all Serializable.
 */
package com.ralrofen.common.data.entity

import java.io.Serializable

data class ProfileVideoEntity(
    var videoId: String = "",
    var videoUri: String = "",
    var coverUrl: String = "",
    var description: String = ""
) : Serializable
