package com.ralrofen.libs.action

/**
 * Runs the action once every factor, in the order added, is valid or lets the chain continue.
 */
class DelayAction private constructor() {

  private val factors = mutableListOf<Factor>()
  private var action: (() -> Unit)? = null

  companion object {
    /**
     * A new chain on each call.
     */
    @JvmStatic
    fun getInstance() = DelayAction()
  }

  fun addFactor(factor: Factor): DelayAction {
    factors.add(factor)
    return this
  }

  fun setAction(action: () -> Unit): DelayAction {
    this.action = action
    return this
  }

  fun execute() {
    runFrom(0)
  }

  private fun runFrom(index: Int) {
    if (index == factors.size) {
      action?.invoke()
      return
    }
    val factor = factors[index]
    if (factor.isValid()) {
      runFrom(index + 1)
    } else {
      factor.doAction(object : ChainCallback {
        override fun onContinue() {
          runFrom(index + 1)
        }

        override fun onInterrupt() {}
      })
    }
  }
}
