/*
 * Forwards the end of a seek drag to one of several progress views, chosen by index. Indexes 0 to
 * 4 map to fixed classes and any other index goes to app.eltario.IxdaTraControlView. Only the drag
 * end acts; progress changes and the drag start are ignored. layout must be an instance of the
 * class that matches index, or the cast throws ClassCastException.
 */
package app.ixdatra

import android.widget.FrameLayout
import android.widget.SeekBar
import app.control.SeekControlLayout
import q0.DramaProgressView
import app.progress.SeekProgressView

class SeekBarListener(
    private val layout: FrameLayout,
    private val index: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {}

    override fun onStartTrackingTouch(
        seekBar: SeekBar
    ) {}

    override fun onStopTrackingTouch(
        seekBar: SeekBar
    ) {
        when (index) {
            0 -> (layout as IxdaTraControlView).onStopTrackingTouch(seekBar.progress)
            1 -> (layout as ProgressItemView).onStopTrackingTouch(seekBar.progress)
            2 -> (layout as SeekControlLayout).onStopTrackingTouch(seekBar.progress)
            3 -> (layout as DramaProgressView).onStopTrackingTouch(seekBar.progress)
            4 -> (layout as SeekProgressView).onStopTrackingTouch(seekBar.progress)
            else -> (layout as app.eltario.IxdaTraControlView).onStopTrackingTouch(seekBar.progress)
        }
    }
}
