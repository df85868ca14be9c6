/*
 * Shows a list of PhotoEntity items, each as a centre-cropped thumbnail with a choice icon. Taps
 * are reported to up to three optional callbacks that the owner sets after construction. Binding
 * goes from bindHolderItem into bindNormalItem, which reads the entity at the given position from
 * dataList.
 */
package com.ralrofen.common.activity.photo.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrofen.common.R
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.extend.load
import com.ralrofen.libs.extend.clicks
import com.ralrofen.libs.utils.UIHelper

class SmCardMorePhotosAdapter(dataList: List<PhotoEntity>) :
    SmCardBaseEmptyStateAdapter<PhotoEntity>(dataList) {

    /**
     * Each callback stays null until its setter is called. The safe call in the click handler
     * skips any callback that is still unset.
     */
    private var onItemPositionClick: ((Int) -> Unit)? = null
    private var onChoiceClick: ((String) -> Unit)? = null
    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemPositionClick(onItemPositionClick: (Int) -> Unit) {
        this.onItemPositionClick = onItemPositionClick
    }

    fun setChoiceClick(onChoiceClick: (String) -> Unit) {
        this.onChoiceClick = onChoiceClick
    }

    fun setOnItemClick(onItemClick: (String) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return UIHelper.inflate(parent.context, R.layout.item_card_photo)
    }
    
    override fun bindHolderItem(holder: BaseViewHolder, position: Int) {
        bindNormalItem(holder, position)
    }

    private fun bindNormalItem(holder: BaseViewHolder, position: Int) {
        val ivPhoto: ImageView = holder.getView(R.id.iv_photo)
        val ivChoice: ImageView = holder.getView(R.id.iv_choice)
        val photoEntity: PhotoEntity = dataList[position]
        // One handler serves both the photo and the choice icon. It reads ivChoice.isSelected at
        // tap time, so an item that is already selected reports an empty string instead of its
        // attachId and url. The icon is not toggled here. bindingAdapterPosition is read when the
        // tap happens rather than captured at bind time, so it follows later moves of the item.
        listOf(ivPhoto, ivChoice).clicks {
            onChoiceClick?.invoke(if (!ivChoice.isSelected) photoEntity.attachId else "")
            onItemClick?.invoke(if (!ivChoice.isSelected) photoEntity.url else "")
            onItemPositionClick?.invoke(holder.bindingAdapterPosition)
        }
        // Selection comes only from the entity, so a changed state shows once the item is bound
        // again.
        ivChoice.isSelected = photoEntity.isSelect()
        // The entity's useCache flag controls both memory caching and the other cache.
        ivPhoto.load(
            photoEntity.url,
            useMemoryCache = photoEntity.useCache,
            useCache = photoEntity.useCache,
            centerCrop = true,
            cropInfo = photoEntity.cropInfo
        )
    }
}
