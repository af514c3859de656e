/*
 * An image button among the player controls that keeps the drama and episode index from the latest
 * bindControlView call. On a debounced tap it passes both to the showChooseIndexDialog callback.
 * That callback does nothing by default, so the owner must assign it before taps have any effect.
 */
package q0

import android.annotation.SuppressLint
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import j.drama.play.jowosdk.entity.response.DramaInfo
import app.drama.player.ControlViewBinder
import app.drama.player.ControlViewType
import app.core.setDebouncedClick as setOnSingleClickListener

@SuppressLint("ViewConstructor")
class ChooseIndexButton(activity: FragmentActivity) : AppCompatImageView(activity, null), ControlViewBinder{
    init {
        // Opens the episode chooser for the last bound drama
        setOnSingleClickListener {
            currentInfo?.let { info -> showChooseIndexDialog(currentIndex, info) }
        }
    }

    var currentIndex = 0
    /**
     * Null until the first bind. A tap before then is ignored by the let in the click handler.
     */
    var currentInfo: DramaInfo? = null

    var showChooseIndexDialog : (currentIndex:Int,currentInfo:DramaInfo) -> Unit = { _, _ -> }

    /**
     * Each bind replaces the stored pair, so a later tap always reports the most recently bound
     * index and info.
     */
    override fun bindControlView(fragment: BaseBindingFragment<*>?, info: DramaInfo, index: Int) {
        this.setImageResource(R.drawable.episode_select)
        currentIndex = index
        currentInfo = info
    }

    override fun getControlViewType(): ControlViewType = ControlViewType.ACTION

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
