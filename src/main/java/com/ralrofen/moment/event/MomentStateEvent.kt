package com.ralrofen.moment.event

import com.ralrofen.common.data.entity.TimeLineEntity

/**
 * A moment changed; state 1001 is a like or unlike.
 */
class MomentStateEvent(val timeLine: TimeLineEntity, val state: Int)
