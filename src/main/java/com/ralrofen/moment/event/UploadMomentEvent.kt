package com.ralrofen.moment.event

import com.ralrofen.moment.entity.CacheMoment

/**
 * A moment draft's upload moved on (its state and progress).
 */
class UploadMomentEvent(val cacheMoment: CacheMoment)
