package com.ralrofen.common.event

/**
 * Sent by the caption screen with the text the user typed for the edited photo.
 */
class AddCaptionEvent(val caption: String?)
