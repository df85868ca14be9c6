package com.ralrofen.common.activity.photo.browser

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.libs.extend.click

/**
 * Page (type 1005) shown in place of photos a user has not added; its button reminds the user.
 */
class PhotoRemindProvider(val remindPhoto: () -> Unit) : BaseItemProvider<PhotoEntity>() {

    override val itemViewType: Int
        get() = 1005

    override val layoutId: Int
        get() = R.layout.item_photo_browser_remind

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        helper.getView<TextView>(R.id.tv_remind).click { remindPhoto() }
    }
}
