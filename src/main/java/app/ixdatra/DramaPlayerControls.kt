package app.ixdatra

import app.data.DramaItem
import java.lang.ref.WeakReference

/** The player-page listener of IxdaTraPlayerFragment's JOWO player (made by DramaInfoFetcher, out): only the members
 *  that ActionFunction's kind 0 reads, the fragment and the drama it plays. */
class DramaPlayerControls(fragment: IxdaTraPlayerFragment, @JvmField val playbackSession: DramaItem?) {
    @JvmField val pageRef = WeakReference(fragment)
}
