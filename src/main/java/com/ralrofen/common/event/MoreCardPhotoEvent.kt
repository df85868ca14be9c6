/*
 * Pairs a read-only PhotoEntity with an integer position, using identity equality.
 */
package com.ralrofen.common.event

import com.ralrofen.common.data.entity.PhotoEntity

class MoreCardPhotoEvent(val photoEntity: PhotoEntity, val photoPosition: Int)
