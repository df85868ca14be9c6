/*
 * Shows the photos picked for a new moment as RecyclerView cells, reading the caller's items list
 * without changing it. Deletes and photo taps go back through onDelete and onItemClick, so the
 * caller must change items itself and notify the adapter before the cells update.
 */
package com.ralrofen.moment.new_moment

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.common.extend.load
import com.ralrofen.common.router.go
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.visible
import com.ralrofen.libs.gallery.entity.AssetEntity
import com.ralrofen.moment.R

/**
 * The picked photos of a new moment, then an add cell while fewer than 9 are picked. The add cell
 * opens the gallery for request 10001 with the current picks, and its result replaces them.
 */
class MomentItemPicturePagerAdapter(
    private val activity: Activity,
    private val items: MutableList<AssetEntity>,
    private val onDelete: (AssetEntity) -> Unit,
    private val onItemClick: (Int, AssetEntity) -> Unit,
    private val videoOnly: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With 3 picks the count is 4, the last cell being the add cell; with 9 picks it stays 9 and
     * no add cell is shown.
     */
    override fun getItemCount() = if (items.size < 9) items.size + 1 else items.size

    /**
     * Photo cells and the add cell share one layout, so viewType is ignored and any holder can be
     * rebound as either kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_moment_picture, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val photo = holder.itemView.findViewById<ImageView>(R.id.iv_photo)
        val delete = holder.itemView.findViewById<ImageView>(R.id.iv_delete)
        // The add cell always sits at position items.size, so only photo cells show the delete
        // icon.
        delete.visible(position < items.size)
        if (position == items.size) {
            photo.setImageResource(R.drawable.icon_more)
            photo.click {
                go("/common/gallery", activity, 10001) {
                    // In video-only mode the gallery allows one asset and select_type 2 alone;
                    // otherwise it allows up to 9 and types 1 and 2.
                    withInt("max_selected_size", if (videoOnly) 1 else 9)
                    withIntegerArrayList("select_type", if (videoOnly) arrayListOf(2) else arrayListOf(1, 2))
                    withParcelableArrayList("selected_assets", ArrayList(items))
                }
            }
            return
        }
        val asset = items[position]
        photo.load(asset.path)
        // bindingAdapterPosition is read at click time, so the index still holds after rows shift;
        // asset is the one captured at bind.
        photo.click { onItemClick(holder.bindingAdapterPosition, asset) }
        delete.click { onDelete(asset) }
    }
}
