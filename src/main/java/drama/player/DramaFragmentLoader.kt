/*
 * Loads the saved drama for an id on the IO dispatcher and stores it on the fragment. When the
 * drama has drama info and the fragment still has an activity, it puts a new player fragment into
 * a child container and keeps it as the fragment's player. It then starts two coroutines on a
 * scope built from the view lifecycle owner: one observes lifecycle state through HistoryFragment,
 * and the other observes play state.
 */
package drama.player

import com.ss.ttvideoengine.lifecycleScopeOf

import app.data.DramaItem
import app.text.Strings
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.drama.player.DramaPlayerFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DramaFragmentLoader(private val fragment: PlayerDetailFragment, private val dramaId: String) {
    suspend fun load() {
        // CacheLoader: the saved drama of this id
        val i = withContext(Dispatchers.IO) { FetchDetailCoroutine(dramaId)() } as DramaItem?
        fragment.dramaItem = i
        // If the item is null or has no drama info, the load ends here and nothing is shown.
        val dramaInfo = i?.resolveDramaInfo()
        if (dramaInfo != null) {
            // activity is null once the fragment is detached, and dramaItem is read again because
            // it is a mutable property.
            if (fragment.activity != null && fragment.dramaItem != null) {
                val from = fragment.arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
                val dramaPosition = fragment.arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
                // Missing arguments fall back to empty strings, and the ad position falls back to
                // 1.
                val adPosition = fragment.arguments?.getInt(Strings.decode(byteArrayOf())) ?: 1
                val adMode = AdMode(fragment)
                val detailFragment = DramaPlayerFragment.newDramaFragment(dramaInfo, fragment.startIndex, adPosition, from, dramaPosition, adMode)
                val transaction = fragment.childFragmentManager.beginTransaction()
                // replace removes any fragment already in that container, so a repeated load
                // leaves only one player there.
                transaction.replace(2131231113, detailFragment, null)
                transaction.commit()
                fragment.dramaPlayer = detailFragment
                // Remains of a removed log statement.
                val tag = Strings.decode(byteArrayOf())
                val message = Strings.decode(byteArrayOf())
                val debug = Strings.decode(byteArrayOf())
                fragment.dramaPlayer?.hashCode()
                val scope = lifecycleScopeOf(byteArrayOf(), fragment.viewLifecycleOwner, fragment.viewLifecycleOwner)
                scope.launch { HistoryFragment(fragment).observeLifecycleState() }
                // DetailStateCollector (the detail view model's state) is not written
                scope.launch { ObservePlayStateCoroutine(fragment)() }
            }
            // Remains of a removed log statement.
            val tag3 = Strings.decode(byteArrayOf())
            val msg3 = Strings.decode(byteArrayOf())
            val debug2 = Strings.decode(byteArrayOf())
            fragment.hashCode()
        }
    }
}
