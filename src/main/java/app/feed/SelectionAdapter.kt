package app.feed

import android.view.View
import androidx.fragment.app.FragmentManager
import adapter.BaseItemAdapter
import app.common.PageClickAdapter
import app.text.Strings
import kotlinx.coroutines.Job

/**
 * The home banner's adapter (its pages are adapter.BaseItemAdapter's): the sound toggle's click and state, the page
 * click and the preview that plays on the selected page.
 */
class SelectionAdapter(val fragmentManager: FragmentManager) : BaseItemAdapter() {
    /** The sound toggle's click. */
    var itemAction: View.OnClickListener? = null
    val clickListener get() = itemAction

    /** Whether the sound is on. */
    var emptyAction: Function0<Any>? = null

    var pageClickListener: PageClickAdapter? = null

    /** The selected page's preview progress. */
    val ticker = Ticker()

    fun isSelected(): Boolean = emptyAction?.invoke() as Boolean? ?: false

    fun stopPlayback() = ticker.stop()

    class Ticker {
        var job: Job? = null
        fun stop() {
            job?.cancel()
            job = null
        }
    }

    companion object {
        @JvmField
        val SELECTION_PAYLOAD = Strings.decode(byteArrayOf())
    }
}
