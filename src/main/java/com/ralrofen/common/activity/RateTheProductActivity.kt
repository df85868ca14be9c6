/*
 * A screen that inflates activity_rate_the_product and only puts the title_rate_the_product string
 * in the toolbar's centre.
 */
package com.ralrofen.common.activity

import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string

class RateTheProductActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_rate_the_product

    override fun initView() {
        getToolbar().center(string(R.string.title_rate_the_product))
    }
}
