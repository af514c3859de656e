/*
 * Sends one Adjust event named by eventIndex, adding revenue only when amount is non-null. Any
 * failure, such as an out-of-range index, is swallowed.
 */
package app.analytics2

import app.core.AppUtils as AppHolder
import app.text.Strings
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

fun trackRevenueEvent(eventIndex: Int, amount: Double?) {
    try {
        val adjustEvent = AdjustEvent(AppHolder.eventNames[eventIndex])
        if (amount != null) {
            adjustEvent.setRevenue(amount, Strings.decode(byteArrayOf()))
        }
        Adjust.trackEvent(adjustEvent)
    } catch (e: Throwable) {
    }
}
