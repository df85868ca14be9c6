package com.ralrofen.module_center.datinggallery

import android.widget.ImageView
import android.widget.TextView
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.bind
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.insets.WindowInsetsHelper
import com.ralrofen.libs.insets.fixInsetsByPadding
import com.ralrofen.module_center.R

class DatingGalleryActivity : BaseActivity() {
    /**
     * Lazy, so one fragment instance serves both the container and title taps; after a
     * recreation it is the one restored into the container.
     */
    private val fragment: DatingGalleryFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.container) as? DatingGalleryFragment ?: DatingGalleryFragment()
    }
    private val back: ImageView by bind(R.id.back)
    private val tvTopTitle: TextView by bind(R.id.tvTopTitle)
    override fun getLayoutId(): Int {
        return R.layout.activity_dating_gallery
    }

    override fun initView() {
        WindowInsetsHelper.initWindowFlag(this)
        back.fixInsetsByPadding(clearMarginTop = true)
        back.click {
            onBackPressed()
        }
        tvTopTitle.click {
            fragment.goToTop()
        }
        // The lazy fragment is the same instance that title taps scroll via goToTop, so it must be
        // added here, unless it was restored there already.
        if (!fragment.isAdded) supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .commit()
    }
}
