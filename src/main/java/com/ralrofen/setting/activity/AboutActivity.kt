/*
 * Shows the About screen: a toolbar whose left icon finishes the activity and whose centered title
 * is all caps, above a container holding an AboutFragment.
 */
package com.ralrofen.setting.activity

import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.click
import com.ralrofen.setting.R
import com.ralrofen.setting.fragment.AboutFragment

class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int  = R.layout.activity_about

    override fun initView() {
        toolbar.left(com.ralrofen.common.R.drawable.icon_back).click { finish() }
        // The empty text passed to center is replaced right after by the title string resource.
        toolbar.center("", com.ralrofen.common.R.color.text_theme).apply {
            setAllCaps(true)
            setText(com.ralrofen.common.R.string.setting_title_about)
        }

        // Puts a new AboutFragment into the container, unless one was restored there.
        if (supportFragmentManager.findFragmentById(R.id.container) == null)
            supportFragmentManager.beginTransaction().add(R.id.container,AboutFragment()).commit()
    }

}
