/*
 * Declares the busy check that conversation helpers query.
 */
package com.ralrofen.message.fragment.merge

interface ChatFragmentHandlerInterface {
  fun isRequesting(): Boolean
}
