package com.ralrofen.libs.glideTransform

/**
 * Download progress of one Glide load, fed by GlideProgressCore. Callbacks come on the main thread.
 */
abstract class GlideProgressListener<T> {

  /**
   * The least change of percent that is passed to onProgress.
   */
  open fun getGranularityPercentages(): Float = 1f

  abstract fun onProgress(current: Long, total: Long, percent: Float)

  /**
   * The load ended with state "stateSuccess" or "stateFailed".
   */
  abstract fun forgetProgressUpdate(state: String)
}
