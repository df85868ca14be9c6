/*
 * Inflates the play-video layout and puts its title in the centre of the toolbar.
 */
package com.ralrofen.common.activity.video

import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string

class PlayVideoActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_play_video

    override fun initView() {
        getToolbar().center(string(R.string.title_play_video))
    }
}
