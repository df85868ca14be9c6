/*
 * Registers item type 1006 with the empty-photo layout.
 */
package com.ralrofen.profile.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.profile.R

class UserProfilePhotoEmptyProvider : BaseItemProvider<PhotoEntity>() {
    override val itemViewType: Int = 1006
    override val layoutId: Int = R.layout.item_profile_photo_empty

    /**
     * Nothing is bound, since the layout takes no data from the item.
     */
    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {

    }

}
