package com.ralrofen.message.activity

import com.ralrofen.libs.BaseActivity
import com.ralrofen.message.R

/**
 * Route target; the screen itself is not part of this code base yet.
 */
class ChatActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_message_blank

    override fun initView() {}
}
