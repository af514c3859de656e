package app.eltario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import fenteren.surgenc.advanndin.ignorralle.degebow.Doshriti
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import app.data.DramaItem
import app.ui.binding.TextFrameBinding
import app.dialog.ResultHandler
import kotlinx.coroutines.launch
import app.text.Strings as StringDecoder

/**
 * Short drama detail fragment, hosts the short play player.
 */
class DramaDetailFragment : BaseBindingFragment<TextFrameBinding>(), PlayablePage {

    @JvmField
    var dramaItem: DramaItem? = null
    @JvmField
    var position: Int = 0
    @JvmField
    var detailFragment: Doshriti? = null
    @JvmField
    var skipCache: Boolean = false
    @JvmField
    var resultHandler: ResultHandler? = null
    @JvmField
    var stage: Int = 1
    // the episode on screen, and whether the drama was opened past episode 1 (loadDramaPlayer)
    @JvmField
    var playIndex: Int = 1
    @JvmField
    var suggestSwitch: Boolean = false

    // a tap on the title opens the drama in the player at the episode on screen
    fun onTitleClicked() {
        resultHandler?.invoke(dramaItem, suggestSwitch, playIndex, 0)
    }

    /**
     * Recursively collects every view of the given type below [view]
     */
    fun <T> collectViews(view: View?, type: Class<T>, result: ArrayList<T>) {
        if (view == null) {
            return
        }
        if (type.isInstance(view)) {
            result.add(type.cast(view))
        }
        if (view is ViewGroup) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                collectViews(view.getChildAt(i), type, result)
            }
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): TextFrameBinding {
        return TextFrameBinding.inflate(inflater)
    }

    override fun initView() {
    }

    override fun play(): Boolean {
        detailFragment?.startPlay()
        return true
    }

    override fun pausePlay() {
        detailFragment?.pausePlay()
    }

    /**
     * Get progress
     */
    override fun getProgress(): Int {
        return position
    }

    /**
     * Get stage
     */
    override fun getStage(): Int {
        return stage
    }

    /**
     * Get whether to skip cache
     */
    override fun isSkipCache(): Boolean {
        return skipCache
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get arguments from bundle
        val drama = arguments?.getString(StringDecoder.decode(byteArrayOf())) ?: ""

        lifecycleScope.launch {
            loadDramaPlayer(this@DramaDetailFragment, drama)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        detailFragment?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commitAllowingStateLoss()
        }
    }
}
