/*
 * Builds each fragment's view from getLayoutResId with the ToolbarHelper bar on top, then hands
 * that root to initView once it is created.
 */
package com.ralrofen.libs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralrofen.libs.dialog.LoadingDialog

abstract class BaseFragment : Fragment() {

  private var loadingDialog: LoadingDialog? = null

  /**
   * This is lazy, and requireContext throws if the toolbar is first touched before the fragment is
   * attached.
   */
  val toolbar: ToolbarHelper by lazy { ToolbarHelper(requireContext()) }

  abstract fun getLayoutResId(): Int

  /**
   * Runs once the view is created, so bound views resolve here.
   */
  abstract fun initView(root: View)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The inflater and container are not used. The toolbar inflates the layout with its own
    // context into a new root.
    return toolbar.wrap(getLayoutResId())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView(view)
  }

  fun showLoading() {
    // One dialog per fragment, created on first use and reused afterwards.
    val dialog = loadingDialog ?: LoadingDialog(requireContext()).also { loadingDialog = it }
    if (!dialog.isShowing) dialog.show()
  }

  fun dismissLoading() {
    loadingDialog?.dismiss()
  }
}
