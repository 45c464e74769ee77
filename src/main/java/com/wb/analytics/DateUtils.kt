/*
 * Converts between Calendar objects and epoch seconds, and supplies the current time as a Calendar
 * or as a UTC timestamp string.
 */
package com.wb.analytics

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {
    companion object {
        const val UTC_TIMEZONE = "UTC"
        /**
         * The Z letter prints the offset as +0000, not as a literal Z or +00:00.
         */
        const val BRAINIAC_ISO_8601 = "yyyy-MM-dd'T'HH:mm:ssZ"

        fun calendarToEpoch(calendar: Calendar): Long {
            // This changes the caller's calendar, which afterwards reports UTC fields; the
            // instant, and so the returned seconds, stay the same.
            calendar.timeZone = TimeZone.getTimeZone(UTC_TIMEZONE)

            return toSeconds(calendar.timeInMillis)
        }

        fun epochToCalendar(epoch: Long): Calendar {
            return Calendar.getInstance().also {
                it.timeInMillis = toMillis(epoch)
            }
        }

        fun getTimeNow(): Calendar {
            return Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
            }
        }

        fun getTimeNowUTC(): Calendar {
            return Calendar.getInstance(TimeZone.getTimeZone(UTC_TIMEZONE)).apply {
                timeInMillis = System.currentTimeMillis()
            }
        }

        fun nowAsIso8601(): String? {
            return try {
                val tz = TimeZone.getTimeZone(UTC_TIMEZONE)
                val df: DateFormat = SimpleDateFormat(BRAINIAC_ISO_8601, Locale.US)
                df.timeZone = tz
                df.format(Date())
            } catch (e: Exception) {
                // Any failure while formatting yields null instead of throwing.
                null
            }
        }

        /**
         * Takes milliseconds, while epochToCalendar takes seconds.
         */
        fun toCalendar(time: Long): Calendar {
            return Calendar.getInstance().also {
                it.timeInMillis = time
            }
        }

        fun toSeconds(time: Long): Long {
            // Integer division truncates toward zero, so 1999 becomes 1 and -1500 becomes -1.
            return time / 1000
        }

        fun toMillis(time: Long): Long {
            // Seconds above Long.MAX_VALUE / 1000 overflow silently.
            return time * 1000
        }
    }
}
