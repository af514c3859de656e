/*
 * A pager page that shows one drama's title over an embedded player. onCreate reads a string and
 * an episode index from its arguments. It then starts LoadDramaCoroutine with itself and that
 * string, scoped to the fragment's lifecycle. Tapping the title passes the item, the playable flag
 * and the episode index to resultHandler. play and pausePlay resume or pause the nested player
 * view. onDestroy removes that nested fragment.
 */
package app.eltario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.core.setDebouncedClick
import app.data.DramaItem
import app.dialog.ResultHandler
import app.drama.player.DramaPlayerFragment
import app.text.Strings
import app.ui.binding.TextFrameBinding
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import j.drama.play.jowosdk.entity.response.DramaInfo
import kotlinx.coroutines.launch

class DramaPlayFragment : BaseBindingFragment<TextFrameBinding>(), PlayablePage {

    var index = 0
    var playable = false
    var episodeIndex = -1
    /**
     * The page-interface queries map onto plain fields: progress is index, stage is pageCount, and
     * skip-cache is playable.
     */
    override fun getProgress(): Int = index
    var pageCount = 1
    override fun getStage(): Int = pageCount
    override fun isSkipCache(): Boolean = playable

    var dramaInfo: DramaInfo? = null
    var player: Invetatio? = null
    var playerFragment: DramaPlayerFragment? = null
    var dramaItem: DramaItem? = null
    var resultHandler: ResultHandler? = null

    override fun play(): Boolean {
        // Reports true even when no player fragment or view is attached yet.
        playerFragment?.playerView?.onResume()
        return true
    }

    override fun pausePlay() {
        playerFragment?.playerView?.onPause()
    }

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        return TextFrameBinding.inflate(inflater)
    }

    override fun initView() {
        val vb = binding as TextFrameBinding
        // The title stays null until dramaItem has been set.
        vb.titleView.text = dramaItem?.resolveTitle()
        vb.titleView.setDebouncedClick {
            showCollectionDialog()
        }
    }

    // a tap on the title opens the drama (its series) in the player at this episode
    fun showCollectionDialog() {
        resultHandler?.invoke(dramaItem, playable, episodeIndex, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ds = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        // Bundle.getInt returns 0 for a missing key, so -1 appears only when the fragment has no
        // arguments at all.
        episodeIndex = arguments?.getInt(Strings.decode(byteArrayOf())) ?: -1
        // lifecycleScope cancels the load when the fragment is destroyed.
        lifecycleScope.launch {
            LoadDramaCoroutine(this@DramaPlayFragment, ds).execute()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playerFragment?.let {
            // commitAllowingStateLoss is used because onDestroy can run after the state has been
            // saved, and a plain commit would throw there.
            childFragmentManager.beginTransaction().apply {
                remove(it)
            }.commitAllowingStateLoss()
        }
    }
}
