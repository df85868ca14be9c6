/*
 * Serves a fixed, prebuilt list of fragments to a ViewPager2, with the page count equal to the
 * list size.
 */
package com.ralrofen.message.fragment

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralrofen.libs.BaseFragment

class TabPagesAdapter(
    private val pages: List<BaseFragment>,
    manager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(manager, lifecycle) {
    override fun getItemCount(): Int {
        return pages.size
    }

    /**
     * Hands back the same stored instance on every call; a position outside the list throws.
     */
    override fun createFragment(position: Int): BaseFragment {
        return pages[position]
    }
}
