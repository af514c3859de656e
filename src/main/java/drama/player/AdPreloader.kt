/*
 * A screen fragment that reads its launch arguments into public fields in onCreate and may post a
 * play URL on the MessageBus. When its view is created it either loads a drama item by id through
 * the activity-scoped EventViewModel and starts playback with EpisodePlayer, or, if an episode is
 * already set, subscribes to view-model flows. The sharedEpisodes flow rewrites url, title, mode
 * and index whenever a config map names the current episode. onCreate must run before
 * onViewCreated, because playback uses the index it reads.
 */
package drama.player

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.MessageBus
import app.core.StringPair
import app.data.DramaItem
import app.holder.EmptyRegistry
import app.ixdatra.MultiTypeDispatcher
import app.text.Strings
import app.ui.base.screen.BaseScreenFragment
import app.ui.binding.CardContainerBinding
import app.ui3.EventViewModel
import engine.EpisodePlayer
import media.EpisodeListState
import media.Episode
import media.PlayerConfig
import D0.EventChannel
import D0.PlayArgs
import state.PlayStateViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AdPreloader : BaseScreenFragment<CardContainerBinding>() {

    /**
     * Set by attachPlayer. onViewCreated loads and plays a drama only while this is still null;
     * otherwise it starts the observers.
     */
    var episode: Episode? = null
    /**
     * Starts false and nothing here sets it, so restoreSource does nothing unless a caller sets it
     * before onCreate runs.
     */
    var autoPlay = false

    var index = -1
    var mode = 1
    var url = ""
    var title = ""

    private val playerViewModel by activityViewModels<EventViewModel>()
    private val sharedViewModel by viewModels<PlayStateViewModel>()

    var playArgs: PlayArgs? = null

    override fun createViewBinding(inflater: LayoutInflater) = CardContainerBinding.inflate(inflater)

    override fun shouldHideSystemBars() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        title = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        // Bundle.getInt returns 0 for a missing key, so -1 survives only when there are no
        // arguments at all; a bundle without the key gives index 0.
        index = arguments?.getInt(Strings.decode(byteArrayOf())) ?: -1
        mode = arguments?.getInt(Strings.decode(byteArrayOf())) ?: 0
        // When the PlayArgs parcelable is present, it is kept and pushed into the fragment-scoped
        // view model, so that view model's state starts from it.
        arguments?.let { BundleCompat.getParcelable(it, Strings.decode(byteArrayOf()), PlayArgs::class.java) }?.let {
            playArgs = it
            sharedViewModel.setState(it)
        }

        EmptyRegistry.register(Strings.decode(byteArrayOf()))

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()

        // Called last, after every argument field has been read.
        restoreSource()
    }


    fun restoreSource() {
        if (!autoPlay) return
        val playUrl = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        // A non-empty URL from the arguments is posted as the second half of a StringPair; an
        // empty one only registers a name.
        if (playUrl.isNotEmpty()) {
            EmptyRegistry.register(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            MessageBus.post(StringPair(Strings.decode(byteArrayOf()), playUrl))
        } else {
            EmptyRegistry.register(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
        }
    }

    override fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val id = arguments?.getString(Strings.decode(byteArrayOf())) ?: ""
        if (episode == null) {
            // Playback starts with the current index and a start offset of 0, so attachPlayer sets
            // no start position.
            lifecycleScope.launch { attachPlayer(playerViewModel.loadDrama(id), index, 0) }
        } else {
            episode?.let {
                observeViewModels()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    var onClose: ((Any) -> Unit)? = null
    var onAdEvent: ((String, Long) -> Unit)? = null
    var playbackItem: DramaItem? = null

    private val listViewModel by activityViewModels<EventChannel>()

    // Recursively collects every view of the given type below (and including) the given view.
    fun <T> collectViews(view: View?, type: Class<T>, result: ArrayList<T>) {
        if (view != null) {
            // Each view is checked before its children, so a matching ViewGroup lands in the
            // result ahead of its matching descendants (pre-order).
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
    }

    companion object {
        @JvmStatic
        fun AdPreloader.attachPlayer(
            item: DramaItem?, episodeIndex: Int, startMs: Int
        ) {
            // index and playbackItem are assigned before the null check, so a null item or one
            // without localDrama still changes both but leaves episode as it was.
            index = episodeIndex
            playbackItem = item
            val ep = item?.localDrama ?: return
            episode = ep

            val config = PlayerConfig().apply {
                showCover = true
                muted = false
                looping = false
                // Only a positive offset is applied; 0 or a negative value leaves the config's own
                // default.
                if (startMs > 0) {
                    startPosition = startMs
                }
                renderMode = 2

                controlVisibility.put(2, false)
                controlVisibility.put(3, false)

                scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                keepScreenOn = true

                placeholder = ColorDrawable(Color.TRANSPARENT)
                listener = MultiTypeDispatcher(this@attachPlayer, 1)
            }

            // The config built above is wrapped in list state and handed, with the episode and an
            // event listener bound to this fragment, to EpisodePlayer.play.
            val viewState = EpisodeListState(config)

            EpisodePlayer.play(
                ep,
                viewState,
                PlayerEventListener2(this)
            )

            WeakReference(this)
        }

        @JvmStatic
        fun AdPreloader.onPlayArgsChanged(args: PlayArgs) {
            // pausePlay is called only when args.paused is false; paused args return at once.
            if (args.paused) return
            pausePlay()
        }
    }

    fun observeViewModels() {
        childFragmentManager.registerFragmentLifecycleCallbacks(this.let {
            object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment, v: View, savedInstanceState: Bundle?) {
                    super.onFragmentViewCreated(fm, f, v, savedInstanceState)

                }
            }
        }, false)


        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier value when a new PlayArgs arrives.
            playerViewModel.playArgs.collectLatest { onPlayArgsChanged(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            listViewModel.error.collectLatest { }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A map is applied only if it is non-empty, has a String videoId equal to the current
            // episode id, and that id differs from url. Example: episode id "a", url "x", map
            // {videoId="a", position=3} gives url "a" and index 3; the same map sent again is
            // skipped at the url check.
            sharedViewModel.sharedEpisodes.collectLatest { playerConfig ->
                if (playerConfig.isEmpty()) return@collectLatest
                val cfgId = playerConfig["videoId"] as? String ?: return@collectLatest
                val currentId = episode?.id ?: return@collectLatest
                if (currentId != cfgId) return@collectLatest
                if (url == cfgId) return@collectLatest

                // A missing key or a value of another type falls back to 0 or an empty string
                // rather than skipping the update.
                val pos = (playerConfig["position"] as? Int) ?: 0
                val appId = (playerConfig["appId"] as? Int) ?: 0
                val backStr = (playerConfig["backString"] as? String) ?: ""

                url = cfgId
                title = backStr
                mode = appId
                index = pos
            }
        }
    }

    override fun pausePlay() {

    }

}
