package com.ralrofen.libs.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object UIHelper {

  /**
   * With a parent the view is attached to it unless attachToRoot is false; the result is then the parent.
   */
  fun inflate(context: Context, @LayoutRes layoutId: Int, parent: ViewGroup? = null, attachToRoot: Boolean = parent != null): View =
    LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot)
}
