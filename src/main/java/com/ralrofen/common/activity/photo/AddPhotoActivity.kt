package com.ralrofen.common.activity.photo

import com.ralrofen.common.R
import com.ralrofen.common.activity.gallery.GalleryActivity
import com.ralrofen.common.event.CropByAddPhotoEvent
import com.ralrofen.common.event.SelectedMutablePhotoEvent
import com.ralrofen.common.router.CompCommon
import com.ralrofen.common.router.go
import com.ralrofen.common.widget.gallery.GalleryModel
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The gallery for adding photos: the chosen ones are posted as SelectedMutablePhotoEvent carrying
 * the caller's "photo_type", which subscribers use to tell their requests apart.
 */
class AddPhotoActivity : GalleryActivity() {
    private val photoType by lazy { intent.getIntExtra("photo_type", CompCommon.AddPhoto.PHOTO_TYPE_PUBLIC) }
    private var editing: GalleryModel? = null

    override fun initView() {
        super.initView()
        EventBusHelper.register(this)
    }

    override fun pageTitle() = intent.getStringExtra("title") ?: string(R.string.title_add_photo)

    override fun onConfirm(photos: List<GalleryModel>) {
        // With "support_edit" the first photo goes through the editor, whose crop comes back as
        // CropByAddPhotoEvent.
        if (intent.getBooleanExtra("support_edit", false)) {
            editing = photos[0]
            go("/common/editPhoto") {
                withString("edit_photo_url", photos[0].path)
                withBoolean("edit_face_rect", intent.getBooleanExtra("edit_face_rect", false))
                withInt("edit_photo_type", photoType)
                withBoolean("form_add_photo", true)
            }
        } else {
            post(photos)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CropByAddPhotoEvent) {
        editing?.let {
            // Subscribers read path instead of truePath once hasCrop is set.
            it.hasCrop = true
            it.path = event.imageClipData.imagePath
            post(listOf(it))
        }
    }

    private fun post(photos: List<GalleryModel>) {
        EventBusHelper.post(SelectedMutablePhotoEvent(photoType = photoType, photos = photos))
        finish()
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }
}
