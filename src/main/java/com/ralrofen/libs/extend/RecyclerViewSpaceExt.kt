package com.ralrofen.libs.extend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * space between the items of a list. includeEdge or bottom also puts space after the last item;
 * isGrid or sideSpace puts it on the left and right of every item.
 */
fun RecyclerView.addLinearItemDecoration(
  space: Int,
  isGrid: Boolean = false,
  includeEdge: Boolean = false,
  sideSpace: Boolean = false,
  bottom: Boolean = false
) {
  addItemDecoration(object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      val position = parent.getChildAdapterPosition(view)
      val last = position == state.itemCount - 1
      val side = if (isGrid || sideSpace) space else 0
      outRect.set(side, 0, side, if (!last || includeEdge || bottom) space else 0)
    }
  })
}
