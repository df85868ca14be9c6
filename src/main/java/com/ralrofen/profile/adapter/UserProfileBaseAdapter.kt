package com.ralrofen.profile.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.ralrofen.common.data.entity.UserEntity

/**
 * The rows of a user's profile. Each data item is its row's view type as a String, e.g. "2" for
 * the identity block and "28" for the album tabs.
 */
class UserProfileBaseAdapter(var user: UserEntity) : BaseProviderMultiAdapter<Any>() {
    override fun getItemType(data: List<Any>, position: Int): Int = data[position].toString().toInt()
}
