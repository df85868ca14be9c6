/*
 * Gives other modules the discover search filter through the router provider interface. Each call
 * reads the entity from SearchFilterManager again, so callers never keep a stale copy.
 */
package com.ralrofen.discover.provider

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.ralrofen.common.data.BrowseLocationType
import com.ralrofen.common.data.SearchFilterManager
import com.ralrofen.common.router.provider.IDiscoverProvider

class DiscoverProviderImpl : IDiscoverProvider {

    override fun init(context: Context) {
        // Has ARouter inject any autowired fields into this provider.
        ARouter.getInstance().inject(this)
    }

    override fun getFilterParams(): Map<String, Any> {
        val filterEntity = SearchFilterManager.getInstance().getSearchFilterEntity()
        return filterEntity.getMap()
    }

    /**
     * Is false for every location type except CURRENT_LOCATION.
     */
    override fun isSearchByCurrentLocation(): Boolean {
        return (SearchFilterManager.getInstance().getSearchFilterEntity().locationType
                == BrowseLocationType.CURRENT_LOCATION)
    }
}
