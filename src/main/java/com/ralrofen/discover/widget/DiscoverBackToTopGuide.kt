/*
 * Builds a guide overlay whose background is a translucent black ClipOutDrawable. That drawable is
 * given the target view's bounds, and tip texts are inflated on top of it. onCreateView must run
 * first, since it creates the drawable that onTargetBoundsChange later updates. A tap anywhere on
 * the overlay calls callNextStep. enable always returns true.
 */
package com.ralrofen.discover.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralrofen.common.extend.keepOriginTextSize
import com.ralrofen.common.guide.GuideProvider
import com.ralrofen.common.guide.impl.ClipOutDrawable
import com.ralrofen.common.guide.utils.changeAlpha
import com.ralrofen.common.widget.bubbleview.BubbleLinearLayout
import com.ralrofen.discover.R
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.utils.UIHelper

class DiscoverBackToTopGuide(targetView: View) : GuideProvider(targetView) {

    /**
     * Is null until onCreateView runs, so a bounds change that arrives earlier does nothing.
     */
    private var clipOutDrawable: ClipOutDrawable? = null

    override fun onCreateView(group: ViewGroup): View {
        clipOutDrawable = ClipOutDrawable().apply {
            color = changeAlpha(Color.BLACK, 170)
        }
        val guideView = UIHelper.inflate(group.context, R.layout.layout_discover_to_top_guide)
        guideView.background = clipOutDrawable

        return guideView
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        view.also {
            val tipContainer =
                it.findViewById<BubbleLinearLayout>(R.id.add_discover_tips)
            val addTip = it.findViewById<TextView>(R.id.tv_add_guide_tip)
            val tip = it.findViewById<TextView>(R.id.tv_guide_tip)

            // The cast throws if the inflated container's params are another type. Assigning
            // layoutParams back requests a new layout.
            tipContainer.layoutParams.apply {
                this as ConstraintLayout.LayoutParams
                // Sets only the top margin, to 90dp in pixels, and keeps the left, right and
                // bottom margins.
                this.setMargins(leftMargin, 90.dp2Px(), rightMargin, bottomMargin)

                tipContainer.layoutParams = this
            }
            addTip.keepOriginTextSize(14f)
            tip.keepOriginTextSize(14f)
            // The listener is set on the whole overlay, not on the tips alone.
            it.click {
                callNextStep()
            }
        }
    }

    override fun onTargetBoundsChange(left: Int, top: Int, right: Int, bottom: Int) {
        // Moves the left edge 5dp inward and pushes the right and bottom edges 5dp outward; top
        // stays the same. For example, at density 2 a target from 100 to 300 wide becomes 110 to
        // 310.
        clipOutDrawable?.changeTargetBounds(left + 5.dp2Px(), top, right + 5.dp2Px(), bottom + 5.dp2Px())
    }

    override fun onGuideBoundsChanged(
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {

    }

    override fun enable(): Boolean {
        return true
    }
}
