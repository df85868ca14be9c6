package com.ralrofen.common.activity.photo.browser

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.manager.UserManager
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.utils.LifecycleHandler

/**
 * Full-screen page of a private photo (type 1002). Another user's photo stays blurred until that
 * user has granted access (privateAlbumStatus 1); until then a button asks for access. A tap on
 * the photo closes the browser.
 */
class PhotoPrivateProvider(
    val finish: () -> Unit,
    val lifecycleOwner: LifecycleOwner,
    val requestAlbumAccess: () -> Unit
) : BaseItemProvider<PhotoEntity>() {
    val handler = LifecycleHandler(Looper.getMainLooper(), lifecycleOwner)

    override val itemViewType: Int
        get() = 1002

    override val layoutId: Int
        get() = R.layout.item_photo_browser_private

    override fun convert(helper: BaseViewHolder, item: PhotoEntity) {
        val owner = (adapter as PhotoBrowserAdapter).userEntity
        val locked = owner?.userId != UserManager.getInstance().user?.userId && owner?.privateAlbumStatus != 1
        val tvRequestAccess = helper.getView<TextView>(R.id.tv_request_access)
        tvRequestAccess.visible(locked)
        tvRequestAccess.click { requestAlbumAccess() }
        helper.loadPhotoPage(item, handler, lifecycleOwner, finish, needBlur = locked)
    }
}
