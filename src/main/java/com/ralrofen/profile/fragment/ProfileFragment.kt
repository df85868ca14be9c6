package com.ralrofen.profile.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.ralrofen.libs.utils.LifecycleHandler

/**
 * A user's profile page. Only the parts the action-button timer uses are here: the like, wink and
 * message buttons, hidden while the page scrolls, and their animation back in.
 */
class ProfileFragment : Fragment() {
    lateinit var ivLike: View
    lateinit var ivWink: View
    lateinit var imgMsg: View
    val lifecycleHandler by lazy { LifecycleHandler(Looper.getMainLooper(), this) }
    var scrollHideActionBtn = false

    fun setActionBtnAnim(view: View) {
        view.animate().alpha(1f).translationY(0f)
    }
}
