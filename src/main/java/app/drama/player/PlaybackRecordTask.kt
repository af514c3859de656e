/*
 * Records playback progress for a drama. The presenter's play record is always published at the
 * position. Only a position past the activity's highest watched episode raises that maximum, runs
 * the preload on the IO dispatcher and dispatches a milestone.
 */
package app.drama.player

import app.core.dispatchMilestone
import app.holder.EmptyRegistry as Navigator
import app.eltario.PlayStore
import app.text.Strings
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun playbackRecordTask(
    presenter: DramaPlaybackPresenter,
    position: Int,
    activity: FrigcipatActivity,
    item: DramaInfo
) {
    PlayStore.publishItem(
        presenter.playRecord,
        position,
        0,
        0
    )
    // Example: with maxEpisode 3, position 5 sets it to 5, while replaying 3 or 4 only publishes.
    if (position > activity.maxEpisode) {
        activity.maxEpisode = position
        Navigator.log(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        withContext(Dispatchers.IO) {
            DramaPreloadCoroutine(item, position)
        }
        dispatchMilestone(position, presenter.playRecord)
    }
}
