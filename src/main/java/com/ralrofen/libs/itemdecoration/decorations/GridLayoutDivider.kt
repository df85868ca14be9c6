/*
 * Gives grid items empty space so that every column keeps the same width. getItemOffsets takes the
 * column and row from the adapter position and the span count. It sets left and right from the
 * column and top and bottom from the row.
 */
package com.ralrofen.libs.itemdecoration.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Empty space in a grid: dividerThickness between rows, sideDividerThickness between columns, so
 * every column keeps the same width. Edges get space only when asked. Span sizes are taken as 1.
 */
class GridLayoutDivider private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return
    // Without a GridLayoutManager, every item counts as column 0 of a one-span grid.
    val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
    val column = position % spanCount
    val side = builder.sideThickness
    if (builder.lrEdges) {
      // With edges, each cell takes side in total, and the outer edges get side too. For side 30
      // and 3 spans, left/right are 30/10, 20/20 and 10/30, so each inner gap is 30.
      outRect.left = side - column * side / spanCount
      outRect.right = (column + 1) * side / spanCount
    } else {
      // Without edges, the outer sides get 0. For side 30 and 3 spans, left/right are 0/20, 10/10
      // and 20/0, which still leaves 30 between columns.
      outRect.left = column * side / spanCount
      outRect.right = side - (column + 1) * side / spanCount
    }
    val row = position / spanCount
    // Rows come from state.itemCount; 7 items in 3 spans make rows 0 to 2, and row 2 gets bottom
    // space only with bottomEdge.
    val lastRow = (state.itemCount - 1) / spanCount
    if (row == 0 && builder.topEdge) outRect.top = builder.thickness
    if (row < lastRow || builder.bottomEdge) outRect.bottom = builder.thickness
  }

  class Builder {
    internal var thickness = 0
    internal var sideThickness = 0
    internal var lrEdges = false
    internal var topEdge = false
    internal var bottomEdge = false

    fun setDividerThickness(thickness: Int) = apply { this.thickness = thickness }

    fun setSideDividerThickness(thickness: Int) = apply { sideThickness = thickness }

    fun drawLREdgesDivider(draw: Boolean) = apply { lrEdges = draw }

    fun drawTopEdgeDivider(draw: Boolean) = apply { topEdge = draw }

    fun drawBottomEdgeDivider(draw: Boolean) = apply { bottomEdge = draw }

    fun build() = GridLayoutDivider(this)
  }
}
