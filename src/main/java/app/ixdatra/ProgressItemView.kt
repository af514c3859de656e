/*
 * A custom control view shows a DramaItem's title, description and cover above a seek bar, and
 * mirrors playback progress into that bar. bind first passes the initial index and the view
 * itself, as progress listener, to the replaceable bindItemData lambda, and then wires the title
 * views. Clicks on the title or subtitle reach clickTitle through ClickHandler kind 0.
 */
package app.ixdatra

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.view.isVisible
import app.core.DramaHelper
import app.data.DramaItem
import app.ui.binding.MediaItemBinding
import com.bumptech.glide.Glide
import controlview.BindContext
import controlview.ControlView
import controlview.ControlViewType
import controlview.Episode
import playback.OnProgressUpdateListener

class ProgressItemView(
    context: ContextThemeWrapper,
    val item: DramaItem
) : FrameLayout(context), ControlView, OnProgressUpdateListener {

    val binding = MediaItemBinding.inflate(LayoutInflater.from(context), this)
    val seekBar = binding.seekBar as AppCompatSeekBar

    /**
     * These default lambdas do nothing; the owner must replace bindItemData before bind runs,
     * because bind invokes whatever is assigned at that moment.
     */
    var bindItemData = { position: Int, view: OnProgressUpdateListener -> }
    var clickTitle = { episode: Episode -> }
    var onStopTrackingTouch = { progress: Int -> }

    init {
        this.seekBar.setOnSeekBarChangeListener(PageTracker(this, 1))
    }


    /**
     * 设置播放内容
     *
     * @param state 剧集
     */
    private fun setupContent(state: Episode) {
        val clickHandler = ClickHandler(0, this, state)
        binding.titleView.setOnClickListener(clickHandler)
        binding.subtitleView.setOnClickListener(clickHandler)

        binding.titleView.text = item.resolveTitle()
        binding.titleView.isVisible = true
        binding.subtitleView.text = item.resolveDescription()
        binding.subtitleView.isVisible = true
        DramaHelper.loadCover(Glide.with(this), this, item).into(binding.coverView)
    }

    override fun onProgressChanged(progress: Int, max: Int) {
        // The max is updated before the progress so that a progress above the old max is not
        // clamped by the seek bar.
        if (seekBar.max != max) {
            seekBar.max = max
        }
        seekBar.progress = progress
    }

    override fun bind(bindContext: BindContext, episode: Episode, initialIndex: Int) {
        bindItemData.invoke(initialIndex, this)
        setupContent(episode)
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.CUSTOM
}
