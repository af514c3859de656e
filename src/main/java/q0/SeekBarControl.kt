/*
 * A player control that inflates a media-item layout with a seek bar, title, subtitle and cover,
 * and keeps the bar in step with playback. On bind it passes itself as the ProgressListener to the
 * owner's bindItemData callback, and later onProgressChanged calls move the bar. A finished drag
 * is reported through onStopTrackingTouch. All three callbacks are reset to no-ops on detach, so
 * the owner must reassign them if the view is attached again.
 */
package q0

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import app.data.DramaItem
import app.ui.binding.MediaItemBinding
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.drama.player.ControlViewBinder
import app.drama.player.ControlViewType
import app.drama.player.ProgressListener
import util.loadCover

@SuppressLint("ViewConstructor")
class SeekBarControl(activity: FragmentActivity, private val item: DramaItem) : FrameLayout(activity), ControlViewBinder, ProgressListener {
    /**
     * The two-argument inflate adds the layout's views directly to this FrameLayout.
     */
    private val binding: MediaItemBinding = MediaItemBinding.inflate(LayoutInflater.from(activity), this)

    private val seekBar : AppCompatSeekBar = binding.seekBar as AppCompatSeekBar

    var clickTitle: (info: DramaInfo) -> Unit = { _ ->
    }
    var onStopTrackingTouch : (progress: Int) -> Unit = { _ ->
    }

    var bindItemData : (index: Int, listener: ProgressListener) -> Unit = { _, _ -> }

    init {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
            }

            // Only the end of a drag is forwarded, with the bar's final progress. A null bar
            // reports 0, and intermediate changes are not reported.
            override fun onStopTrackingTouch(bar: SeekBar?) {
                this@SeekBarControl.onStopTrackingTouch(bar?.progress ?: 0)
            }
        })
    }

    override fun bindControlView(fragment: BaseBindingFragment<*>?, info: DramaInfo, index: Int) {
        // This runs before the views are filled, and hands this view over as the listener that
        // receives later progress updates.
        bindItemData(index,this)
        binding.apply {
            titleView.apply {
                this.setOnClickListener(DramaClickListener(this@SeekBarControl,info,0))
                text = item.resolveTitle()
                visibility = View.VISIBLE
            }
            subtitleView.apply {
                this.setOnClickListener(DramaClickListener(this@SeekBarControl,info,1))
                text = item.resolveDescription()
                visibility = View.VISIBLE
            }
            val activity = context as? Activity
            // The cover is loaded only when the context is an Activity that is neither destroyed
            // nor finishing. In any other case the icon keeps whatever it showed before.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                loadCover(Glide.with(context),iconView,item).centerCrop().into(iconView)
            }
        }
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.ACTION

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the callbacks drops references to the owner's lambdas. After reattachment,
        // taps, drags and binds do nothing until the owner reassigns them.
        clickTitle = { _ ->
        }
        onStopTrackingTouch = { _ ->
        }
        bindItemData = { _, _ -> }
    }

    override fun onProgressChanged(progress: Int, total: Int) {
        val bar = seekBar
        // The max is updated first, and only when the total differs, so the new progress is not
        // clamped to an old max. Example: with max 100, onProgressChanged(150, 200) raises max to
        // 200 and then sets progress to 150.
        if (bar.max != total) bar.max = total
        bar.progress = progress
    }

}
