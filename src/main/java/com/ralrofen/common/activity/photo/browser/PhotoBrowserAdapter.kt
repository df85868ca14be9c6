/*
 * Builds a multi-type photo browser list in which each PhotoEntity is drawn by the provider whose
 * itemViewType equals its type. All providers are registered once in init and share the finish
 * callback and lifecycleOwner.
 */
package com.ralrofen.common.activity.photo.browser

import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.UserEntity

class PhotoBrowserAdapter(
    val from: String,
    private val isFromChatCustomSticker: Boolean = false,
    val finish: () -> Unit,
    val requestAlbumAccess: () -> Unit,
    val remindPhoto: () -> Unit,
    val upgrade: () -> Unit,
    val lifecycleOwner: LifecycleOwner,
    var userEntity: UserEntity?
) : BaseProviderMultiAdapter<PhotoEntity>() {

    init {
        addItemProvider(PhotoPublicProvider(from, isFromChatCustomSticker, finish, lifecycleOwner))
        // These lambdas defer to the constructor callbacks, so the callbacks run only when a
        // provider invokes them.
        addItemProvider(PhotoPrivateProvider(finish, lifecycleOwner) { requestAlbumAccess() })
        addItemProvider(PhotoLuxuryProvider(finish, lifecycleOwner))
        addItemProvider(PhotoPetProvider(finish, lifecycleOwner))
        addItemProvider(PhotoCustomProvider(finish, lifecycleOwner))
        addItemProvider(PhotoRemindProvider { remindPhoto() })
        addItemProvider(PhotoUpgradeProvider({upgrade()}, lifecycleOwner))
    }

    /**
     * The entity's type picks the provider. For example, 1003 goes to PhotoLuxuryProvider, 1007 to
     * PhotoPetProvider and 1008 to PhotoCustomProvider.
     */
    override fun getItemType(data: List<PhotoEntity>, position: Int): Int {
        return data[position].type
    }
}
