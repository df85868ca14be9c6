/*
 * initView sets up the toolbar and puts the saved filter into both entities of the view model. It
 * then adds BasicsSearchFragment to the container.
 */
package com.ralrofen.discover.activity

import android.content.Intent
import androidx.activity.viewModels
import com.ralrofen.common.data.SearchFilterManager
import com.ralrofen.discover.R
import com.ralrofen.discover.fragment.BasicsSearchFragment
import com.ralrofen.discover.viewmodel.DiscoverSearchModel
import com.ralrofen.libs.BaseActivity
import com.ralrofen.libs.extend.click
import com.ralrofen.libs.extend.string

/**
 * The search filter: BasicsSearchFragment edits a copy of the saved filter, Save stores it. The
 * map picker answers here, and its location reaches the page through the view model.
 */
class DiscoverSearchFilterActivity : BaseActivity() {

    /**
     * This view model is scoped to the activity, so fragments of this activity can reach the same
     * instance.
     */
    private val viewModel by viewModels<DiscoverSearchModel>()

    override fun getLayoutId(): Int = R.layout.activity_discover_search_filter

    override fun initView() {
        toolbar.left(com.ralrofen.common.R.drawable.icon_back).click { finish() }
        toolbar.center(string(R.string.discover_title_search_filter))
        toolbar.right(string(R.string.discover_save)).click {
            // Only the new entity is stored. If it is null, nothing is saved and the page still
            // closes. Leaving with the back icon never saves.
            viewModel.newSearchFilterEntity.value?.let { SearchFilterManager.getInstance().saveSearchFilterEntity(it) }
            finish()
        }
        // Both values are set before the fragment is added, so they are already present when the
        // fragment's view is first created.
        viewModel.oldSearchFilterEntity.value = SearchFilterManager.getInstance().getSearchFilterEntity()
        viewModel.newSearchFilterEntity.value = SearchFilterManager.getInstance().getSearchFilterEntity()
        supportFragmentManager.beginTransaction().add(R.id.container, BasicsSearchFragment()).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BasicsSearchFragment.REQUEST_CODE_CHOOSE_MAP && resultCode == RESULT_OK) {
            // A result without that extra still posts null to address.
            viewModel.address.value = data?.getStringExtra("RESULT_CURRENT_LOCATION_STR")
        }
    }
}
