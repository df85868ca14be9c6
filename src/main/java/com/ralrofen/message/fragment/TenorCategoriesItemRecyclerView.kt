/*
 * Lets a horizontal list keep touch gestures from its scrolling parent. It stops the parent from
 * intercepting on touch down, keeps it blocked only while the drag stays clearly sideways, and
 * frees the parent on up or cancel. Every event still goes on to normal RecyclerView handling.
 */
package com.ralrofen.message.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class TenorCategoriesItemRecyclerView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : RecyclerView(mContext,attrs,defStyleAttr) {

    private var startX=0f
    private var startY=0f

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_DOWN->{
                startX= ev.x
                startY= ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE->{
                val x= ev.x
                val y= ev.y
                // Sideways travel must exceed vertical travel by more than 100 px. From (0,0), a
                // move to (150,30) gives 120, so the parent stays blocked. A move to (80,10) gives
                // 70, so the parent may take the gesture.
                if (abs(x - startX) - abs(y - startY) > 100) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP->{
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
