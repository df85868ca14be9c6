/*
 * Shows imageUrls in a horizontal RecyclerView that snaps one page at a time, starting at
 * currentId, with a crop label over the bottom-end corner. onCreate builds every view in code and
 * shares one layoutManager between the pager and the crop click, so the label always asks the
 * pager which page is in view. Tapping any image closes the dialog.
 */
package com.ralrofen.common.widget.preview

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.R
import com.ralrofen.common.extend.load
import com.ralrofen.libs.extend.string

/**
 * Full-screen pager over the picked pictures, opened at currentId. Its crop button hands the
 * shown index to onGoCropClick, which returns true to close the preview.
 */
class AddPicturePreviewDialog(
    context: Context,
    private val imageUrls: List<String>,
    private val currentId: Int,
    private val onGoCropClick: (index: Int) -> Boolean
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in a local so the crop click can read the pager's current position from it.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val pager = RecyclerView(context).apply {
            this.layoutManager = layoutManager
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        // Each page fills the pager, so a tap anywhere on the picture dismisses
                        // the dialog.
                        setOnClickListener { dismiss() }
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as ImageView).load(imageUrls[position], roundingRadius = 0, centerCrop = false)
                }

                override fun getItemCount() = imageUrls.size
            }
            // Settles each fling on a single page, so the first visible item is the page the user
            // sees once scrolling stops.
            PagerSnapHelper().attachToRecyclerView(this)
            // The position is applied at the next layout, so the dialog opens on that picture and
            // does not scroll to it.
            scrollToPosition(currentId)
        }
        val crop = TextView(context).apply {
            text = string(R.string.preview_crop)
            setTextColor(Color.WHITE)
            setPadding(48, 48, 48, 48)
            setOnClickListener {
                // findFirstVisibleItemPosition gives -1 (NO_POSITION) before anything is laid out,
                // and coerceAtLeast turns that into 0. During a swipe from page 2 to page 3, page
                // 2 is still first visible, so 2 is passed.
                if (onGoCropClick(layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0))) dismiss()
            }
        }
        setContentView(FrameLayout(context).apply {
            addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // It is added after the pager, so it draws on top of the images.
            addView(crop, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        })
    }
}
