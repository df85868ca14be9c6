package com.ralrofen.common.widget.bubbleview

/**
 * Where a bubble's arrow sits: Up is an arrow on the top edge pointing up at a view above the
 * bubble, Down one on the bottom edge pointing down.
 */
interface BubbleStyle {
    enum class ArrowDirection {
        None, Left, Up, Right, Down
    }
}
