package com.ralrofen.message.net

import com.ralrofen.common.data.entity.SurveyUserOriginEntity
import com.ralrofen.common.net.result.HttpResult
import com.ralrofen.message.entity.AnonymousChatNameEntity
import com.ralrofen.message.entity.ChatMessageViewEntity
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The chat part of the server API; every path is "v1/<action>" as in CommonApi.
 */
interface ChatApi {

    @GET("v1/anonymous_chat_name")
    fun getAnonymousChatName(): Flowable<HttpResult<AnonymousChatNameEntity>>

    /**
     * The page of messages said before the one with historyId position; an empty position gives
     * the newest page.
     */
    @GET("v1/female_chat_room_history")
    fun getFemaleChatRoomHistoryMessages(@Query("position") position: String): Flowable<HttpResult<List<ChatMessageViewEntity>>>

    @GET("v1/survey_questions")
    fun getSurveyQuestions(): Flowable<HttpResult<List<SurveyUserOriginEntity>>>
}
