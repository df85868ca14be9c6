/*
 * Inflates activity_festival and sets the centred toolbar title to title_festival; it has no other
 * behaviour.
 */
package com.ralrofen.common.activity.festival

import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string

class FestivalActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_festival

    override fun initView() {
        getToolbar().center(string(R.string.title_festival))
    }
}
