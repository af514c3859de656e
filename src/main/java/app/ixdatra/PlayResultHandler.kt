/*
 * A two-argument callback that logs an event with code 6 and the host's playResult. It then starts
 * playback through RudeendActivity.playLauncher with the host's drama id and episode number, and
 * its kind selects one of two branches.
 */
package app.ixdatra

import android.content.Context
import com.bytedance.sdk.ixdatra.api.IxdaTra
import app.core.AppUtils
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity

class PlayResultHandler(
    private val host: IxdaTraFragment3,
    private val context: Context,
    private val kind: Int,
) : (Any, Any?) -> Unit {
    override fun invoke(first: Any, second: Any?) {
        when (kind) {
            0 -> {
                val h = host
                // Kind 0 allows a missing IxdaTra, in which case null is passed on to play.
                val play = second as IxdaTra?
                AppUtils.logEvent(app.text.Strings.decode(byteArrayOf()), 6, h.playResult)
                RudeendActivity.playLauncher.play(context, play?.let { com.bumptech.glide.PPOPP_2.OOPPO(it) }, h.dramaId, h.episodeNumber, true)
            }
            else -> {
                val h = host
                AppUtils.logEvent(
                    if (second as Boolean) {
                        app.text.Strings.decode(byteArrayOf())
                    } else {
                        app.text.Strings.decode(byteArrayOf())
                    },
                    6,
                    h.playResult,
                )
                // first must be an IxdaTra, or the cast throws; this branch plays with false and
                // also passes the host's loadFailed.
                RudeendActivity.playLauncher.play(context, com.bumptech.glide.PPOPP_2.OOPPO(first as IxdaTra), h.dramaId, h.episodeNumber, false, h.loadFailed)
            }
        }
    }
}
