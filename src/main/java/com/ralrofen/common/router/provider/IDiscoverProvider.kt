package com.ralrofen.common.router.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The discover module's saved search filter, for other modules ("/discover/discoverProvider").
 */
interface IDiscoverProvider : IProvider {
    fun getFilterParams(): Map<String, Any>

    fun isSearchByCurrentLocation(): Boolean
}
