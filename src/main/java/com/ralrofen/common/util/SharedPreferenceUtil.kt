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
        val k = realKey(key)
        return when (default) {
            is Int -> sp.getInt(k, default)
            is Long -> sp.getLong(k, default)
            is Float -> sp.getFloat(k, default)
            is Boolean -> sp.getBoolean(k, default)
            else -> sp.getString(k, default as String?)
        } as T
    }

    fun put(key: String, value: Any?) {
        val k = realKey(key)
        sp.edit().apply {
            when (value) {
                is Int -> putInt(k, value)
                is Long -> putLong(k, value)
                is Float -> putFloat(k, value)
                is Boolean -> putBoolean(k, value)
                else -> putString(k, value?.toString())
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
