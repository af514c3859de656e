/*
 * Forwards each play event of a TXVodPlayer, with its event code and bundle, to the Invetatio
 * view's handleVodPlayEvent.
 */
package app.player

import android.os.Bundle
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio

/** Hands the player's events to its view. */
class VodEventListener(private val view: Invetatio) : ITXVodPlayListener {
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle?) = view.handleVodPlayEvent(event, param)

    /**
     * Network status reports are dropped.
     */
    override fun onNetStatus(player: TXVodPlayer, status: Bundle?) {}
}
