package com.ralrofen.message.fragment

import androidx.fragment.app.Fragment

/**
 * The message tab; only its page titles are kept here. The topic page's title carries the count
 * of chat room topics once known.
 */
class TabMessageFragment : Fragment() {
    val pageTitles = mutableListOf<String>()
    val topicTitle = "Topics"
    var topicTitleWithNumber = topicTitle

    /**
     * Every assignment rewrites the topic page title.
     */
    var chatRoomTopicsCount: String by TopicsCountObservable("", this)

    /**
     * The count is not fetched by this page yet.
     */
    fun getChatRoomTopicsCount() {}

    fun getCountStr(): String = if (chatRoomTopicsCount.isEmpty()) "" else "($chatRoomTopicsCount)"
}
