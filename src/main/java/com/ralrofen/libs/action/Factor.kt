package com.ralrofen.libs.action

/**
 * One condition of a DelayAction chain.
 */
interface Factor {
  fun isValid(): Boolean

  /**
   * Runs when isValid is false; the factor then calls onContinue or onInterrupt.
   */
  fun doAction(callback: ChainCallback?)
}
