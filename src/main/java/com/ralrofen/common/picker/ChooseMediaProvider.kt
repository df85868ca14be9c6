/*
 * Opens the gallery route with the selection limit, preselected assets and allowed types. The
 * chosen assets come back through the shared MediaPickerHelper callback to the caller's lambda,
 * following any lifecycle deferral from the base class.
 */
package com.ralrofen.common.picker

import android.content.Context
import com.ralrofen.common.router.go
import com.ralrofen.libs.gallery.entity.AssetEntity

class ChooseMediaProvider(
    context: Context,
    val type: Int? = null,
) : BasePickerProvider<List<AssetEntity>>(context) {

    private var maxSelect = 1

    private var selectedAssets: ArrayList<AssetEntity>? = null

    fun setMaxSelect(count: Int): ChooseMediaProvider {
        this.maxSelect = count
        return this
    }

    fun setSelectedAssets(list: List<AssetEntity>): ChooseMediaProvider {
        // Copied into an ArrayList because the route extra takes a parcelable ArrayList.
        this.selectedAssets = list.toCollection(arrayListOf())
        return this
    }

    override fun goActivity() {
        // without a given type both selectable kinds (1 and 2) are offered
        val typeList = if (type == null) arrayListOf(1, 2) else arrayListOf(type)
        go("/common/gallery") {
            withBoolean("text_show", false)
            withBoolean("show_bottom_tip", false)
            withInt("max_selected_size", maxSelect)
            selectedAssets?.let { list -> withParcelableArrayList("selected_assets", list) }
            withIntegerArrayList("select_type", typeList)
            withBoolean("trimmable", true)
        }
    }

    override fun onResult(result: (List<AssetEntity>) -> Unit): ChooseMediaProvider {
        // The helper is one shared instance, so only the most recently registered provider's
        // callback is kept.
        MediaPickerHelper.getInstance().setMediaChooseCallback {
            linkLifecycleResult { result(it) }
        }
        return this
    }
}
