/*
 * A help-centre entry: its text and an integer type, 0 by default.
 */
package com.ralrofen.common.data.entity

data class HelpCenterEntity(
    var help: String = "",
    var type: Int = 0
)
