/*
 * Pairs an anonymousName with an anonymousAvatar text, both empty by default.
 */
package com.ralrofen.message.entity

data class AnonymousChatNameEntity(
    var anonymousName: String = "",
    var anonymousAvatar: String = ""
)
