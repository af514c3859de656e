/*
 * Logs a drama event, then opens RudeendActivity using the episode, duration and started state
 * held in controls.detailRef. The fixed branch decides how the single argument is read: 0 expects
 * a Boolean, and any other value expects a DramaInfo that supplies the drama id. In either case
 * the event is still logged when detailRef has been cleared, but nothing is launched.
 */
package app.ixdatra

import androidx.fragment.app.FragmentActivity
import app.core.AppUtils as CoreUtils
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import j.drama.play.jowosdk.entity.response.DramaInfo

class IxdaTraCallback(private val controls: DramaPlayerControls, private val activity: FragmentActivity, private val branch: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val controls = this.controls
        val activity = this.activity
        // branch is fixed at construction; only 0 is special, and every other value takes the else
        // path.
        when (branch) {
            0 -> {
                // A null or non-Boolean argument throws here, before anything is logged.
                if (obj as Boolean) {
                    CoreUtils.logDramaEvent(
                        app.text.Strings.decode(
                            byteArrayOf()
                        ),
                        6,
                        controls.playbackSession
                    )
                } else {
                    CoreUtils.logDramaEvent(
                        app.text.Strings.decode(
                            byteArrayOf()
                        ),
                        6,
                        controls.playbackSession
                    )
                }
                // Read once; if the referenced detail is gone, the launch is skipped.
                val pp = controls.detailRef.get()
                pp?.let {
                    RudeendActivity.start(
                        activity,
                        dramaId = it.dramaItem?.let { info -> com.bumptech.glide.PPOPP_2.P9999(info) },
                        startEpisode = it.position,
                        playCount = it.duration,
                        isTriggered = it.hasStarted
                    )
                }
            }
            else -> {
                // A wrong argument type throws before logging.
                val item = obj as DramaInfo
                CoreUtils.logDramaEvent(
                    app.text.Strings.decode(
                        byteArrayOf()
                    ),
                    6,
                    controls.playbackSession
                )
                val pp = controls.detailRef.get()
                pp?.let {
                    RudeendActivity.start(
                        activity,
                        dramaId = com.bumptech.glide.PPOPP_2.P9999(
                            item
                        ),
                        startEpisode = it.position,
                        playCount = it.duration,
                        isTriggered = it.hasStarted
                    )
                }
            }
        }
    }
}
