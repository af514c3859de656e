/*
 * Formats epoch milliseconds with a SimpleDateFormat cached per thread and per pattern. It also
 * tests whether a timestamp lies in the current local day.
 */
package w1

import threading.ThreadLocalProvider
import app.text.Strings as StringDecoder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Date helpers.
 */
object DateUtils {

    val formatCache = ThreadLocalProvider(2)

    fun formatDate(milliseconds: Long) {
        val defaultFormat = StringDecoder.decode(byteArrayOf())
        // getOrPut creates a formatter only on a thread's first use of the pattern.
        val sdf = formatCache.get().getOrPut(defaultFormat) {
            SimpleDateFormat(defaultFormat)
        }
        sdf.format(Date(milliseconds))
    }

    fun isToday(timestamp: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.MILLISECOND] = 0
        val todayStart = calendar.timeInMillis
        // The window is [midnight, midnight + 86,400,000 ms) in the default time zone.
        val todayEnd = todayStart + 24 * 60 * 60 * 1000
        return timestamp >= todayStart && timestamp < todayEnd
    }
}
