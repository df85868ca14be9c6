package com.ralrofen.message.fragment

import android.view.View
import com.ralrofen.libs.BaseFragment
import com.ralrofen.message.R

/**
 * The 1:1 chat page; the page itself is not part of this code base yet.
 */
class ChatFragment : BaseFragment() {
    override fun getLayoutResId(): Int = R.layout.activity_message_blank

    override fun initView(root: View) {}
}
