/*
 * Pairs a DraftBottleEntity with a free-form type string that nothing here restricts.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.DraftBottleEntity

data class DraftBottleEvent(var draftBottleEntity: DraftBottleEntity, var type: String)
