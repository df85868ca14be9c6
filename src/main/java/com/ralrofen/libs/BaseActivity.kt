package com.ralrofen.libs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralrofen.libs.dialog.LoadingDialog
import io.reactivex.FlowableTransformer

abstract class BaseActivity : AppCompatActivity() {

  private var loadingDialog: LoadingDialog? = null

  /**
   * Also reachable as getToolbar().
   */
  @get:JvmName("toolbar")
  val toolbar: ToolbarHelper by lazy { ToolbarHelper(this) }

  abstract fun getLayoutId(): Int

  /**
   * Runs after setContentView, so bound views resolve here.
   */
  abstract fun initView()

  /**
   * Runs before the layout is set.
   */
  open fun initBeforeSetContent() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initBeforeSetContent()
    setContentView(toolbar.wrap(getLayoutId()))
    initView()
  }

  fun getToolbar(): ToolbarHelper = toolbar

  fun showLoading() {
    val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
    if (!dialog.isShowing) dialog.show()
  }

  fun dismissLoading() {
    loadingDialog?.dismiss()
  }

  fun isLoadingShowing(): Boolean = loadingDialog?.isShowing == true

  /**
   * Shows the loading dialog from subscription until the stream ends or is cancelled.
   */
  fun <T> withLoading(): FlowableTransformer<T, T> = FlowableTransformer { upstream ->
    upstream.doOnSubscribe { showLoading() }.doFinally { dismissLoading() }
  }
}
