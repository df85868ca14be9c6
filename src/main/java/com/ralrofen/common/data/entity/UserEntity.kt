/*
 * Holds a user profile and turns its integer flags into booleans through getters that compare them
 * with fixed codes. A member value above 0 means gold, while verified and verifiedIncome each use
 * 1 for done and 2 for pending. The other flag getters read yes only at exactly 1, so any other
 * value gives false. The nested location, album and match-age types have defaults, so a new
 * instance is filled in without nulls, except for profileVideo, which may be null.
 */
package com.ralrofen.common.data.entity

import java.io.Serializable

/**
 * A user as the server sends it. Flags are 1 for yes; verified is 1 when the photo check passed
 * and 2 while it waits for review; verifiedIncome is 1 when verified and 2 while pending.
 */
data class UserEntity(
    var userId: String = "",
    var username: String = "",
    var avatar: String = "",
    var age: Int = 0,
    var gender: Int = 0,
    var headline: String = "",
    var member: Int = 0,// 0 没有付费
    var isStaff: Int = 0,
    var isPremiumPlus: Boolean = false,
    var isVerifiedAdvanced: Boolean = false,
    var verified: Int = 0,
    var canSendVerifyPhoto: Int = 0,
    var approved: Int = 1,
    var verifiedIncome: Int = 0,
    var verifiedIncomeType: Int = 0,// 2 多倍百万富翁
    var displayCertifiedIncomeIcon: Int = 0,
    var mandatoryVerificationFlag: Int = 0,
    var hideVideo: Int = 0,
    var lgbtLogo: Int = 0,
    var hideCurLocation: Int = 0,
    var isHideProfile: Boolean = false,
    var isBlockedMe: Boolean = false,
    var isBlocked: Boolean = false,
    var isOnline: Boolean = false,
    var isOnLineRecently: Boolean = false,
    var matchGender: Long = 0L,
    var matchAge: MatchAgeEntity = MatchAgeEntity(),
    var disability: Long = 0L,
    var matchDisability: Long = 0L,
    var favoriteMusic: Long = 0L,
    var location: LocationEntity = LocationEntity(),
    var curLocation: LocationEntity = LocationEntity(),
    var photos: List<PhotoEntity> = listOf(),
    var privateAlbum: List<PhotoEntity> = listOf(),
    var privateAlbumCnt: Int = 0,
    var privateAlbumStatus: Int = 0,// 1 已解锁 2 已申请
    var hasRequestedPhoto: Int = 0,
    var luxuryAlbum: List<PhotoEntity> = listOf(),
    var petAlbum: List<PhotoEntity> = listOf(),
    var customAlbum: List<CustomAlbumEntity> = listOf(),
    var profileVideo: MutableList<ProfileVideoEntity>? = mutableListOf(),
    var created: Long = 0L
) : Serializable {

    // Any positive member value counts, for example 1 or 3; 0 or a negative value is not gold.
    val isGold: Boolean
        get() = member > 0

    val isVerified: Boolean
        get() = verified == 1

    val isVerifyPhotoPending: Boolean
        get() = verified == 2

    // approved defaults to 1, so a user built without that field reads as approved.
    fun accountApproved(): Boolean = approved == 1

    fun incomeVerified(): Boolean = verifiedIncome == 1

    // True for 1 (verified) or 2 (pending); 0 and any other value give false.
    fun incomeVerifiedOrPending(): Boolean = verifiedIncome == 1 || verifiedIncome == 2

    // Needs income verified (1) and verifiedIncomeType 2; pending income (2) never counts.
    fun multiMillionaireVerified(): Boolean = incomeVerified() && verifiedIncomeType == 2

    fun hiddenVideo(): Boolean = hideVideo == 1

    fun lightLgbtLogo(): Boolean = lgbtLogo == 1

    fun hideCurrentLocation(): Boolean = hideCurLocation == 1
}

/**
 * The defaults of 18 and 99 match the minAge and maxAge defaults of FilterEntity.
 */
data class MatchAgeEntity(
    var min: Int = 18,
    var max: Int = 99
) : Serializable

data class CustomAlbumEntity(
    var albumId: String = "",
    var name: String = "",
    var photos: List<PhotoEntity> = listOf()
) : Serializable
