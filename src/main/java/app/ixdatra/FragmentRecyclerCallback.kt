/*
 * Watches fragment view creation and acts only when the created fragment is the host's detail
 * page. It then asks the host to collect RecyclerViews from that view and takes the first one. In
 * the host's lifecycle scope, it animates the item at adapter position 0, first toward 0.7 alpha
 * and 1.1 scale over 333 ms, then back to 1 with a 333 ms start delay. The host is held weakly,
 * and runCatching swallows any exception in the lookup.
 */
package app.ixdatra

import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class FragmentRecyclerCallback(
    host: IxdaTraFragment3,
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * A weak reference, so this callback does not keep the host reachable; once it is cleared,
     * every event is ignored.
     */
    private val hostRef = WeakReference(host)
    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
        val h = hostRef.get() ?: return
        runCatching {
            // runCatching is inline, so this return leaves onFragmentViewCreated itself.
            if (fragment != h.detailPage) return
            app.text.Strings.decode(byteArrayOf())
            app.text.Strings.decode(byteArrayOf())
            val list = ArrayList<Any?>()
            // Only the first match is used, and an empty list means no animation.
            h.collectViews(v, RecyclerView::class.java, list)
            val rv = list.firstOrNull() as RecyclerView?
            if (rv != null) {
                app.text.Strings.decode(byteArrayOf())
                app.text.Strings.decode(byteArrayOf())
                rv.toString()
                h.lifecycleScope.launch {
                    rv.adapter ?: return@launch
                    // A null holder, for example when position 0 is not laid out yet, skips the
                    // animation without error.
                    val holder = rv.findViewHolderForAdapterPosition(0) ?: return@launch
                    holder.itemView.let {
                        // alpha 渐变
                        it.animate().alpha(0.7f).scaleX(1.1f).scaleY(1.1f).setDuration(333).setInterpolator(DecelerateInterpolator()).start()
                        it.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(333).setDuration(333).start()
                    }
                }
            }
        }
    }
}
