package com.ralrofen.libs.itemdecoration.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Empty space of dividerThickness between the items of a linear list, and optionally before the
 * first and after the last item. Nothing is drawn.
 */
class LinearLayoutDivider private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return
    val last = position == state.itemCount - 1
    val before = if (position == 0 && builder.firstDivider) builder.thickness else 0
    val after = if (!last || builder.lastDivider) builder.thickness else 0
    if (builder.orientation == LinearLayoutManager.HORIZONTAL) {
      outRect.set(before, 0, after, 0)
    } else {
      outRect.set(0, before, 0, after)
    }
  }

  class Builder {
    internal var thickness = 0
    internal var orientation = LinearLayoutManager.VERTICAL
    internal var firstDivider = false
    internal var lastDivider = false

    fun setDividerThickness(thickness: Int) = apply { this.thickness = thickness }

    fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

    /**
     * Paddings would inset a drawn line; with nothing drawn they change nothing.
     */
    fun setStartPadding(padding: Int) = this

    fun setEndPadding(padding: Int) = this

    fun drawFirstDivider(draw: Boolean) = apply { firstDivider = draw }

    fun drawLastDivider(draw: Boolean) = apply { lastDivider = draw }

    fun build() = LinearLayoutDivider(this)
  }
}
