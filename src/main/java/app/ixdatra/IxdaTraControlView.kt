/*
 * Supplies a custom playback overlay for the SDK player that shows a drama's title, episode label
 * and cover, and mirrors playback position on a seek bar. On binding it hands itself to the host
 * so the host can push progress in. The user's seeks and taps on the labels go back out through
 * the callback properties.
 */
package app.ixdatra

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.ui.binding.MediaItemBinding
import com.bumptech.glide.Glide
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.bytedance.sdk.ixdatra.api.IxdaTraFragment
import app.data.DramaItem
import app.eltario.ProgressListener
import util.loadCover

class IxdaTraControlView(context: Context, @JvmField val item: DramaItem) : FrameLayout(context),
    PSSDK.IControlView,
    ProgressListener {
    @JvmField val binding: MediaItemBinding = MediaItemBinding.inflate(LayoutInflater.from(context), this)
    @JvmField val seekBar: AppCompatSeekBar = binding.seekBar as AppCompatSeekBar
    /**
     * Each callback defaults to a no-op, so events are simply dropped until the host assigns one.
     */
    var clickTitle: (IxdaTra) -> Unit = {}
    var onStopTrackingTouch: (Int) -> Unit = {}
    var bindItemData: (Int, ProgressListener) -> Unit = { _, _ -> }

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Only the release of the thumb is forwarded, so dragging does not seek on every
            // intermediate progress change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar ?: return
                this@IxdaTraControlView.onStopTrackingTouch(seekBar.progress)
            }
        })
    }

    override fun getControlViewType(): PSSDK.ControlViewType = PSSDK.ControlViewType.CUSTOM

    override fun onProgressChanged(progress: Int, duration: Int) {
        // Max must be updated before progress because SeekBar clamps progress to the current max:
        // with max 100 and duration 5000, setting progress 3000 first would leave it at 100.
        if (seekBar.max != duration) {
            seekBar.max = duration
        }

        seekBar.progress = progress
    }

    override fun bindItemData(fragment: IxdaTraFragment, ixdaTra: IxdaTra, position: Int) {
        // Passes this view as the ProgressListener, which is how the host's later progress updates
        // reach onProgressChanged.
        fun ProgressListener.setItemData() {
            bindItemData.invoke(position, this@IxdaTraControlView)
        }

        setItemData()

        // Title and episode label share the same click callback, both receiving the bound play.
        binding.titleView.setOnClickListener { clickTitle.invoke(ixdaTra) }
        binding.titleView.text = item.resolveTitle()
        binding.titleView.visibility = View.VISIBLE

        binding.episodesView.setOnClickListener { clickTitle.invoke(ixdaTra) }
        binding.episodesView.text = item.progressLabel()
        binding.episodesView.visibility = View.VISIBLE

        loadCover(Glide.with(this), this, item).into(binding.coverView)
    }
}
