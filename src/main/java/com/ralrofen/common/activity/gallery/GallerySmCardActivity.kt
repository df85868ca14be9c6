/*
 * A screen that only inflates activity_gallery_sm_card and shows title_gallery_sm_card as its
 * centred toolbar title.
 */
package com.ralrofen.common.activity.gallery

import com.ralrofen.common.R
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.string

class GallerySmCardActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_gallery_sm_card

    override fun initView() {
        getToolbar().center(string(R.string.title_gallery_sm_card))
    }
}
