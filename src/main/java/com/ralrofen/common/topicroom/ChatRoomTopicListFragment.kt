/*
 * Shows the chat topic room list layout and passes the chat topic rooms string to the toolbar as
 * its centred title.
 */
package com.ralrofen.common.topicroom

import android.view.View
import com.ralrofen.common.R
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.string

class ChatRoomTopicListFragment : BaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_chat_room_topic_list
    override fun initView(root: View) {
        toolbar.center(string(R.string.title_chat_topic_rooms))
    }
}
