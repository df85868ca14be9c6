/*
 * A guide step that dims the screen with a ClipOutDrawable background, leaving a rounded hole
 * around the target view. It places an up-arrow bubble beneath the target and advances to the next
 * step on any tap. onCreateView stores the drawable, and onViewCreated stores the bubble.
 * onTargetBoundsChange null-checks both, so bounds arriving before they exist change nothing.
 */
package com.ralrofen.user.guide

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.ralrofen.common.extend.keepOriginTextSize
import com.ralrofen.common.guide.GuideProvider
import com.ralrofen.common.guide.impl.ClipOutDrawable
import com.ralrofen.common.guide.utils.changeAlpha
import com.ralrofen.common.widget.bubbleview.BubbleLinearLayout
import com.ralrofen.common.widget.bubbleview.BubbleStyle
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.dp2Px
import com.ralrofen.libs.extend.getDp
import com.ralrofen.libs.utils.UIHelper
import com.ralrofen.user.R

class CustomAlbumGuideProvider(
    targetView: View
): GuideProvider(targetView) {

    /**
     * Kept from onCreateView so later target bounds can move the cut-out.
     */
    private var clipOutDrawable: ClipOutDrawable? = null

    override fun onCreateView(group: ViewGroup): View {
        val shape = ClipOutDrawable().apply {
            // The dim colour is black with its alpha changed via changeAlpha, and the hole has 4dp
            // corners.
            setColor(Color.BLACK.changeAlpha(170))
            setCorner(4.getDp())
        }
        clipOutDrawable = shape
        return UIHelper.inflate(group.context, R.layout.layout_custom_album_guide).apply {
            background = shape
        }
    }

    private var bubbleLinearLayout: BubbleLinearLayout? = null
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        bubbleLinearLayout = view.findViewById(R.id.bubble_layout_custom_album)
        val tvCustomAlbumTip = view.findViewById<TextView>(R.id.tv_custom_album_tip)
        val tvCustomAlbumGot = view.findViewById<TextView>(R.id.tv_custom_album_got)
        bubbleLinearLayout?.also {
            it.setArrowDirection(BubbleStyle.ArrowDirection.Up)
            it.setArrowTo(targetView)
        }
        tvCustomAlbumTip.keepOriginTextSize(14f)
        tvCustomAlbumGot.keepOriginTextSize(14f)
        // A tap anywhere on the overlay, not only on the bubble, moves the guide on.
        view.click {
            callNextStep()
        }
    }

    override fun onTargetBoundsChange(left: Int, top: Int, right: Int, bottom: Int) {
        // The hole grows 4dp on each side. Example at 3x: target (100,200,300,260) gives hole
        // (88,188,312,272), and the bubble's top margin is 260 + 24 = 284.
        val offset = 4.dp2Px()
        clipOutDrawable?.changeTargetBounds(left - offset, top - offset, right + offset, bottom + offset)
        bubbleLinearLayout?.also {
             it.updateLayoutParams<ConstraintLayout.LayoutParams> {
               setMargins(0, bottom + 8.dp2Px(), 0, 0)
            }
        }
    }

    /**
     * This step is always shown.
     */
    override fun enable(): Boolean {
        return true
    }

    override fun onGuideBoundsChanged(width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) {
    }
}
