/*
 * Holds one read-only ItemHelpCenterEntity; as a plain class, equality is by identity.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.ItemHelpCenterEntity

class HelpCenterStateEvent(
    val itemHelpCenterEntity: ItemHelpCenterEntity
)
