/*
 * Renders the membership-upgrade page for photo entries of type 1004, whose only action is a
 * button that runs the upgrade callback.
 */
package com.ralrofen.common.activity.photo.browser

import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.libs.extend.click

/**
 * Page (type 1004) shown in place of photos that need a membership; its button opens the upgrade.
 */
class PhotoUpgradeProvider(val upgrade: () -> Unit, val lifecycleOwner: LifecycleOwner) : BaseItemProvider<PhotoEntity>() {

    override val itemViewType: Int
        get() = 1004

    override val layoutId: Int
        get() = R.layout.item_photo_browser_upgrade

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        // The item's data is not read, so every type-1004 entry binds the same button.
        helper.getView<TextView>(R.id.tv_upgrade).click { upgrade() }
    }
}
