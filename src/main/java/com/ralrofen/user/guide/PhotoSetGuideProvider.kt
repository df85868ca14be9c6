/*
 * A guide step for the avatar layout that dims the screen with a ClipOutDrawable background,
 * leaving a rounded hole around the target. It shows an up-arrow bubble under the target, and a
 * tap anywhere calls callNextStep. onCreateView stores the drawable, and onViewCreated stores the
 * bubble. onTargetBoundsChange null-checks both fields, so early bounds are ignored.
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

class PhotoSetGuideProvider(
    targetView: View
): GuideProvider(targetView) {


    /**
     * Held so onTargetBoundsChange can move the hole after creation.
     */
    private var clipOutDrawable: ClipOutDrawable? = null
    override fun onCreateView(group: ViewGroup): View {
        val shape = ClipOutDrawable().apply {
            // The overlay colour is black with its alpha set through changeAlpha, and the cut-out
            // has 4dp corners.
            setColor(Color.BLACK.changeAlpha(170))
            setCorner(4.getDp())
        }
        clipOutDrawable = shape
        return UIHelper.inflate(group.context, R.layout.layout_set_avatar_guide).apply {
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

        // The click is set on the whole overlay view, so any tap advances.
        view.click {
            callNextStep()
        }
    }

    override fun onTargetBoundsChange(left: Int, top: Int, right: Int, bottom: Int) {
        // The cut-out is the target padded by 4dp per side. Example at 3x: (100,200,300,260)
        // becomes (88,188,312,272). The bubble's top margin equals the target bottom, 260, with no
        // extra gap.
        val offset = 4.dp2Px()
        clipOutDrawable?.changeTargetBounds(left - offset, top - offset, right + offset, bottom + offset)
        bubbleLinearLayout?.also {
            it.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(0, bottom, 0, 0)
            }
        }
    }

    /**
     * The step is unconditionally enabled.
     */
    override fun enable(): Boolean {
        return true
    }

    override fun onGuideBoundsChanged(width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int) {
    }
}
