package com.ralrofen.common.guide

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * One step of an on-screen guide: a view laid over the screen that points at targetView.
 * show adds the view, reports the target's bounds (in the guide view's coordinates) and the guide
 * view's own bounds after each layout, and callNextStep removes it and hands over to the next step.
 */
abstract class GuideProvider(val targetView: View) {

    private var guideView: View? = null
    private var nextStep: () -> Unit = {}

    abstract fun onCreateView(group: ViewGroup): View

    open fun onViewCreated(view: View) {}

    abstract fun onTargetBoundsChange(left: Int, top: Int, right: Int, bottom: Int)

    abstract fun onGuideBoundsChanged(width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int)

    /**
     * A step that is not enabled is skipped.
     */
    abstract fun enable(): Boolean

    /**
     * Lays the guide over group, e.g. the activity's decor view; nextStep runs when the step ends.
     */
    fun show(group: ViewGroup, nextStep: () -> Unit = {}) {
        if (!enable()) return nextStep()
        this.nextStep = nextStep
        val view = onCreateView(group)
        guideView = view
        view.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            val target = Rect()
            targetView.getGlobalVisibleRect(target)
            val origin = Rect()
            v.getGlobalVisibleRect(origin)
            target.offset(-origin.left, -origin.top)
            onTargetBoundsChange(target.left, target.top, target.right, target.bottom)
            onGuideBoundsChanged(right - left, bottom - top, left, top, right, bottom)
        }
        group.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        onViewCreated(view)
    }

    fun callNextStep() {
        guideView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        guideView = null
        nextStep()
    }
}
