/*
 * Shows one drama episode as a page inside a parent pager fragment, putting a player view shared
 * across pages into its own container and the parent's control views into the overlay and control
 * containers. onCreate reads the arguments built by newDramaFragment into dramaInfo, position and
 * urlMap. It then either plays at once or asks JOWOSdk for episode detail, and onPlayInfo stores
 * the returned key, sign and cover and plays if the page is resumed. attachPlayer borrows the one
 * player view kept for the parent's fragment type, takes it off any previous page and wires its
 * status, click and progress callbacks to controller. onResume attaches again and plays when the
 * view was taken away, otherwise it only resumes, while onPause and onDestroyView let go of the
 * view so another page can take it.
 */
package app.drama.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio as VideoPlayerView
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.ss.ttvideoengine.Resolution
import com.tencent.rtmp.downloader.TXVodPreloadManager
import app.ui.binding.FrameGridBinding
import drama.player.PlayerDetailFragment
import app.ixdatra.IxdaTraPlayerFragment as FeedPlayFragment
import app.holder.EmptyRegistry
import j.drama.play.jowosdk.entity.DramaPlay
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.Result
import j.drama.play.jowosdk.sdk.JOWOSdk
import kotlinx.coroutines.Job
import app.drama.Logger2
import app.eltario.DramaPlayFragment
import app.eltario.PagerDialog as PlayDialog
import app.drama.SdkManager
import drama.PageObserver as DramaPlayListener
import app.text.Strings
import app.core.AppUtils
import app.ui3.EventViewModel
import java.util.concurrent.ConcurrentHashMap

class DramaPlayerFragment : BaseBindingFragment<FrameGridBinding>() {
    /**
     * Borrowed from the parent fragment, not owned; set to null by its playOther callback when
     * another page takes the view, which makes the next onResume or attachPlayer attach it again.
     */
    var playerView: VideoPlayerView? = null
    var controller: DramaPlayListener? = null
    /**
     * Filled from controller in initView; the AnimatedControlView goes to overlayContainer, every
     * other view goes to controlContainer in onViewCreated.
     */
    var controlViews = listOf<View>()
    /**
     * The bound control view whose type is PROGRESS, found in onViewCreated; onCreate hides it
     * when it plays directly.
     */
    var playControlView: View? = null
    /**
     * Applied to the player view on every attach, together with playbackSpeed, where 1f is normal
     * speed.
     */
    var muted = false
    var playbackSpeed = 1f
    var animatedView: AnimatedControlView? = null
    var dramaInfo: DramaInfo? = null
    /**
     * Maps a play key to a direct URL; when the key is present, play(url, definition) is used
     * instead of play(key, sign, definition).
     */
    val urlMap = ConcurrentHashMap<String, String>()
    /**
     * Empty until onPlayInfo sets primaryKey, primaryUrl and primaryDefinition from the DramaPlay
     * fileId, playerSign and cover.
     */
    var primaryKey = ""
    var primaryUrl = ""
    var primaryDefinition = ""
    /**
     * Episode index sent to requestDramaDetail and PlayProgressAction; overwritten from the
     * arguments, where newDramaFragment defaults it to -1.
     */
    var position = 1
    val lazyValue = lazy { SdkManager.getInstance() } // app.drama2.ProviderFunction case 21 inline
    /**
     * Shared with the activity; its lifecycleState gates onResume when the parent is a
     * PlayerDetailFragment.
     */
    val viewModel: EventViewModel by activityViewModels()
    var loadJob: Job? = null
    /**
     * Passed to the preload manager's stopPreload in onDestroy.
     */
    var retryCount = 0
    var preloadObserver: PreloadObserver? = null

    /**
     * Inflates the layout, then looks up six FrameLayout children in a fixed order, and the first
     * one not found ends the chain. For example, if the first two are found and the third is
     * missing, id still holds the third id when the code reaches the throw.
     */
    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        val root = inflater.inflate(2131427626, null, false)
        // id of the child view that is checked next, named in the error if it is missing
        var id = 2131230780
        val firstFrame = ViewBindings.findChildViewById<FrameLayout>(root, id)
        if (firstFrame != null) {
            id = 2131231051
            val secondFrame = ViewBindings.findChildViewById<FrameLayout>(root, id)
            if (secondFrame != null) {
                id = 2131231402
                val thirdFrame = ViewBindings.findChildViewById<FrameLayout>(root, id)
                if (thirdFrame != null) {
                    id = 2131231515
                    val fourthFrame = ViewBindings.findChildViewById<FrameLayout>(root, id)
                    if (fourthFrame != null) {
                        id = 2131231638
                        val fifthFrame = ViewBindings.findChildViewById<FrameLayout>(root, id)
                        if (fifthFrame != null) {
                            id = 2131231644
                            val sixthFrame = ViewBindings.findChildViewById<FrameLayout>(root, id)
                            if (sixthFrame != null) {
                                return FrameGridBinding(
                                    root as ConstraintLayout,
                                    firstFrame,
                                    secondFrame,
                                    thirdFrame,
                                    fourthFrame,
                                    fifthFrame,
                                    sixthFrame
                                )
                            }
                        }
                    }
                }
            }
        }
        // id names the first child that was not found, turned into its resource name for the
        // exception message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException(Strings.decode(byteArrayOf()) + resourceName)
    }

    /**
     * If controller is null, controlViews keeps its previous value, which is an empty list on a
     * new instance; only the first AnimatedControlView found is put in the overlay.
     */
    override fun initView() {
        //设置播放器控制视图
        controller?.onObtainPlayerControlViews()?.let { controlViews = it }
        controlViews.find { it is AnimatedControlView }?.let {
            animatedView = it as AnimatedControlView
            binding.overlayContainer.addView(it)
        }
    }

    /**
     * Cancels pending loading, stops preloading and drops the reference to the player view; the
     * view itself stays with the parent fragment that holds it.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
        loadJob = null
        TXVodPreloadManager.getInstance(AppUtils.appContext()).stopPreload(retryCount)
        playerView = null
    }

    override fun onResume() {
        super.onResume()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        playerView.toString()
        // With a PlayerDetailFragment parent, the page reports to EmptyRegistry and starts nothing
        // unless the activity-level state is RESUMED, so a page resumed behind another screen
        // stays silent.
        if (parentFragment is PlayerDetailFragment && viewModel.lifecycleState.value != Lifecycle.State.RESUMED) {
            EmptyRegistry.INSTANCE.report(Strings.decode(byteArrayOf()))
            Strings.decode(byteArrayOf())
            return
        }
        // The container is empty or playOther cleared the reference, so the view is placed again
        // and playback restarts; a direct URL in urlMap wins over the key and sign pair.
        if (binding.playerContainer.childCount == 0 || playerView == null) {
            attachPlayer()
            if (urlMap.containsKey(primaryKey)) {
                val url = urlMap[primaryKey]!!
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                playerView.toString()
                playerView?.play(url, primaryDefinition)
            } else {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                playerView.toString()
                playerView?.play(primaryKey, primaryUrl, primaryDefinition)
            }
            playerView?.playOther = { playerView = null }
        } else {
            // The view is still in this page's container, so it only needs to continue.
            playerView?.onResume()
        }
        // Tells the page's listener this page is selected, as index 0 with source VIDEO.
        controller?.onPageSelected(0, PlaybackSource.VIDEO, 0)
    }

    override fun onPause() {
        super.onPause()
        playerView?.onPause()
    }

    /**
     * When the page is not resumed, it fetches fresh detail instead of playing, and onPlayInfo
     * plays later only once resumed. When it is resumed, it attaches and plays from time 0. In
     * both cases controller receives the play info.
     */
    fun playVideo(key: String, urlString: String, def: String) {
        if (!isResumed) { //重新获取 URL
            dramaInfo?.let {
                val vid = it.vid
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                JOWOSdk.requestDramaDetail(vid, position) { onPlayInfo(it) }
            }
        } else {
            attachPlayer()
            if (urlMap.containsKey(key)) {
                val url = urlMap[key]!!
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                playerView?.getPlayer()?.toString()
                playerView?.play(url, def)
            } else {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                playerView?.getPlayer()?.toString()
                playerView?.play(key, urlString, def)
            }
            playerView?.setStartTime(0)
            // another page took the shared player view: attach it again on the next resume
            playerView?.playOther = { playerView = null }
        }
        // The listener is told SuperHigh is both the only available resolution and the current
        // one.
        dramaInfo?.let {
            controller?.onVideoPlayInfo(
                it,
                PSSDK.VideoPlayInfo(arrayOf(Resolution.SuperHigh), Resolution.SuperHigh)
            )
        }
    }

    /**
     * Does nothing while this page's container still holds the view and the reference is set, so
     * repeated calls are cheap.
     */
    fun attachPlayer() {
        //重新放置播放器
        if (binding.playerContainer.childCount == 0 || playerView == null) {
            val parentFragment = parentFragment
            // Each parent type keeps one view reused across its pages, inflated once from the same
            // layout with render mode 0. Pages under DramaPlayFragment keep the play button, while
            // the other two types hide it. Any other parent yields null, and every call below is
            // then skipped.
            playerView = when (parentFragment) {
                is DramaPlayFragment -> {
                    if (parentFragment.player == null) {
                        if (PlayDialog.dialogStyle == null) {
                            val view =
                                View.inflate(
                                    AppUtils.appContext(),
                                    2131427412,
                                    null
                                ) as VideoPlayerView
                            view.updateRenderMode(0)
                            PlayDialog.dialogStyle = view
                        }
                        parentFragment.player = PlayDialog.dialogStyle
                    }
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    parentFragment.playerFragment?.hashCode()
                    parentFragment.player
                }
                is FeedPlayFragment -> {
                    if (parentFragment.activePlayer == null) {
                        if (FeedPlayFragment.player == null) {
                            val playerView =
                                View.inflate(
                                    AppUtils.appContext(),
                                    2131427412,
                                    null
                                ) as? VideoPlayerView
                            playerView?.also { player ->
                                player.updateRenderMode(0)
                                player.hidePlayButton()
                            }
                            FeedPlayFragment.player = playerView
                        }
                        parentFragment.activePlayer = FeedPlayFragment.player
                    }
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    parentFragment.playerFragment?.hashCode()
                    parentFragment.activePlayer
                }
                is PlayerDetailFragment -> {
                    if (parentFragment.player == null) {
                        if (PlayerDetailFragment.sharedPlayer == null) {
                            PlayerDetailFragment.sharedPlayer =
                                View.inflate(
                                    AppUtils.appContext(),
                                    2131427412,
                                    null
                                ) as VideoPlayerView
                            PlayerDetailFragment.sharedPlayer?.updateRenderMode(0)
                            PlayerDetailFragment.sharedPlayer?.hidePlayButton()
                        }
                        parentFragment.player = PlayerDetailFragment.sharedPlayer
                    }
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    Strings.decode(byteArrayOf())
                    parentFragment.dramaPlayer?.hashCode()
                    parentFragment.player
                }
                else -> null
            }
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            // A view can have only one parent: if another page still holds it, that page's
            // playOther runs and clears its reference, and listeners are released before the view
            // is removed.
            val parent = playerView?.parent as? ViewGroup
            if (parent != null) {
                playerView?.playOther()
                playerView?.releaseListener()
                parent.removeView(playerView)
            }
            // Paused first, then given this page's mute state and speed, so a page never inherits
            // the previous page's settings.
            playerView?.onPause()
            playerView?.setMuted(muted)
            playerView?.setVideoSpeed(playbackSpeed)
            // Cleared so the container holds only this view, then shown in case it was hidden.
            binding.playerContainer.removeAllViews()
            AppUtils.show(binding.playerContainer)
            playerView?.let { binding.playerContainer.addView(it) }
            animatedView?.startAnimating()
            // the player's status goes to the page's listener (ViewActionHandler 8 inline)
            playerView?.statusListener = { status, _ -> dramaInfo?.let { controller?.onPlayerStatus(it, status) } }
            playerView?.interceptClick = controller?.interceptClick()
            @Suppress("UNCHECKED_CAST")
            playerView?.onProgressChanged = PlayProgressAction(this, position) as (Int, Int) -> Unit
        }
    }

    /**
     * Removes the control views and the player view from their parents so other pages can add them
     * to their own containers; the playerView reference itself is dropped only in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controlViews.forEach { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        playerView?.let { _playerView ->
            _playerView.playOther()
            _playerView.releaseListener()
            (_playerView.parent as? ViewGroup)?.removeView(_playerView)
        }
        controlViews = listOf()
        animatedView = null
        playControlView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first, so recreating the view does not add the same control views twice.
        binding.controlContainer.removeAllViews()
        controlViews
            .filterNot { view ->
                view is AnimatedControlView
            }.forEach { view ->
                if (view is ControlViewBinder) {
                    // Binders are bound with this fragment, dramaInfo and 1 only when dramaInfo is
                    // set; if several report PROGRESS, the last one is kept.
                    dramaInfo?.let {
                        view.bindControlView(this, it, 1)
                    }
                    if (view.getControlViewType() == ControlViewType.PROGRESS) {
                        playControlView = view
                    }
                }
                binding.controlContainer.addView(view)
            }
        animatedView?.startAnimating()
    }

    /**
     * Whenever arguments exist, dramaInfo is always created from them, and a URL pair is stored
     * only when both the key and the URL are non-blank.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getInt(
                Strings.decode(byteArrayOf())
            )
            position = bundle.getInt(KEY_POSITION)
            dramaInfo = DramaInfo().apply {
                this.vid = bundle.getInt(KEY_VID)
                this.name = bundle.getString(KEY_NAME)
                this.description = bundle.getString(KEY_DESCRIPTION)
                this.cover = bundle.getString(KEY_COVER)
            }
            val primaryUrlKey = bundle.getString(KEY_PRIMARY_URL_KEY) ?: ""
            val primaryUrl = bundle.getString(KEY_PRIMARY_URL) ?: ""
            if (primaryUrlKey.isNotBlank() && primaryUrl.isNotBlank()) {
                urlMap[primaryUrlKey] = primaryUrl
            }
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()
        playerView?.onPause()
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        dramaInfo?.vid
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        hashCode()
        Strings.decode(byteArrayOf())
        // With a key and sign already set, it plays directly and hides the progress view;
        // otherwise it requests detail using position as the episode id.
        dramaInfo?.let {
            val episodeId = position
            val vid = it.vid
            if (primaryKey.isNotEmpty() && primaryUrl.isNotEmpty()) {
                playVideo(primaryKey, primaryUrl, primaryDefinition)
                playControlView?.let {
                    AppUtils.hide(it)
                }
            } else {
                JOWOSdk.requestDramaDetail(vid, episodeId) { onPlayInfo(it) }
            }
        }
    }

    // the episode's play id and sign: kept, and played once the page is on screen (DetailRequestCallback, O9OOP_2)
    private fun onPlayInfo(result: Result<DramaPlay>) {
        // No data or a null fileId returns before any field changes, so the three fields always
        // come from the same response; a missing sign or cover becomes an empty string.
        val play = result.data ?: return
        primaryKey = play.fileId ?: return
        primaryUrl = play.playerSign ?: ""
        primaryDefinition = play.cover ?: ""
        if (isResumed) playVideo(primaryKey, primaryUrl, primaryDefinition)
    }

    /**
     * Argument keys shared by newDramaFragment and onCreate; both sides must use the same
     * constants for values to survive the round trip.
     */
    companion object {
        @JvmField
        val KEY_VID: String = Strings.decode(byteArrayOf())
        @JvmField
        val KEY_NAME: String = Strings.decode(byteArrayOf())
        @JvmField
        val KEY_DESCRIPTION: String = Strings.decode(byteArrayOf())
        @JvmField
        val KEY_COVER: String = Strings.decode(byteArrayOf())
        @JvmField
        val KEY_POSITION: String = Strings.decode(byteArrayOf())
        @JvmField
        val KEY_PRIMARY_URL: String = Strings.decode(byteArrayOf())
        @JvmField
        val KEY_PRIMARY_URL_KEY: String = Strings.decode(byteArrayOf())
        @JvmField
        val EMPTY_HOLDER = Logger2()

        // the page of one drama, as BannerProvider.newDramaFragment builds it
        @JvmStatic
        fun newDramaFragment(dramaInfo: DramaInfo, index: Int = -1, count: Int, urlKey: String = "", url: String = "",
                             listener: DramaPlayListener?): DramaPlayerFragment = DramaPlayerFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_POSITION, index)
                putInt(KEY_VID, dramaInfo.vid)
                putString(KEY_NAME, dramaInfo.name)
                putString(KEY_DESCRIPTION, dramaInfo.description)
                putString(KEY_COVER, dramaInfo.cover)
                putString(KEY_PRIMARY_URL_KEY, urlKey)
                putString(KEY_PRIMARY_URL, url)
                putInt(Strings.decode(byteArrayOf()), count)
            }
            controller = listener
        }
    }
}
