/*
 * Formats message times for conversation lists. Both patterns use Locale.US, so month order and
 * AM/PM stay fixed whatever the device language, while the time zone is the device default.
 */
package com.ralrofen.common.util

import android.text.format.DateUtils as AndroidDateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Compares the time with the current calendar day in the device's time zone.
     */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean = AndroidDateUtils.isToday(timeMillis)

    /**
     * "h:mm a" for a time today, "MM/dd/yyyy" otherwise.
     */
    @JvmStatic
    fun getConversationTime(timeMillis: Long): String =
        if (isToday(timeMillis)) SimpleDateFormat("h:mm a", Locale.US).format(Date(timeMillis))
        else getConversationTimeOnlyDay(timeMillis)

    /**
     * The date-only pattern serves as the fallback for any time that is not today.
     */
    @JvmStatic
    fun getConversationTimeOnlyDay(timeMillis: Long): String =
        SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Date(timeMillis))
}
