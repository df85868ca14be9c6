package com.ralrofen.common.manager

import android.content.res.Resources
import com.ralrofen.common.data.entity.UserEntity
import com.ralrofen.common.util.SharedPreferenceUtil
import com.ralrofen.libs.cache.CacheManager
import com.ralrofen.libs.utils.json.JsonUtil

/**
 * The signed-in user, kept as JSON in the preferences so it survives a restart.
 */
class UserManager private constructor() {

    companion object {
        private const val KEY_USER = "key_user_entity"

        @JvmField
        val instance = UserManager()

        fun getInstance() = instance
    }

    /**
     * Setting it saves it at once; also reachable as getUser().
     */
    @get:JvmName("user")
    var user: UserEntity? = JsonUtil.fromJson(SharedPreferenceUtil[KEY_USER, ""], UserEntity::class.java)
        set(value) {
            field = value
            saveUser()
        }

    fun getUser(): UserEntity? = user

    val isLogin: Boolean
        get() = user != null

    /**
     * The font scale the user chose in the system settings.
     */
    @get:JvmName("userSetFontScale")
    val userSetFontScale: Float
        get() = Resources.getSystem().configuration.fontScale

    fun getUserSetFontScale(): Float = userSetFontScale

    fun saveUser() {
        SharedPreferenceUtil.put(KEY_USER, user?.let { JsonUtil.toJson(it) })
    }

    /**
     * Forgets the signed-in user, in memory and on disk.
     */
    fun clearCache() {
        user = null
    }

    fun setKeyBordHeight(height: Int) {
        SharedPreferenceUtil.put("key_keyboard_height", height)
    }

    fun putNotificationShowTime(time: Long) {
        SharedPreferenceUtil.put("key_notification_show_time_(user_id)", time)
    }

    /**
     * Drops what is cached under that user's id.
     */
    fun removeUserInfo(userId: String) {
        CacheManager.instance.remove(userId)
    }
}
