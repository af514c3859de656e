/*
 * Listens to a FragmentManager's fragment lifecycle callbacks on behalf of an IxdaTraFragment held
 * weakly, and acts only when the fragment concerned is the host's detailFragment. On resume it
 * does not start playback when the detail fragment sits inside an IxdaTraFragment and the view
 * model is not RESUMED. Otherwise it reapplies the host's playState, falling back to startPlay
 * when there is none. When that fragment's view is created, it finds the first RecyclerView inside
 * and, half a second later, restyles the first AppCompatImageView in list item 0. Both bodies run
 * in runCatching, so exceptions are swallowed.
 */
package drama.player

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.log.AppLog
import app.text.Strings
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EpisodeListOwner(host: IxdaTraFragment): FragmentManager.FragmentLifecycleCallbacks() {
    private val hostRef = WeakReference(host)

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val host = hostRef.get() ?: return
        runCatching {
            if (f == host.detailFragment) {
                // Do not start playback while the host page is not resumed
                if (host.detailFragment?.parentFragment is IxdaTraFragment &&
                    host.playerViewModel.lifecycleState.value != Lifecycle.State.RESUMED
                ) {
                    AppLog.log(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    // runCatching is inline, so this return leaves onFragmentResumed itself rather
                    // than just the lambda.
                    return
                }
                // Resume playback with current item
                host.playState?.let { item ->
                    host.applyPlayState(item)
                } ?: run {
                    host.detailFragment?.startPlay()
                }
            }
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        val host = hostRef.get() ?: return
        runCatching {
            if (f == host.detailFragment) {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                val result = mutableListOf<RecyclerView>()
                host.findViewsOfType(v, RecyclerView::class.java, result)
                val recycler = result.firstOrNull()
                if (recycler != null) {
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    recycler.toString()
                    // findViewByPosition(0) yields null until item 0 has an attached view, so the
                    // lookup waits 500 ms first.
                    val delayMs = 500L
                    // Runs on the host's lifecycleScope, so the coroutine is cancelled if the host
                    // is destroyed during the delay.
                    host.lifecycleScope.launch {
                        delay(delayMs)
                        // Without a layout manager yet, nothing is restyled.
                        val lm = recycler.layoutManager ?: return@launch
                        val first = lm.findViewByPosition(0)
                        if (first != null) {
                            Strings.decode(byteArrayOf())
                            Strings.decode(byteArrayOf())
                            val images = mutableListOf<AppCompatImageView>()
                            host.findViewsOfType(first, AppCompatImageView::class.java, images)
                            images.firstOrNull()?.let { image ->
                                Strings.decode(byteArrayOf())
                                Strings.decode(byteArrayOf())
                                image.toString()
                                image.scaleType = ImageView.ScaleType.CENTER_CROP
                                // Alpha 0 hides the image while it keeps its place in the layout.
                                image.alpha = 0f
                            }
                        } else {
                            Log.d(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()) + 0.toString())
                        }
                    }
                }
            }
        }
    }
}
