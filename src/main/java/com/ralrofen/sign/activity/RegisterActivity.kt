package com.ralrofen.sign.activity

import com.ralrofen.common.widget.gallery.GalleryModel
import com.ralrofen.libs.BaseActivity
import com.ralrofen.sign.R
import com.ralrofen.sign.design.IRegisterDesign
import com.ralrofen.sign.design.RegisterCommunitiesFragment

/**
 * The registration screen: shows the registration steps one after another, keeps what they hand
 * over for getRegisterMap(), and finishes after the last step.
 */
class RegisterActivity : BaseActivity(), IRegisterDesign {
    private val steps = listOf(::RegisterCommunitiesFragment)
    private var step = 0
    private var communitiesScope = listOf<Long>()
    private var publicPhotos = listOf<GalleryModel>()

    override fun getLayoutId() = R.layout.activity_register

    override fun initView() = showStep()

    private fun showStep() {
        supportFragmentManager.beginTransaction().replace(R.id.register_step, steps[step]()).commitNow()
    }

    override fun onNextStep() {
        if (++step < steps.size) showStep() else finish()
    }

    /**
     * The communities in tap order and the public photos' paths, each joined by ",".
     */
    override fun getRegisterMap() = mapOf(
        "communitiesScope" to communitiesScope.joinToString(","),
        "publicPhotos" to publicPhotos.joinToString(",") { it.path.orEmpty() }
    )

    override fun setPublicPhoto(photos: MutableList<GalleryModel>) {
        publicPhotos = photos.toList()
    }

    override fun setCommunitiesScope(communitiesScope: MutableList<Long>) {
        this.communitiesScope = communitiesScope.toList()
    }
}
