/*
 * Watches the host's child fragments. When the host's player fragment gets its view, it finds the
 * first RecyclerView in that view and launches revealFirstImage for it in the host's
 * lifecycleScope. Errors in this lookup are swallowed by runCatching.
 */
package app.ixdatra.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/** 宿主 Fragment 生命周期回调 */
class HostLifecycleCallback(host: IxdaTraDetailHostFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {

    val hostRef = WeakReference(host)

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        fragment: Fragment,
        view: View,
        savedInstanceState: Bundle?
    ) {
        val host = hostRef.get() ?: return

        runCatching {
            // runCatching is inline, so this return leaves onFragmentViewCreated itself; views of
            // other child fragments are ignored.
            if (fragment != host.playerFragment) return

            val list = ArrayList<RecyclerView>()
            host.findChildrenOfClass(
                view,
                RecyclerView::class.java,
                list
            )

            val recycler = list.firstOrNull() ?: return

            // 在宿主的 lifecycleScope 上启动，而不是在局部 scope
            host.lifecycleScope.launch {
                revealFirstImage(recycler, host)
            }
        }
    }
}
