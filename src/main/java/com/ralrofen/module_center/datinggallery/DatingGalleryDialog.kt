/*
 * Shows a list of pictures in a full-screen pager that opens on a chosen picture and shows a
 * "current / total" counter. The user can save the picture on screen to the album. onCreate
 * inflates the layout, attaches the adapter, registers the page callback, sets the counter and
 * then jumps to the start page. Each page selection updates the counter and rebinds the download
 * button to that page's picture. Tapping the close button or a photo dismisses the dialog.
 */
package com.ralrofen.module_center.datinggallery

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.ralrofen.common.BaseListFragment
import com.ralrofen.common.data.entity.PictureEntity
import com.ralrofen.common.extend.load
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.libs.R
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.libs.utils.copyToAlbum
import java.io.File

/**
 * currentPosition is a zero-based index into listPictureEntity; fragment supplies the dialog's
 * context and scopes the Glide download requests.
 */
class DatingGalleryDialog(
    val fragment: BaseListFragment<*>,
    private val currentPosition: Int,
    private val listPictureEntity: List<PictureEntity>
) : Dialog(fragment.requireContext(), R.style.fullscreen_dialog_BlackBg) {

    private val ivClose: ImageView by bind(com.ralrofen.module_center.R.id.ib_close)
    private val ivDownload: ImageView by bind(com.ralrofen.module_center.R.id.iv_download)
    private val tvIndicator: TextView by bind(com.ralrofen.module_center.R.id.tv_count)
    private val photoViewpager: ViewPager2 by bind(com.ralrofen.module_center.R.id.photo_viewpager)
    /**
     * Built from the same list that the counter and download use, so pager positions match list
     * indices.
     */
    private var mAdapter: DatingGalleryAdapter = DatingGalleryAdapter(listPictureEntity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = UIHelper.inflate(context, com.ralrofen.module_center.R.layout.dialog_dating_gallery)
        setContentView(view)
        // The adapter and callback are in place before the jump, so any page change the jump
        // causes reaches onPageSelected.
        initViewPager()
        // The counter is one-based: currentPosition 2 in a five-item list shows "3 / 5 ".
        setIndicator(currentPosition + 1)
        setCurrentPosition(currentPosition)
        ivClose.click {
            dismiss()
        }
    }

    private fun initViewPager() {
        photoViewpager.adapter = mAdapter
        photoViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Guards the listPictureEntity[position] lookup below against an empty list.
                if (listPictureEntity.isEmpty()) return
                setIndicator(position + 1)
                // The listener is replaced on every selection, so a tap downloads the page
                // selected last, not the one the dialog opened on.
                ivDownload.click {
                    // Glide fetches the picture as a local file; the request is tied to the
                    // fragment's lifecycle, not to the dialog's.
                    Glide.with(fragment).asFile().load(listPictureEntity[position].src)
                        .into(object : CustomTarget<File>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}
                            override fun onResourceReady(
                                resource: File,
                                transition: Transition<in File>?
                            ) {
                                // The copy is named after Glide's file name with ".jpg" appended,
                                // and the app name is passed as the last argument.
                                resource.copyToAlbum(
                                    fragment.requireContext(),
                                    "${resource.name}.jpg",
                                    string(com.ralrofen.common.R.string.app_name)
                                )
                                ToastUtils.textToast(
                                    string(com.ralrofen.common.R.string.str_download_successfully),
                                    level = ToastUtils.TOAST_LEVEL_SUCCESS
                                )
                            }
                        })
                }
            }
        })
    }

    private fun setIndicator(index: Int? = null) {
        // With no argument it falls back to the pager's current item: item 0 gives "1 / n ".
        val i: Int = index ?: photoViewpager.currentItem + 1
        tvIndicator.text = "$i / ${listPictureEntity.size} "
    }

    private fun setCurrentPosition(position: Int) {
        // false jumps straight to the page without a smooth-scroll animation.
        photoViewpager.setCurrentItem(position, false)
    }

    /**
     * Declared inner so each item's tap handler can call the dialog's dismiss.
     */
    inner class DatingGalleryAdapter(data: List<PictureEntity>) :
        BaseQuickAdapter<PictureEntity, BaseViewHolder>(
            com.ralrofen.module_center.R.layout.item_browse_gallery_photo,
            data
        ) {
        override fun convert(holder: BaseViewHolder, item: PictureEntity) {
            val view = holder.getView<PhotoView>(com.ralrofen.module_center.R.id.pv)
            view.load(item.src)
            // The listener is set on the PhotoView's attacher, which handles the view's own
            // touches, so a single tap on the photo closes the dialog.
            view.attacher.setOnClickListener {
                dismiss()
            }
        }
    }
}
