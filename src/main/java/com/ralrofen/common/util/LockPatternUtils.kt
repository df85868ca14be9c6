package com.ralrofen.common.util

import android.content.Context

/**
 * The app-lock pattern of the signed-in user, kept in the preferences.
 */
class LockPatternUtils(context: Context?) {

    fun savedPatternExists(): Boolean = SharedPreferenceUtil[KEY_LOCK_PATTERN, ""].isNotEmpty()

    companion object {
        const val KEY_LOCK_PATTERN = "key_lock_pattern_(user_id)"
    }
}
