/*
 * Contract for showing the filter and sort-by options from a given view.
 */
package com.ralrofen.discover.provider

import android.view.View

interface IFilterProvider {

    fun showFilter(view: View)

    fun showSortBy(view: View)
}
