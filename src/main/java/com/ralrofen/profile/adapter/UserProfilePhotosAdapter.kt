package com.ralrofen.profile.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity

/**
 * The photos of one album of user's profile; photoType is the album code (1001 public, 1002
 * private, 1003 luxury, 1007 pet, 1008 custom) or a cell type (1005 remind, 1006 empty).
 */
class UserProfilePhotosAdapter(var user: UserEntity?, var photoType: Int = 1001) : BaseProviderMultiAdapter<PhotoEntity>() {
    override fun getItemType(data: List<PhotoEntity>, position: Int): Int = photoType
}
