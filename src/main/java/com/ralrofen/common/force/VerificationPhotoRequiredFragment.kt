/*
 * A BaseFragment subclass that returns its layout resource and, in initView, shows a
 * string-resource title in the toolbar's centre.
 */
package com.ralrofen.common.force

import android.view.View
import com.ralrofen.common.R
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.string

/**
 * <pre>
 *     desc   : 需要照片验证
 * </pre>
 */
class VerificationPhotoRequiredFragment : BaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_verify_photo_required
    /**
     * Setup only touches the toolbar title; the root view parameter goes unused.
     */
    override fun initView(root: View) {
        toolbar.center(string(R.string.verification_photo_required_tile))
    }
}
