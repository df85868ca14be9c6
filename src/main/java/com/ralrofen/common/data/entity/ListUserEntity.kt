package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * A user as lists (search results, likers, chats) show it.
 */
data class ListUserEntity(
    var userId: String = "",
    var userName: String = "",
    var roomId: String = "",
    var avatar: String = "",
    var age: Int = 0,
    var gender: Int = 0
) : Serializable
