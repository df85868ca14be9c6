package com.ralrofen.common.event

/**
 * The signed-in user's help-centre entry was saved.
 */
class UpdateHelpCenterEvent
