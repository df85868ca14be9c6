/*
 * Extension functions that attach item decorations to a RecyclerView. The linear and grid variants
 * pass their arguments to the LinearLayoutDivider and GridLayoutDivider builders. The flex variant
 * installs an inline decoration that spaces items placed by a FlexboxLayoutManager. Each call adds
 * one more decoration rather than replacing an earlier one.
 */
package com.ralrofen.libs.extend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrofen.libs.itemdecoration.decorations.GridLayoutDivider
import com.ralrofen.libs.itemdecoration.decorations.LinearLayoutDivider

/**
 * The horizontal flag picks HORIZONTAL or VERTICAL orientation for the divider. With all defaults,
 * thickness is 0 and orientation is vertical.
 */
fun RecyclerView.addLinearItemDecoration(
    horizontal: Boolean = false,
    dividerThickness: Int = 0,
    firstDivider: Boolean = false,
    lastDivider: Boolean = false,
    startPadding: Int = 0,
    endPadding: Int = 0
) {
    addItemDecoration(
        LinearLayoutDivider.Builder()
            .setDividerThickness(dividerThickness)
            .setOrientation(if (horizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL)
            .setStartPadding(startPadding)
            .setEndPadding(endPadding)
            .drawFirstDivider(firstDivider)
            .drawLastDivider(lastDivider)
            .build()
    )
}

fun RecyclerView.addGridItemDecoration(
    dividerThickness: Int = 0,
    sideDividerThickness: Int = 0,
    drawLREdgesDivider: Boolean = false,
    drawTopEdgeDivider: Boolean = false,
    drawBottomEdgeDivider: Boolean = false
) {
    addItemDecoration(
        GridLayoutDivider.Builder()
            .setDividerThickness(dividerThickness)
            .setSideDividerThickness(sideDividerThickness)
            .drawLREdgesDivider(drawLREdgesDivider)
            .drawTopEdgeDivider(drawTopEdgeDivider)
            .drawBottomEdgeDivider(drawBottomEdgeDivider)
            .build()
    )
}

/**
 * Every item gets horizontalSpace on its left except the first item of each flex line, and
 * verticalSpace on its bottom.
 */
fun RecyclerView.addFlexItemDecoration(horizontalSpace: Int, verticalSpace: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)

            // The cast throws if the RecyclerView is not laid out by a FlexboxLayoutManager.
            val layoutManager = parent.layoutManager as FlexboxLayoutManager
            val flexLines: List<FlexLine> = layoutManager.flexLines

            // Adapter position 0 always starts the first line, so it gets no left gap.
            if (position == 0) {
                outRect.left = 0
            } else {
                outRect.left = horizontalSpace
            }
            // The first item of each flex line gets no left spacing
            var itemCount = 0
            // The running total of line sizes equals the position of the first item on the next
            // line. For example, lines of 3 and 2 items give totals 3 and 5, so positions 3 and 5
            // get left 0.
            for (flexLine in flexLines) {
                itemCount += flexLine.itemCount
                if (itemCount == position) {
                    outRect.left = 0
                }
            }

            // Bottom spacing is applied to every item, the last row included.
            outRect.bottom = verticalSpace
        }
    })
}
