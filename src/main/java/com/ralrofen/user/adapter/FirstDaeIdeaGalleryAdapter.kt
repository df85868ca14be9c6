/*
 * Shows a strip or grid of image paths plus an add cell, where the add cell is any item equal to
 * the placeholder string. The delegate maps that string to the add layout and all other strings to
 * the photo layout. convert sizes each cell and wires the add, open and delete callbacks, and
 * getDefItemCount trims the list to maxPhotoCount unless that is NOT_ACTION.
 */
package com.ralrofen.user.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.extend.load
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.gone
import com.ralrofen.user.R

class FirstDaeIdeaGalleryAdapter(private val maxPhotoCount: Int, private val isGrid: Boolean = false) :
    BaseDelegateMultiAdapter<String, BaseViewHolder>() {

    companion object {
        const val TYPE_ADD = 0
        const val TYPE_PHOTO = 1
        const val PhotoPlaceHolder = "photo_placeHolder"
        /**
         * Passed as maxPhotoCount, it lifts the item cap and hides the delete buttons.
         */
        const val NOT_ACTION = -1
    }

    private var onItemClick: ((Int) -> Unit)? = null
    private var onAddItemClick: (() -> Unit)? = null
    private var onDeleteClick: ((item: String, pos: Int) -> Unit)? = null

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<String>() {
            override fun getItemType(data: MutableList<String>, position: Int): Int {
                return if (data[position] == PhotoPlaceHolder) TYPE_ADD else TYPE_PHOTO
            }
        })
        getMultiTypeDelegate()?.apply {
            addItemType(TYPE_ADD, R.layout.item_first_date_idea_album_add)
                ?.addItemType(TYPE_PHOTO, R.layout.item_first_date_idea_photo)
        }
    }

    /**
     * @param onItemClick 点击事件 Int 点击的index
     */
    fun setItemClick(onItemClick: (Int) -> Unit) {
        this.onItemClick = onItemClick
    }


    fun setAddItemClick(onAddItemClick: () -> Unit) {
        this.onAddItemClick = onAddItemClick
    }

    /**
     * @param onDeleteClick 点击事件 String 点击的内容
     */
    fun setDeleteClick(onDeleteClick: (String, Int) -> Unit) {
        this.onDeleteClick = onDeleteClick
    }

    override fun getDefItemCount(): Int {
        if (maxPhotoCount == NOT_ACTION) {
            return super.getDefItemCount()
        }
        // Items past the cap are not shown: with 9 photos plus a trailing placeholder and a cap of
        // 9, the count is 9 and the add cell drops out.
        return data.size.coerceAtMost(maxPhotoCount)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // Grid cells take the full cell width and wrap their height; otherwise each cell is a
        // fixed 100dp square.
        if (isGrid) {
            holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            holder.itemView.layoutParams = ViewGroup.LayoutParams(100.dp2Px(), 100.dp2Px())
        }
        if (holder.itemViewType == TYPE_ADD) {
            holder.itemView.click {
                onAddItemClick?.invoke()
            }
        } else {
            val thumb = holder.getView<ImageView>(R.id.thumb)
            val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
            thumb.load(item, radius = 4.dp2Px())
            if (maxPhotoCount == NOT_ACTION) {
                ivDelete.gone()
            } else {
                ivDelete.click {
                    // The position is read at tap time, not at bind time, so it stays correct
                    // after items move or are removed.
                    onDeleteClick?.invoke(item, holder.bindingAdapterPosition)
                }
            }
            holder.itemView.click {
                onItemClick?.invoke(holder.bindingAdapterPosition)
            }
        }
    }
}
