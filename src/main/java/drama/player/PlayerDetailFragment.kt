/*
 * Hosts an embedded DramaPlayerFragment and applies playback settings to it. onCreate reads the
 * title, cover, start index and PlayArgs from the arguments and pushes the args into the
 * fragment-scoped play state model. onViewCreated then launches DramaFragmentLoader with the
 * requested video id. applyPlayArgs sets mute and speed, then resumes or pauses. onDestroyView
 * removes the child player and clears player.
 */
package drama.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.data.DramaItem
import app.drama.player.DramaPlayerFragment
import app.holder.EmptyRegistry
import D0.EventChannel
import D0.PlayArgs
import D0.PageViewModel as PlayStateViewModel
import app.text.Strings
import app.ui.binding.CardContainerBinding
import app.ui3.EventViewModel
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerDetailFragment : BaseBindingFragment<CardContainerBinding>() {

    /**
     * Every use below goes through ?. or let, so each player call is a no-op while this is null.
     */
    var dramaPlayer: DramaPlayerFragment? = null
    var player: Invetatio? = null
    var dramaItem: DramaItem? = null
    var playArgs: PlayArgs? = null
    var episodeIndex: Int = 0
    /**
     * -1 stays when the argument is absent, since getInt falls back to it.
     */
    var startIndex: Int = -1
    var onPlayStateChanged: ((Any?) -> Unit)? = null
    var title: String = ""
    var coverUrl: String = ""

    val playerViewModel: EventViewModel by activityViewModels()
    val detailViewModel: EventChannel by activityViewModels()
    /**
     * Scoped to this fragment, unlike the two activity-scoped models above that other fragments in
     * the same activity share.
     */
    val playStateViewModel: PlayStateViewModel by viewModels(factoryProducer = { defaultViewModelProviderFactory })

    companion object {
        // Held by the companion, so a single value is shared by every instance and outlives each
        // fragment's view.
        var sharedPlayer: Invetatio? = null

        // Applies mute, speed and play/pause from the arguments to the embedded player.
        @JvmStatic
        fun applyPlayArgs(fragment: PlayerDetailFragment, args: PlayArgs) {
            fragment.dramaPlayer?.let { dramaPlayer ->
                val muted = args.muted
                dramaPlayer.muted = muted
                dramaPlayer.playerView?.getPlayer()?.setMute(muted)
                val speed = args.speed
                dramaPlayer.playbackSpeed = speed
                dramaPlayer.playerView?.setVideoSpeed(speed)
            }
            // Mute and speed are applied before this branch, so they hold whether playback resumes
            // or pauses.
            if (args.autoPlay) {
                fragment.dramaPlayer?.playerView?.onResume()
                return
            }
            fragment.pausePlay()
        }
    }

    fun isFullScreen(): Boolean = false

    override fun createViewBinding(inflater: LayoutInflater): CardContainerBinding {
        return CardContainerBinding .inflate(inflater)
    }

    override fun initView() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            title = bundle.getString(Strings.decode(byteArrayOf())) ?: ""
            coverUrl = bundle.getString(Strings.decode(byteArrayOf())) ?: ""
            startIndex = bundle.getInt(Strings.decode(byteArrayOf()), -1)
            val args = BundleCompat.getParcelable(bundle, Strings.decode(byteArrayOf()), PlayArgs::class.java)
            // With no parcelable, playArgs stays null and the play state model is left untouched.
            if (args != null) {
                playArgs = args
                playStateViewModel.setState(args)
            }
        }
        EmptyRegistry.register(Strings.decode(byteArrayOf()))
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dramaPlayer?.let { fragment ->
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            // Lets the removal go through even after state is saved, where commit() would throw
            // IllegalStateException.
            transaction.commitAllowingStateLoss()
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        dramaPlayer?.hashCode()
        // Only player is cleared; dramaPlayer still references the removed fragment.
        player = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or key give an empty id, and the loader is still launched with it.
        val videoId = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()
        // Run the loader coroutine for the requested video.
        lifecycleScope.launch { DramaFragmentLoader(this@PlayerDetailFragment, videoId).load() }
    }

    override fun pausePlay() {
        dramaPlayer?.playerView?.onPause()
    }

    

}
