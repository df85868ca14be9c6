/*
 * Likes or unlikes a timeline entry optimistically: the local entity is changed and events are
 * posted before the request is sent, and the opposite local change is applied if the request
 * fails. addLiker and cancelLike change the shared TimeLineEntity in place and check its liked
 * flag first, so a repeated call does nothing.
 */
package com.ralrofen.moment

import com.ralrofen.common.analysis.AnalysisHelper
import com.ralrofen.common.data.entity.TimeLineEntity
import com.ralrofen.common.data.entity.TimeLineLikerEntity
import com.ralrofen.common.event.LikeTimeLineBlogEvent
import com.ralrofen.common.manager.UserManager
import com.ralrofen.common.net.ApiService
import com.ralrofen.common.net.helper.RxUtil
import com.ralrofen.common.net.subscriber.HttpResultSubscriber
import com.ralrofen.common.util.ToastUtils
import com.ralrofen.libs.extend.Otherwise
import com.ralrofen.libs.extend.WithData
import com.ralrofen.libs.utils.EventBusHelper
import com.ralrofen.moment.event.MomentStateEvent

fun likeMoment(timeLineEntity: TimeLineEntity, isLike: Boolean) {
    // Builds the liker record from the current user; with no user, each field becomes the text
    // "null", because toString is called on a null value.
    val timeLineLiker = TimeLineLikerEntity().apply {
        this.timelineId = timeLineEntity.timelineId
        this.userId = UserManager.getInstance().getUser()?.userId.toString()
        this.username = UserManager.getInstance().getUser()?.username.toString()
        this.avatarThumb = UserManager.getInstance().getUser()?.avatar.toString()
        this.avatar = UserManager.getInstance().getUser()?.avatar.toString()
    }
    // The local change runs before the request flowable is returned, so the entity shows the tap
    // before the network answers.
    val flowable = isLike.WithData {
        addLiker(timeLineLiker, timeLineEntity)
        ApiService.api.likeTimeline(timeLineEntity.timelineId)
    }.Otherwise {
        cancelLike(timeLineLiker, timeLineEntity)
        ApiService.api.cancelLikeTimeline(timeLineEntity.timelineId)
    }
    flowable.compose(RxUtil.ioMain())
        .subscribe(HttpResultSubscriber(onError = {
            ToastUtils.textToast(it.message)
            isLike.WithData {
                cancelLike(timeLineLiker, timeLineEntity)
            }.Otherwise {
                addLiker(timeLineLiker, timeLineEntity)
            }
        }, onSuccess = {
            if (isLike) {
                AnalysisHelper.logEvent("Moments_Like_Click")
            }
        }, onComplete = {}
        ))
}

private fun addLiker(timeLineLiker: TimeLineLikerEntity, timeLineEntity: TimeLineEntity) {
    // likers must not be null. The liked check stops a second add from counting twice, for example
    // likedCnt 4 becomes 5 and stays 5.
    if (!timeLineEntity.likers!!.contains(timeLineLiker) && timeLineEntity.liked != 1) {
        timeLineEntity.liked = 1
        timeLineEntity.likedCnt = timeLineEntity.likedCnt + 1
        timeLineEntity.likers!!.add(0, timeLineLiker)
        EventBusHelper.post(MomentStateEvent(timeLineEntity, 1001))
        EventBusHelper.post(LikeTimeLineBlogEvent(timeLineEntity.timelineId, true))
    }
}

private fun cancelLike(timeLineLiker: TimeLineLikerEntity, timeLineEntity: TimeLineEntity) {
    if (timeLineEntity.liked != 0) {
        timeLineEntity.liked = 0
        timeLineEntity.likedCnt = timeLineEntity.likedCnt - 1
        // Finding the record depends on TimeLineLikerEntity equality matching the record built in
        // likeMoment.
        timeLineEntity.likers!!.remove(timeLineLiker)
        EventBusHelper.post(MomentStateEvent(timeLineEntity, 1001))
        EventBusHelper.post(LikeTimeLineBlogEvent(timeLineEntity.timelineId, false))
    }
}
