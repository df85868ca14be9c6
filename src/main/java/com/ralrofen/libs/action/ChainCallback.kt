/*
 * Lets a Factor tell DelayAction to move on or stop.
 */
package com.ralrofen.libs.action

interface ChainCallback {
  fun onContinue()

  fun onInterrupt()
}
