/*
 * An image toggle that flips the hidden flag of the current playback item and stores the change.
 * On bind it takes the item from the activity's play scene, shows the icon for its hidden state
 * and wires taps to toggle. Toggle drops taps within 500 ms of the last accepted one, updates the
 * item, onClick and the icon at once, then writes the entry on the IO dispatcher. updateStatus
 * re-syncs the icon from an item changed elsewhere.
 */
package q0

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import app.scope.CoroutinePool
import app.core.AppUtils
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.inflmen.Conllibl
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import app.data.DramaItem
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.drama.player.ControlViewBinder
import app.drama.player.ControlViewType

@SuppressLint("ViewConstructor")
class ToggleImageView(activity: FragmentActivity, index: Int) : AppCompatImageView(activity, null), ControlViewBinder {

    /**
     * Receives the new hidden state on each accepted tap; by default it does nothing.
     */
    var onClick : (isHidden:Boolean) -> Unit = onClick@{
    }

    override fun bindControlView(fragment: BaseBindingFragment<*>?, info: DramaInfo, index: Int) {
        // An item is found only when the fragment is a Conllibl whose activity is a
        // FrigcipatActivity with a non-null playScene. In every other case the method returns
        // early, leaving the icon and the click listener as they were.
        val item =
            when (fragment) {
                // is app.drama.player.DramaPlayerFragment (out) -> its parent ixdatra.DramaHostFragment's videoInfo (not written)
                is Conllibl -> {
                    val activity = fragment.activity as? FrigcipatActivity
                    activity?.playScene ?: return
                }
                else -> return
            }
        setStatus(item.hidden)
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
        // app.ixdatra.ClickHandler kind 8 (a merged class, out), run here
        setOnClickListener { toggle(this, item) }
    }

    /**
     * Read and written by toggle through the companion. It starts at 0, so the first tap always
     * passes the 500 ms check.
     */
    private var lastClickTime = 0L
    private fun setStatus(isHidden: Boolean){
        this.setImageResource(if(isHidden) R.drawable.icon_camera else R.drawable.icon_camera_2)
    }

    fun updateStatus(item: DramaItem?){
        // A null item leaves the icon unchanged.
        if (item == null) return
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
        app.text.Strings.decode(byteArrayOf())
        setStatus(item.hidden)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.TOGGLE

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object{
        fun toggle(v: ToggleImageView, item: DramaItem){
            val currentTime = System.currentTimeMillis()
            // Example: a tap at 1000 ms after an accepted tap at 700 ms gives 300 < 500 and is
            // dropped. lastClickTime moves only on accepted taps, so dropped taps do not extend
            // the window.
            if (currentTime - v.lastClickTime < 500) {
                return
            }
            app.text.Strings.decode(byteArrayOf())
            app.text.Strings.decode(byteArrayOf())
            val isCurrentlyHidden = item.hidden
            v.lastClickTime = currentTime
            val newHiddenState = !isCurrentlyHidden
            item.hidden = newHiddenState
            // Update UI immediately
            v.onClick.invoke(newHiddenState)
            v.setStatus(newHiddenState)

            // The item and the icon change before this write starts. The write records the item's
            // current hidden value with a fresh timestamp, and nothing here restores the previous
            // state if it fails.
            CoroutinePool.scope().launch {
            withContext(Dispatchers.IO) {
                AppUtils.getConfig()
                    .updateEntry(item.sourceId, item.hidden, System.currentTimeMillis())
            }

                // CoroutineHelpers.getInstance().syncHidden(item.sourceId, item.hidden): sync.CoroutineHelpers is not written
            }
        }
    }
}
