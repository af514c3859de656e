/*
 * Logs an analytics event each time a dialog is shown, and type decides how the event's value is
 * read from target. Type 0 reads a play record label, and any other type reads the player's source
 * label.
 */
package app.drama.player

import android.content.DialogInterface
import app.text.Strings
import analytics.Analytics
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

/**
 * 对话框显示时上报埋点。
 *
 * [type] 为 0 时 [target] 为 [DialogHost]，否则为 [RudeendActivity]。
 */
class DialogShowListener(
    val target: Any,
    val type: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        when (type) {
            // Type 0 casts target to DialogHost, so any other target type throws
            // ClassCastException here.
            0 -> Analytics.logEvent(
                Strings.decode(byteArrayOf()),
                Strings.decode(byteArrayOf()) to (target as DialogHost).playRecord.label()
            )
            else -> {
                // A null playerController gives an empty string value instead of skipping the
                // event.
                val sourceType = (target as RudeendActivity).playerController?.sourceLabel() ?: ""
                Analytics.logEvent(
                    Strings.decode(byteArrayOf()),
                    Strings.decode(byteArrayOf()) to sourceType
                )
            }
        }
    }
}
