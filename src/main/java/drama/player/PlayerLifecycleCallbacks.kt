package drama.player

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

    override fun PPOPO(fm: FragmentManager, f: Fragment) {
        val p = playerRef.get() ?: return
        runCatching {
            if (f == null) {
                p.pendingArgs?.let { p.bindArgs(it) }
            }
        }
    }

    override fun PPOPP(fm: FragmentManager, f: Fragment, v: View) {
        val p = playerRef.get() ?: return
        runCatching {
            if (f == null) {
                app.ActionProgress.log(Strings.decode(byteArrayOf()))
                Strings.decode(byteArrayOf())
                val rv = mutableListOf<RecyclerView>()
                p.collectViews(v, RecyclerView::class.java, rv)
                rv.firstOrNull()?.let { recycler ->
                    p.lifecycleScope.launch {
                        delayedCoverFade(recycler, p)
                    }
                }
            }
        }
    }
}
