/*
 * Click handler for a DramaPromptDialog that picks its behaviour from an integer action code. Code
 * 0 logs an event and closes the dialog. Any other code logs an event and, when the dialog has a
 * host, records an extra event for short-play items and starts RudeendActivity with the item's
 * source id. It then closes the dialog.
 */
package W0

import app.analytics2.EventLogger
import android.view.View
import fenteren.surgenc.advanndin.irrndou.coexianeou.EnlslasActivity
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import app.data.DramaItem
import l0.SessionManager as SessionState
import app.text.Strings

class PromptClickListener(
    private val dialog: DramaPromptDialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                EventLogger.logEvent(
                    Strings.decode(byteArrayOf())
                )
                dialog.dismiss()
            }
            else -> {
                EventLogger.logEvent(
                    Strings.decode(byteArrayOf())
                )
                val hostRef = dialog.host
                hostRef?.let { host ->
                    val currentItem = host.item as DramaItem
                    // Only SOURCE_SHORT_PLAY gets this event; other source types skip it and go
                    // straight to navigation.
                    when(currentItem.sourceType) {
                        DramaItem.SOURCE_SHORT_PLAY -> EventLogger.logEvent(
                            Strings.decode(byteArrayOf()),
                            Strings.decode(byteArrayOf()) to currentItem.sourceLabel(),
                            Strings.decode(byteArrayOf()) to currentItem.episodeIndex.toString(),
                            Strings.decode(byteArrayOf()) to SessionState.currentSessionId
                        )
                    }
                    RudeendActivity.start(
                        host.activity as EnlslasActivity,
                        currentItem.sourceId,
                    )
                }

                // This runs even when host is null, so the dialog closes whether or not navigation
                // happened.
                dialog.dismiss()
            }
        }
    }
}
