/*
 * Fragment lifecycle callback that waits for the owner's detailFragment to create its view. It
 * then finds the first RecyclerView in that view and starts FirstItemFade on it in the owner's
 * lifecycleScope. The owner is held through a WeakReference, so the callback does not keep it
 * reachable and does nothing once it is collected. Any exception thrown during the lookup is
 * swallowed by runCatching.
 */
package app.eltario

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.text.Strings as StringDecoder

/**
 * 监听详情Fragment的View创建
 * 找到其中的RecyclerView后交给宿主处理
 */
class FragmentViewCallbacks(owner: DramaDetailFragment) : FragmentManager.FragmentLifecycleCallbacks() {
    private val ownerRef = WeakReference(owner)
    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?,
    ) {
        val owner = ownerRef.get() ?: return
        runCatching {
            // Views created by other fragments on the same FragmentManager are ignored.
            if (f == owner.detailFragment) {
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                val sacs = arrayListOf<RecyclerView>()
                owner.collectViews(v, RecyclerView::class.java, sacs)
                // collectViews adds a parent before its children, so this is the first
                // RecyclerView in depth-first order; if there is none, no fade is launched.
                val recyclerView = sacs.firstOrNull()
                if (recyclerView == null) {
                    return@runCatching
                }
                StringDecoder.decode(byteArrayOf())
                StringDecoder.decode(byteArrayOf())
                recyclerView.toString()

                owner.lifecycleScope.launch {
                    FirstItemFade(this@FragmentViewCallbacks, owner, recyclerView).fadeFirstItem()
                }

            }
        }
    }
}
