/*
 * A base fragment that inflates fragment_base_list and lays its recycler_view out as a vertical
 * list; no adapter is set here, and goToTop jumps back to the first item.
 */
package com.ralrofen.common

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrofen.libs.BaseFragment
import com.ralrofen.libs.extend.bind

/**
 * A page holding one list of T.
 */
abstract class BaseListFragment<T> : BaseFragment() {

    protected val recyclerView by bind<RecyclerView>(R.id.recycler_view)

    override fun getLayoutResId(): Int = R.layout.fragment_base_list

    override fun initView(root: View) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    fun goToTop() {
        recyclerView.scrollToPosition(0)
    }
}
