/*
 * Defines four top-level string constants whose values all begin with "type_draft_".
 */
package com.ralrofen.common.event

const val TYPE_DRAFT_DELETE = "type_draft_delete"
const val TYPE_DRAFT_UPDATE = "type_draft_update"
const val TYPE_DRAFT_UPDATE_PIN_TOP = "type_draft_update_pin_top"
const val TYPE_CLEAR_COUNT = "type_draft_count"
