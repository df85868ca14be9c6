/*
 * A screen that only inflates activity_album_folder and shows title_album_folder as its centred
 * toolbar title.
 */
package com.ralrofen.common.activity.gallery

import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string

class AlbumFolderActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_album_folder

    override fun initView() {
        getToolbar().center(string(R.string.title_album_folder))
    }
}
