/*
 * Loads the drama with the given id from the local config store on the IO dispatcher and puts it
 * on the player fragment. When the drama resolves to JOWO drama info, it builds a
 * DramaPlayerFragment from that info and the fragment's page index and shows it in the fragment's
 * child container.
 */
package app.ixdatra

import androidx.core.os.bundleOf
import app.core.AppUtils
import app.drama.player.DramaPlayerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** IxdaTraPlayerFragment.onCreate's load (as IxdaTraFragment3's): the drama [id] from the database, then its JOWO player page. */
class OnCreateTask(private val fragment: IxdaTraPlayerFragment, private val id: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val item = withContext(Dispatchers.IO) { AppUtils.getConfig().findByKey(id) }
        fragment.videoInfo = item
        // A missing drama, or one without drama info, ends here: videoInfo is still set, possibly
        // to null, and no player page is added.
        val info = item?.resolveDramaInfo() ?: return
        fragment.dramaInfo = info
        val player = DramaPlayerFragment()
        player.arguments = bundleOf(
            DramaPlayerFragment.KEY_VID to info.vid, DramaPlayerFragment.KEY_NAME to info.name,
            DramaPlayerFragment.KEY_DESCRIPTION to info.description, DramaPlayerFragment.KEY_COVER to info.cover,
            DramaPlayerFragment.KEY_POSITION to fragment.pageIndex
        )
        fragment.playerFragment = player
        val trans = fragment.childFragmentManager.beginTransaction()
        // Replace removes any player already in that container, so another run still leaves a
        // single player page.
        trans.replace(2131231113, player, null)
        trans.commit()
    }
}
