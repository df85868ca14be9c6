// Local stand-in for RangeSeekBar (com.jaygoo.widget): OnRangeChangedListener.
package com.jaygoo.widget

interface OnRangeChangedListener {
    /** [isFromUser] is false when the change came from setProgress/setRange. */
    fun onRangeChanged(view: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean)

    fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)

    fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean)
}
