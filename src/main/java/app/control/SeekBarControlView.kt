/*
 * A player control that inflates a layout holding a seek bar and two text views, then wires them
 * to callbacks supplied by the caller. Only the progress at the end of a drag reaches
 * onStopTrackingTouch; changes during the drag are ignored. On bind, the view passes itself as a
 * Marker to bindItemData with the position. It then attaches a new ClickHandler for the episode to
 * the cancel and title views.
 */
package app.control

import player.BindContext
import player.ControlView
import player.ControlViewType
import player.Episode
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.dialog.Marker
import app.ixdatra.ClickHandler

class SeekBarControlView(context: ContextThemeWrapper) : FrameLayout(context, null), ControlView, Marker {

    var clickTitle: (Episode) -> Unit = {}
    var onStopTrackingTouch: (Int) -> Unit = {}
    var bindItemData: (Int, Marker) -> Unit = { _, _ -> }
    private val seekBar: SeekBar

    init {
        View.inflate(context, R.layout.layout_player_control, this)
        seekBar = findViewById<SeekBar>(R.id.seek_bar).apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar) =
                    this@SeekBarControlView.onStopTrackingTouch(seekBar.progress)
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }

    private fun setupClickListeners(episode: Episode) {
        // One handler instance serves both views, and each bind replaces it so that clicks carry
        // the episode bound last.
        val clickListener = ClickHandler(4, this, episode)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_title).setOnClickListener(clickListener)
    }

    override fun bind(renderContext: BindContext, episode: Episode, position: Int) {
        bindItemData(position, this)
        setupClickListeners(episode)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.CUSTOM
}
