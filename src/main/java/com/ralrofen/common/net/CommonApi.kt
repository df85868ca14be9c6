/*
 * Retrofit turns each method into an HTTP request on Host.API_URL through the client built in
 * ApiHelper, so every call passes that client's BlockActionInterceptor and RecaptchaInterceptor.
 * Each method returns a cold Flowable of the HttpResult envelope, so nothing is sent until it is
 * subscribed, for example with RxUtil.ioMain and an HttpResultSubscriber that routes the code.
 * Form-encoded POSTs send their @Field or @FieldMap values in the body, and GETs send their @Query
 * values in the URL.
 */
package com.ralrofen.common.net

import com.google.gson.JsonObject
import com.ralrofen.common.data.config.ProfileOptionEntity
import com.ralrofen.common.data.entity.AwsSignEntity
import com.ralrofen.common.data.entity.BooleanEntity
import com.ralrofen.common.data.entity.CityEntity
import com.ralrofen.common.data.entity.CompanionCommentEntity
import com.ralrofen.common.data.entity.CompanionCommentReplyEntity
import com.ralrofen.common.data.entity.CompanionTypeEntity
import com.ralrofen.common.data.entity.CustomWinkEntity
import com.ralrofen.common.data.entity.ListEntity
import com.ralrofen.common.data.entity.PaymentPlanEntity
import com.ralrofen.common.data.entity.PhoneCodeEntity
import com.ralrofen.common.data.entity.PhotoEntity
import com.ralrofen.common.data.entity.ProfileVideoEntity
import com.ralrofen.common.data.entity.UpdateLocationEntity
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.net.request.RequestProgressBody
import com.ralrofen.common.net.result.HttpResult
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * The app's server API. Every path is "v1/<action>", so path segment 1 names the action (the
 * interceptors rely on it).
 */
interface CommonApi {

    /**
     * Sends every given part in one multipart/form-data request; each part carries its own field
     * name and body.
     */
    @Multipart
    @POST("v1/upload_file")
    fun uploadFile(@Part parts: List<MultipartBody.Part>): Flowable<HttpResult<List<PhotoEntity>>>

    /**
     * Posts to the same path as uploadFile, but the content type comes from the body that
     * RequestProgressBody wraps, for example a multipart body with its boundary. Progress is
     * reported while the bytes go out.
     */
    @POST("v1/upload_file")
    fun uploadFileTest(@Body body: RequestProgressBody): Flowable<HttpResult<List<PhotoEntity>>>

    @FormUrlEncoded
    @POST("v1/verify_identity")
    fun verifyIdentity(
        @Field("verifyKey") verifyKey: String,
        @Field("type") type: Int,
        @Field("attachId") attachId: String?
    ): Flowable<HttpResult<Any>>

    /**
     * The four edges and the angle are sent as plain integer form fields next to the attachment
     * id, and the answer is the resulting PhotoEntity.
     */
    @FormUrlEncoded
    @POST("v1/crop_picture")
    fun cropPicture(
        @Field("attachId") attachId: String,
        @Field("left") left: Int,
        @Field("right") right: Int,
        @Field("top") top: Int,
        @Field("bottom") bottom: Int,
        @Field("angle") angle: Int
    ): Flowable<HttpResult<PhotoEntity>>

    /**
     * Latitude and longitude go as strings, so the caller's formatting decides the precision the
     * server receives.
     */
    @FormUrlEncoded
    @POST("v1/update_location")
    fun updateLocation(
        @Field("lat") lat: String,
        @Field("lon") lon: String,
        @Field("countryId") countryId: String,
        @Field("stateId") stateId: String,
        @Field("cityId") cityId: String,
        @Field("curAddress") curAddress: String
    ): Flowable<HttpResult<UpdateLocationEntity>>

    @GET("v1/emoticons")
    fun getEmoticonsList(): Flowable<HttpResult<List<PhotoEntity>>>

    @GET("v1/companion_type")
    fun getCompanionType(): Flowable<HttpResult<List<CompanionTypeEntity>>>

    /**
     * Both values are appended to the URL, e.g. ?isPaymentPage=1&packageName=... for a caller
     * passing 1.
     */
    @GET("v1/payment_plan")
    fun getPaymentPlanInfo(
        @Query("isPaymentPage") isPaymentPage: Int,
        @Query("packageName") packageName: String
    ): Flowable<HttpResult<PaymentPlanEntity>>

    @FormUrlEncoded
    @POST("v1/open_promo")
    fun openPromoBySelf(@Field("promoId") promoId: Int): Flowable<HttpResult<BooleanEntity>>

    /**
     * The list comes back mutable, so callers can reorder or edit it in place.
     */
    @GET("v1/custom_wink")
    fun getCustomWinkList(): Flowable<HttpResult<MutableList<CustomWinkEntity>>>

    @GET("v1/city_list")
    fun getCityList(@Query("stateId") stateId: String): Flowable<HttpResult<List<CityEntity>>>

    /**
     * The Kotlin names differ from the wire names here: videoWidth is sent as width, videoHeight
     * as height and fileSize as size.
     */
    @FormUrlEncoded
    @POST("v1/aws_sign")
    fun getAwsSign(
        @Field("duration") duration: Int,
        @Field("type") type: String,
        @Field("fileName") fileName: String,
        @Field("ext") ext: String,
        @Field("width") videoWidth: Int,
        @Field("height") videoHeight: Int,
        @Field("size") fileSize: Long,
        @Field("hash") hash: String
    ): Flowable<HttpResult<AwsSignEntity>>

    @FormUrlEncoded
    @POST("v1/recaptcha")
    fun postRecaptcha(@Field("token") token: String): Flowable<HttpResult<Any>>

    /**
     * Paired with cancelLikeTimeline below, and the two take the same single field.
     */
    @FormUrlEncoded
    @POST("v1/like_timeline")
    fun likeTimeline(@Field("timelineId") timelineId: String): Flowable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("v1/cancel_like_timeline")
    fun cancelLikeTimeline(@Field("timelineId") timelineId: String): Flowable<HttpResult<Any>>

    /**
     * tag is omitted from the form when null, while attach and imageInfo are sent as whatever
     * strings the caller built.
     */
    @FormUrlEncoded
    @POST("v1/post_luxury")
    fun postLuxury(
        @Field("content") content: String,
        @Field("attach") attach: String,
        @Field("tag") tag: String?,
        @Field("imageInfo") imageInfo: String
    ): Flowable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("v1/post_timeline")
    fun postTimeline(
        @Field("content") content: String,
        @Field("attachmentId") attachmentId: String,
        @Field("topicId") topicId: String?
    ): Flowable<HttpResult<Any>>

    /**
     * Same path as the overload above, but the caller chooses which fields to send by the map's
     * keys.
     */
    @FormUrlEncoded
    @POST("v1/post_timeline")
    fun postTimeline(@FieldMap fields: Map<String, @JvmSuppressWildcards String?>): Flowable<HttpResult<Any>>

    @GET("v1/profile_option")
    fun getProfileOption(): Flowable<HttpResult<ProfileOptionEntity>>

    /**
     * tags is left out of the form when null.
     */
    @FormUrlEncoded
    @POST("v1/add_profile_video")
    fun addProfileVideo(
        @Field("videoAttachId") videoAttachId: String,
        @Field("coverAttachId") coverAttachId: String,
        @Field("description") description: String,
        @Field("type") type: Int,
        @Field("tags") tags: String?
    ): Flowable<HttpResult<ProfileVideoEntity>>

    @FormUrlEncoded
    @POST("v1/companion_like")
    fun setCompanionLike(
        @Field("companionId") companionId: String,
        @Field("type") type: Int
    ): Flowable<HttpResult<Any>>

    /**
     * Pages are chosen by the page query value, and the answer is a plain list with no ListEntity
     * wrapper, unlike the reply list below.
     */
    @GET("v1/companion_comment_list")
    fun getCompanionCommentList(
        @Query("companionId") companionId: String,
        @Query("page") page: Int
    ): Flowable<HttpResult<List<CompanionCommentEntity>>>

    /**
     * The data comes back as a raw JsonObject, which HttpResultSubscriberExt can read one string
     * field from. parentId is omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("v1/post_companion_comment")
    fun postCompanionComment(
        @Field("companionId") companionId: String,
        @Field("content") content: String,
        @Field("parentId") parentId: String?
    ): Flowable<HttpResult<JsonObject>>

    @GET("v1/companion_comment_reply_list")
    fun getCompanionCommentReplyList(
        @Query("commentId") commentId: String,
        @Query("page") page: Int
    ): Flowable<HttpResult<ListEntity<CompanionCommentReplyEntity>>>

    @FormUrlEncoded
    @POST("v1/delete_companion_comment")
    fun deleteCompanionComment(@Field("commentId") commentId: String): Flowable<HttpResult<BooleanEntity>>

    /**
     * Its action segment is block_user, which the interceptors on the shared client see on each
     * request.
     */
    @FormUrlEncoded
    @POST("v1/block_user")
    fun blockUser(
        @Field("userId") userId: String,
        @Field("reason") reason: Int
    ): Flowable<HttpResult<BooleanEntity>>

    /**
     * All map values are non-null strings here, and each entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("v1/update_help_center")
    fun updateUserHelpCenter(@FieldMap fields: Map<String, @JvmSuppressWildcards String>): Flowable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("v1/phone_code")
    fun getPhoneCodeNoLogin(
        @Field("countryCode") countryCode: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("sendType") sendType: Int
    ): Flowable<HttpResult<PhoneCodeEntity>>

    /**
     * The data of a successful answer is parsed as a UserEntity.
     */
    @FormUrlEncoded
    @POST("v1/signin")
    fun phoneVerifySignIn(
        @Field("countryCode") countryCode: String,
        @Field("phoneNumber") phoneNumber: String,
        @Field("verifyKey") verifyKey: String,
        @Field("verifyCode") verifyCode: String
    ): Flowable<HttpResult<UserEntity>>

    /**
     * Each map entry becomes one form field, so the caller decides which fields go out.
     */
    @FormUrlEncoded
    @POST("v1/add_treatment_story")
    fun addTreatmentStory(@FieldMap fields: Map<String, @JvmSuppressWildcards String>): Flowable<HttpResult<Any>>
}
