/*
 * A BaseFragment subclass that names its layout resource and, in initView, centres a title taken
 * from string resources on the toolbar.
 */
package com.ralrofen.common.force

import android.view.View
import com.ralrofen.common.R
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.string

/**
 * <pre>
 *     desc   : 需要身份验证
 * </pre>
 */
class VerificationIdRequiredFragment : BaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_verify_id_required
    /**
     * Ignores the root argument and resolves the title text through the string extension before
     * handing it to the toolbar.
     */
    override fun initView(root: View) {
        toolbar.center(string(R.string.verification_photo_required_tile))
    }
}
