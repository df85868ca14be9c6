package com.ralrofen.message.activity

import com.ralrofen.libs.BaseActivity
import com.ralrofen.message.R
import com.ralrofen.message.fragment.ChatFragment

/**
 * The 1:1 chat with the user in "chat_user_item_data_key"; ChatFragment gets the extras as its
 * arguments.
 */
class ChatActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_chat

    override fun initView() {
        val fragment = ChatFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss()
    }
}
