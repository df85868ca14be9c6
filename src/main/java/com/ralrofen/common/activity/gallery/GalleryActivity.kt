package com.ralrofen.common.activity.gallery

import android.content.Intent
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.R
import com.ralrofen.common.extend.load
import com.ralrofen.common.picker.MediaPickerHelper
import com.ralrofen.common.widget.gallery.GalleryDataHelper
import com.ralrofen.common.widget.gallery.GalleryModel
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.string
import com.ralrofen.libs.gallery.entity.AssetEntity

/**
 * Lists the device's images from every album, and its videos when "select_type" holds 2; a tap
 * selects or unselects one, up to "max_selected_size", and the confirm button hands the selection
 * back.
 */
open class GalleryActivity : BaseActivity() {
    private val rvPhotos by bind<RecyclerView>(R.id.rv_photos)
    private val tvConfirm by bind<TextView>(R.id.tv_confirm)
    private val photos = ArrayList<GalleryModel>()
    private val selected = ArrayList<GalleryModel>()

    override fun getLayoutId(): Int = R.layout.activity_gallery

    override fun initView() {
        // A picker waiting with withLifecycle gets its result when this screen reaches that event.
        lifecycle.addObserver(MediaPickerHelper.getInstance().singleObserver)
        getToolbar().center(pageTitle())
        val types = intent.getIntegerArrayListExtra("select_type") ?: arrayListOf(1)
        val maxSelect = intent.getIntExtra("max_selected_size", 1)
        rvPhotos.layoutManager = GridLayoutManager(this, 3)
        rvPhotos.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120.dp2Px(context)) }) {}

            override fun getItemCount() = photos.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val photo = photos[position]
                val ivPhoto = holder.itemView as ImageView
                ivPhoto.load(photo.path)
                // A selected photo is dimmed.
                ivPhoto.alpha = if (selected.contains(photo)) 0.5f else 1f
                ivPhoto.click {
                    // Past the maximum a tap on an unselected photo does nothing.
                    if (!selected.remove(photo) && selected.size < maxSelect) selected.add(photo)
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
        tvConfirm.click {
            if (selected.isNotEmpty()) onConfirm(ArrayList(selected))
        }
        if (2 in types) {
            // Videos are handed back by file path, which MediaMetadataRetriever reads for the duration.
            contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media.DATA),
                "${MediaStore.MediaColumns.MIME_TYPE} like ?", arrayOf("video/%"), MediaStore.Video.Media.DATE_ADDED + " DESC")?.use {
                while (it.moveToNext()) photos.add(GalleryModel().apply { path = it.getString(0); truePath = path; type = 2 })
            }
        }
        if (1 in types) GalleryDataHelper.getAlbum(this) { albums ->
            albums.forEach { album ->
                GalleryDataHelper.getImages(this, album.name) {
                    photos.addAll(it)
                    rvPhotos.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    protected open fun pageTitle() = intent.getStringExtra("gallery_title") ?: string(R.string.title_gallery)

    /**
     * The picker providers wait on MediaPickerHelper; screens that started this one for a result
     * read the "selected_assets" extra.
     */
    protected open fun onConfirm(photos: List<GalleryModel>) {
        val assets = photos.mapTo(ArrayList()) { AssetEntity(path = it.path ?: "", type = it.type) }
        MediaPickerHelper.getInstance().setMediaChooseResult(assets)
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("selected_assets", assets))
        finish()
    }
}
