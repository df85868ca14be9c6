// Local stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): RecyclerIndicatorView.
package com.shizhefei.view.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal RecyclerView that shows the tabs of an [Indicator.IndicatorAdapter]. Each tab view
 * sits in its own LinearLayout; tapping it selects it unless the click listener returns true.
 * The selected tab view is marked selected.
 */
open class RecyclerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), Indicator {

    private var indicatorAdapter: Indicator.IndicatorAdapter? = null
    private var onTransitionListener: Indicator.OnTransitionListener? = null
    private val shownViews = HashMap<Int, View>()

    override var onIndicatorItemClickListener: Indicator.OnIndicatorItemClickListener? = null

    override var currentItem: Int = 0
        set(value) {
            val old = field
            field = value
            updateItem(old)
            updateItem(value)
            if (value >= 0 && value < (indicatorAdapter?.getCount() ?: 0)) scrollToPosition(value)
        }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun setAdapter(adapter: Indicator.IndicatorAdapter) {
        indicatorAdapter = adapter
        shownViews.clear()
        setAdapter(TabAdapter())
    }

    override fun setOnTransitionListener(listener: Indicator.OnTransitionListener?) {
        onTransitionListener = listener
    }

    override fun getItemView(position: Int): View? = shownViews[position]

    private fun updateItem(position: Int) {
        val view = shownViews[position] ?: return
        view.isSelected = position == currentItem
        onTransitionListener?.onTransition(view, position, if (position == currentItem) 1f else 0f)
    }

    private inner class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = indicatorAdapter?.getCount() ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val box = LinearLayout(parent.context)
            box.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return object : RecyclerView.ViewHolder(box) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val box = holder.itemView as LinearLayout
            val oldView = box.getChildAt(0)
            val view = indicatorAdapter!!.getView(position, oldView, box)
            if (view !== oldView) {
                box.removeAllViews()
                box.addView(view)
            }
            shownViews.values.remove(view)
            shownViews[position] = view
            box.setOnClickListener {
                val clicked = holder.bindingAdapterPosition
                if (clicked == NO_POSITION) return@setOnClickListener
                if (onIndicatorItemClickListener?.onItemClick(view, clicked) != true) {
                    currentItem = clicked
                }
            }
            updateItem(position)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder.itemView as LinearLayout).getChildAt(0)?.let { shownViews.values.remove(it) }
        }
    }
}
