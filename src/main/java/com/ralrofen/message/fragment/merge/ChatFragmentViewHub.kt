/*
 * Gives named, typed getters over the chat screen's views.
 */
package com.ralrofen.message.fragment.merge

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

// Views are resolved by their position in IChatFragmentMerge.views
class ChatFragmentViewHub(private val views: List<View>) {
  /**
   * The list must hold RecyclerView, EditText, input layout, root, reaction root in that order; a
   * short list or wrong type throws on access.
   */
  val rvList get() = views[0] as RecyclerView
  val etInput get() = views[1] as EditText
  val layoutInput get() = views[2]
  val rootLinearView get() = views[3]
  val rootLinearReactionView get() = views[4]
}
