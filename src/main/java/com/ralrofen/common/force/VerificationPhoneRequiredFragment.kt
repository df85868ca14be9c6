/*
 * A BaseFragment screen that provides its layout resource ID and gives the toolbar a centred title
 * loaded from string resources.
 */
package com.ralrofen.common.force

import android.view.View
import com.ralrofen.common.R
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.string

/**
 * <pre>
 *     desc   : 需要电话验证
 * </pre>
 */
class VerificationPhoneRequiredFragment : BaseFragment() {
    override fun getLayoutResId() = R.layout.fragment_verify_phone_required
    /**
     * Nothing is looked up under root; the title is the only view setup done here.
     */
    override fun initView(root: View) {
        toolbar.center(string(R.string.verification_photo_required_tile))
    }
}
