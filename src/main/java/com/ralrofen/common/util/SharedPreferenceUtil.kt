package com.ralrofen.common.util

import android.content.Context
import android.content.SharedPreferences
import com.ralrofen.common.KEY_USER_ID_SAVE
import com.ralrofen.common.manager.UserManager

/**
 * App preferences. A key holding the token "(user_id)" is stored per user: the token is replaced
 * by the current user's id. Values are read back by the type of the default.
 */
object SharedPreferenceUtil {

    private lateinit var sp: SharedPreferences

    fun initSp(context: Context) {
        sp = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    private fun realKey(key: String): String =
        if (key.contains(KEY_USER_ID_SAVE)) key.replace(KEY_USER_ID_SAVE, UserManager.instance.getUser()?.userId ?: "") else key

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T {
        val storedKey = realKey(key)
        return when (default) {
            is Int -> sp.getInt(storedKey, default)
            is Long -> sp.getLong(storedKey, default)
            is Float -> sp.getFloat(storedKey, default)
            is Boolean -> sp.getBoolean(storedKey, default)
            else -> sp.getString(storedKey, default as String?)
        } as T
    }

    fun put(key: String, value: Any?) {
        val storedKey = realKey(key)
        sp.edit().apply {
            when (value) {
                is Int -> putInt(storedKey, value)
                is Long -> putLong(storedKey, value)
                is Float -> putFloat(storedKey, value)
                is Boolean -> putBoolean(storedKey, value)
                else -> putString(storedKey, value?.toString())
            }
        }.apply()
    }

    /**
     * The value counts only on the day it was saved, as recorded under "<key>_save_time";
     * otherwise default.
     */
    fun getWithSaveTime(key: String, default: Boolean): Boolean =
        if (DateUtils.isToday(get("${key}_save_time", 0L))) get(key, default) else default
}
