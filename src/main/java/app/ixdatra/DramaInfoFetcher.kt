/*
 * Fills a DramaListFragment with drama data. The item is read off the main thread, and its info
 * and episode count are stored on the fragment. A player fragment is then built from that state
 * and placed in the player container, unless state was just restored. Last, a coroutine in the
 * given scope keeps a refresh running while that player is resumed.
 */
package app.ixdatra

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import drama.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.drama.player.DramaPlayerFragment
import app.text.Strings

/**
 * Loads the drama item on the IO dispatcher, stores its info on the fragment,
 * attaches the player fragment and then launches the resumed-state observer in [scope].
 */
internal suspend fun DramaListFragment.fetchDramaInfo(scope: CoroutineScope, dramaId: String) {
    val item = withContext(Dispatchers.IO) { Logger.getAppBuzzAgent(dramaId) }
    this.videoInfo = item
    this.dramaInfo = item?.toDramaInfo()
    // With no item the count falls back to 1, so hasStarted is true only when the item reports
    // some other count; for example, an item with 12 episodes gives total 12 and hasStarted true.
    val total = if (item != null) item.getEpisodeCount() else 1
    this.hasStarted = total != 1
    this.episodeCount = total
    val dramaInfo = dramaInfo
    // The player is built only when info exists and the fragment is still attached to an activity;
    // otherwise playerFragment keeps its earlier value.
    if (dramaInfo != null && activity != null) {
        val initialIndex = 0
        val fetchedPlayer = Logger.createPlayer(
            DramaPlayerFragment.EMPTY_HOLDER,
            dramaInfo,
            initialIndex,
            total,
            DramaPlayerControls(this, videoInfo),
            // bit mask of the arguments left at their defaults
            26,
        )
        playerFragment = fetchedPlayer
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()
        Strings.decode(byteArrayOf())
        val currentInfo = this.dramaInfo
        if (currentInfo != null) {
            com.bumptech.glide.PPOPP_2.P9999(currentInfo)
        }
        Strings.decode(byteArrayOf())
        fetchedPlayer.toString()
        // When wasSavedState is set, the transaction is skipped once and the flag cleared, so only
        // later calls replace what is in the container.
        if (wasSavedState) {
            wasSavedState = false
        } else {
            val tx = childFragmentManager.beginTransaction()
            tx.replace(R.id.player_container, fetchedPlayer, null)
            tx.commit()
        }
    }
    // playerFragment is read when the coroutine runs, and a null player means nothing is observed;
    // repeatOnLifecycle restarts the block each time the player reaches RESUMED and cancels it
    // when the player drops below that state.
    scope.launch {
        playerFragment?.let { pf ->
            pf.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PeriodicRefreshLambda(this@fetchDramaInfo)
            }
        }
    }
}
