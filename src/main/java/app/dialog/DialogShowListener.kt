/*
 * Logs an analytics event whenever a dialog is shown, picking the event's parameters by the type
 * code fixed at construction. Every branch tags the event with the item's source label; type 1
 * sends it as the only parameter, while 0, 2 and any other code send one extra name/value pair
 * before it.
 */
package app.dialog

import android.content.DialogInterface
import analytics.Analytics
import app.data.DramaItem
import app.text.Strings

class DialogShowListener(
    private val type: Int,
    private val item: DramaItem,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // Types 0 and 2 and the fallback share one argument shape, so any code not listed here is
        // logged in that same shape.
        when (type) {
            0 -> {
                Analytics.logEvent(
                    (byteArrayOf().let { Strings.decode(it) }),
                    ((byteArrayOf().let { Strings.decode(it) }) to (byteArrayOf().let { Strings.decode(it) })),
                    ((byteArrayOf().let { Strings.decode(it) }) to item.sourceLabel()),
                )
            }

            1 -> {
                Analytics.logEvent(
                    (byteArrayOf().let { Strings.decode(it) }),
                    ((byteArrayOf().let { Strings.decode(it) }) to item.sourceLabel()),
                )
            }

            2 -> {
                Analytics.logEvent(
                    (byteArrayOf().let { Strings.decode(it) }),
                    ((byteArrayOf().let { Strings.decode(it) }) to (byteArrayOf().let { Strings.decode(it) })),
                    ((byteArrayOf().let { Strings.decode(it) }) to item.sourceLabel()),
                )
            }

            else -> {
                Analytics.logEvent(
                    (byteArrayOf().let { Strings.decode(it) }),
                    ((byteArrayOf().let { Strings.decode(it) }) to (byteArrayOf().let { Strings.decode(it) })),
                    ((byteArrayOf().let { Strings.decode(it) }) to item.sourceLabel()),
                )
            }
        }
    }

}
