package com.ralrofen.common.activity

import androidx.annotation.StringRes
import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string

/**
 * A page that shows its title and a back button and nothing else: the stand-in of routed screens
 * that are not written yet.
 */
open class TitlePageActivity(@StringRes private val title: Int) : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.layout_title_page

    override fun initView() {
        toolbar.left(R.drawable.icon_back).click { finish() }
        toolbar.center(string(title))
    }
}
