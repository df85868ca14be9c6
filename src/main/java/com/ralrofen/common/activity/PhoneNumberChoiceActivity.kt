/*
 * A screen that only inflates activity_phone_number_choice and sets the centred toolbar title to
 * title_phone_number.
 */
package com.ralrofen.common.activity

import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string

class PhoneNumberChoiceActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_phone_number_choice

    override fun initView() {
        getToolbar().center(string(R.string.title_phone_number))
    }
}
