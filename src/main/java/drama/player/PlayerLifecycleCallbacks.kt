/*
 * Watches fragment lifecycle events and reacts only to the player's ixdaTraFragment. On resume it
 * reapplies the stored playState. Once that fragment's view exists, it finds the first
 * RecyclerView inside and launches delayedCoverFade. Each handler is wrapped in runCatching, so
 * any exception is swallowed.
 */
package drama.player

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.text.Strings
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

internal class PlayerLifecycleCallbacks(player: VideoPlayerFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {
    private val playerRef = WeakReference(player)

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val p = playerRef.get() ?: return
        runCatching {
            if (f == p.ixdaTraFragment) {
                // Does nothing while playState is null.
                p.playState?.let { DramaPlayerFragment.applyPlayState(p, it) }
            }
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        val p = playerRef.get() ?: return
        runCatching {
            if (f == p.ixdaTraFragment) {
                app.holder.EmptyRegistry.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                val rv = arrayListOf<RecyclerView>()
                p.findViewsOfType(v, RecyclerView::class.java, rv)
                rv.firstOrNull()?.let { recycler ->
                    p.lifecycleScope.launch {
                        delayedCoverFade(recycler, p)
                    }
                }
            }
        }
    }
}
