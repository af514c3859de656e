package unlock

import app.drama.player.PlaybackState2
import ixdatra.app.ui.detail.DramaDetailFragment

/** The answer to a locked page shown in DramaDetailFragment.showVideo: once unlocked, that page plays. */
class AdMode(
    private val fragment: DramaDetailFragment,
    private val item: PlaybackState2,
    private val fromCover: Boolean,
    private val kind: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(index: Any?, seconds: Any?): Any? {
        fragment.performVideoPlayback(item)
        return Unit
    }
}
