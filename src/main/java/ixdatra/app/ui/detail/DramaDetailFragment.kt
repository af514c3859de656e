/*
 * Shows one drama as a vertical ViewPager2 with one page per episode, and moves a single shared
 * player view into whichever page is current. Once dramaInfo is set, initDramaInfoView wires the
 * player callbacks and builds dataList, then initViewPager2 submits the pages, positions the pager
 * and calls onSelectItem. From there, showVideo checks the episode lock and hands off to
 * performVideoPlayback. That either calls setPlayer directly or fetches the episode detail in
 * loadData first. setPlayer starts playback, marks the current item as carrying playerView, and
 * preloads the next episode. Two indexes are shared throughout: currentIndex is a 0-based pager
 * position and videoIndex is a 1-based episode number, and startFromSeconds is consumed by the
 * next setPlayer.
 */
package ixdatra.app.ui.detail

import app.ixdatra.ActionFunction
import app.core.AppUtils

import ad.scene.HelpLayoutView
import app.drama.ui.DramaAdapter
import app.eltario.LayoutMode
import ad.scene.AdSceneHelper
import app.drama.player.DrawAdHolder
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.lanlador.sdk.action.VideoFragmentViewAction
import com.ss.ttvideoengine.Resolution
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXPlayerGlobalSetting
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.downloader.TXVodPreloadManager
import app.drama.player.AnimatedControlView
import q0.ChooseIndexButton
import q0.SeekBarControl as DramaProgressView
import app.control.ErrorPageView as ErrorLayout
import app.ui.base.widget.loading.LoadingLayout
import q0.ToggleImageView
import app.ui.binding.PagerScreenBinding2
import app.drama.player.ControlViewBinder
import app.drama.player.ControlViewType
import app.drama.player.DramaDiffCallback
import drama.PageObserver
import app.drama.player.PlaybackState2
import app.drama.player.PlaybackSource as PlayerMarker
import com.bytedance.sdk.ixdatra.api.PSSDK.ActionResultListener as PreloadParams
import app.drama.player.PageChangeListener as ViewActionHandler
import j.drama.play.jowosdk.entity.DramaPlay
import j.drama.play.jowosdk.entity.response.DramaInfo
import j.drama.play.jowosdk.sdk.JOWOSdk
import j.drama.play.jowosdk.sdk.Result
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.drama.player.loadDramaInfo
import app.holder.EmptyRegistry as AppLog
import app.pager.ViewPagerUtils as PagerUtils
import app.sdk.PlayerSdk
import fenteren.surgenc.advanndin.R
import fenteren.surgenc.advanndin.invipunc.BaseBindingFragment
import fenteren.surgenc.advanndin.inflmen.conqutoria.Invetatio as DramaPlayerView
import fenteren.surgenc.advanndin.inflmen.FrigcipatActivity as HostActivity
import app.text.Strings
import unlock.AdMode
import views.ViewUtils

/**
 * Implements VideoFragmentViewAction, so callers can reach the pager, its inner RecyclerView, page
 * views and the player's TextureView through the find* methods.
 */
class DramaDetailFragment : BaseBindingFragment<PagerScreenBinding2>(),
    VideoFragmentViewAction {

    /**
     * Holds the argument keys and static entry points that take the target fragment as a parameter
     * instead of acting on an instance of their own.
     */
    companion object {
        // the arguments' keys (their literals are lost, all four were ""): drama id, start episode and second, cover
        const val ARG_DRAMA_ID = "drama_id"
        /**
         * Read in onViewCreated as a 1-based episode number; Bundle.getInt yields 0 when the key
         * is absent, and setupInitialPosition treats 0 as starting on the first page.
         */
        const val ARG_INDEX = "index"
        const val ARG_SECONDS = "seconds"
        const val ARG_COVER = "cover"

        /** A new pager (FrigcipatActivity's lazy one). */
        fun create(): DramaDetailFragment = DramaDetailFragment()

        /** The answer to a locked episode picked in startPlayIndex: go to it, from [seconds]. */
        fun handleEpisodeSelect(fragment: DramaDetailFragment, drama: DramaInfo, index: Int, seconds: Int) {
            // The identity check drops a callback for a drama other than the one now loaded, and
            // the lifecycle check drops it once the fragment is no longer attached.
            if (fragment.dramaInfo !== drama || fragment.isInvalidLifecycle()) return
            // Set before selecting the page so the next setPlayer applies it as the start offset
            // and then resets it to 0.
            fragment.startFromSeconds = seconds
            // index is a 1-based episode number; getRealPositionByVideoIndex maps it to a pager
            // position, using 0 when no page has that number.
            val realPosition = fragment.getRealPositionByVideoIndex(index)
            // Jumps without animation, and onSelectItem is invoked explicitly right after.
            fragment.binding.rootLayout.setCurrentItem(realPosition, false)
            fragment.onSelectItem(realPosition)
        }

        /** A tap on a page's cover (detail.CoverItem = its PlaybackState2): play that page. */
        fun onCoverClick(fragment: DramaDetailFragment, item: PlaybackState2, view: View) {
            // Plays the tapped page directly; unlike showVideo, this path does not ask the
            // listener whether the episode is locked, and the view argument is ignored.
            fragment.performVideoPlayback(item)
        }
    }

    /**
     * Counts progress callbacks since the last exitImmersiveMode; handlePlayerProgress enters
     * immersive mode once it reaches 10, and exitImmersiveMode sets it back to 0.
     */
    private var immersiveModeCount: Int = 0

    var adCustomProvider: DrawAdHolder? = null

    /**
     * Receives page, progress, status and first-frame events and answers lock queries; when it is
     * null, startPlayIndex and showVideo treat every episode as unlocked.
     */
    var ixdaTraDetailPageListener: PageObserver? = null

    /**
     * Supplies the host activity and the list of shown views used by pullAdView; while it is null,
     * pullAdView adds nothing to the pool.
     */
    var drawAdProvider: DrawAdHolder? = null

    /**
     * Only an empty list stops pullAdView; a null value lets it continue.
     */
    var detailDrawAdPositions: List<Int>? = null

    /**
     * Compared in addAdToViewPager against RecyclerView.SCROLL_STATE_IDLE, which has the same
     * value (0) as the ViewPager2 constant used here.
     */
    @JvmField
    var currentScrollStatus = ViewPager2.SCROLL_STATE_IDLE

    // The ViewPager2 instance, set in initView.
    private var mViewPager2: ViewPager2? = null

    /**
     * Values of 0 or below make setupInitialPosition start at page 0 instead of looking up an
     * episode.
     */
    private var startFromIndex = 1 // 1-based indexing

    // Playback start offset in seconds.
    // It is used once on the next play, then reset to 0.
    private var startFromSeconds = 0

    // The cover image for the currently playing video.
    private var currentIvCover: View? = null

    /**
     * Set by showVideo (last ErrorLayout of the page) and again by setPlayer (first ErrorLayout);
     * playerStatusChange shows it on status 4.
     */
    private var errorView: View? = null

    /**
     * The current page's LoadingLayout, found in showVideo; later status, progress and first-frame
     * handlers show or hide it.
     */
    private var loadingView: LoadingLayout? = null

    /**
     * Set to the layout of the page that last received the player in updateDataListAndAdapter.
     */
    private var flCover: FrameLayout? = null

    // Cover URL passed in through the fragment arguments.
    private var ownCoverUrl = ""

    // Adapter of the ViewPager2.
    private var viewPagerAdapter: DramaAdapter? =
        null

    /**
     * One entry per episode, indexed by pager position; prepareDramaPages builds it with
     * videoIndex = position + 1, and updateDataListAndAdapter replaces entries in place. The
     * adapter always gets a copy of it.
     */
    private var dataList: MutableList<PlaybackState2> =
        mutableListOf()

    /**
     * The last position passed to onSelectItem, also set to 0 by setupInitialPosition when no
     * start episode is given.
     */
    @JvmField
    var currentSelectIndex: Int = -1

    /**
     * The 0-based pager position treated as playing; setPlayer, loadData and the progress and
     * completion handlers read it, and -1 means no page is chosen yet.
     */
    @JvmField
    var currentIndex: Int = -1

    /**
     * The drama's vid, copied in initDramaInfoView and sent with every detail and read-progress
     * request.
     */
    private var jowoVid: Int = 0

    /**
     * One player view shared by all pages. Its first access inflates it with requireContext(), so
     * that access needs an attached context.
     */
    val playerView: DramaPlayerView by lazy {
        createPlayerView()
    }

    /**
     * When a fileId is present as a key, setPlayer plays the stored string with the cover instead
     * of the fileId and signature.
     */
    var concurrentCache = ConcurrentHashMap<String, String>()

    /**
     * Inflated with a null root, so it has no parent layout params. The cast throws if the
     * layout's root is not a DramaPlayerView.
     */
    @SuppressLint("InflateParams")
    private fun createPlayerView(): DramaPlayerView =
        View.inflate(requireContext(), R.layout.jowo_fragment_player, null) as DramaPlayerView

    /**
     * Resolved on first use by preDownloadUrl and then kept for the fragment's lifetime.
     */
    private val VOD_APP_ID: Int by lazy {
        PlayerSdk.appId()
    }

    // Pool of pulled ad views.
    private val adViews = ArrayDeque<View>()

    private val detailDrawAdPositionsHasAdd: MutableList<Int> =
        mutableListOf()

    /**
     * Must be set before initDramaInfoView; setPlayer, status handling and the episode-selection
     * paths return early while it is null.
     */
    var dramaInfo : DramaInfo? = null

    /**
     * Inflates play_fragment without a parent and requires three children, throwing
     * NullPointerException with the missing resource name. Only the root and the pager go into the
     * binding; the other two lookups only check that the views exist.
     */
    override fun createViewBinding(inflater: LayoutInflater): PagerScreenBinding2 {
        val rootView = inflater.inflate(R.layout.play_fragment, null, false)
        val rootLayout = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.rootLayout)
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) + rootView.resources.getResourceName(
                    R.id.rootLayout
                )
            )
        val inflayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.inflate_collection_layout)
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) + rootView.resources.getResourceName(
                    R.id.inflate_collection_layout
                )
            )

        val llEditCollect = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.ll_edit_collect)
            ?: throw NullPointerException(
                Strings.decode(byteArrayOf()) + rootView.resources.getResourceName(
                    R.id.ll_edit_collect
                )
            )

        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        return PagerScreenBinding2(
            rootView as ConstraintLayout,
            rootLayout,
        )
    }

    /**
     * Caches the pager and its internal RecyclerView so the find* methods avoid repeated lookups.
     */
    override fun initView() {
        // Initialize the writable property with the existing view.
        mViewPager2 = binding.rootLayout
        mRecyclerView = mViewPager2?.let{ PagerUtils.getRecyclerView(it) }
    }

    /**
     * Drops the cached views so they are not held after the view is destroyed;
     * findInnerRecyclerView looks the RecyclerView up again on demand.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mViewPager2 = null
        mRecyclerView = null
    }

    /**
     * Resumes only when currentIndex points at an existing video page; getItem returns null for
     * -1, so nothing resumes before the first page is chosen.
     */
    override fun onResume() {
        super.onResume()
        val pageItem = getItem(currentIndex) ?: return
        if (pageItem.source == PlayerMarker.VIDEO) {
            playerView.onResume()
        }
    }

    /**
     * Pauses the player even when no page is selected, and reports status 1 for the loaded drama.
     */
    override fun onPause() {
        super.onPause()
        playerView.onPause()
        dramaInfo?.let {
            ixdaTraDetailPageListener?.onPlayerStatus(it, 1)
        }
    }

    /**
     * The coroutine started by the latest preDownloadUrl; each call cancels the previous one
     * before replacing it.
     */
    private var mPreloadJob: Job? = null

    /**
     * Task id returned by the last startPreload; onDestroy stops that task, and it is 0 if no
     * preload has started.
     */
    var mPreloadTaskId: Int = 0

    /**
     * Each page's anchor, overlay and layout are removed from their parents before the list is
     * cleared. Because playerView becomes the overlay of the playing page, this also detaches the
     * shared player. After that, the preload job and task are stopped and the player is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        dataList.forEach { pageItem ->
            pageItem.anchorView?.let { container ->
                (container.parent as? ViewGroup)?.removeView(container)
            }
            pageItem.overlay?.let { ad ->
                (ad.parent as? ViewGroup)?.removeView(ad)
            }
            pageItem.layout?.let { layout ->
                (layout.parent as? ViewGroup)?.removeView(layout)
            }

        }
        dataList.clear()

        mPreloadJob?.cancel()
        mPreloadJob = null

        TXVodPreloadManager.getInstance(AppUtils.getAppContext())
            .stopPreload(mPreloadTaskId)

        playerView.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Read initial playback position and cover from arguments.
        startFromIndex = arguments?.getInt(ARG_INDEX) ?: 1
        startFromSeconds = arguments?.getInt(ARG_SECONDS) ?: 0
        ownCoverUrl = arguments?.getString(ARG_COVER) ?: ""

        // The imported loadDramaInfo extension runs in lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            loadDramaInfo()
        }
    }

    /** The drama of this vid as the content SDK describes it, null when the call fails (DramaInfoLoader's load). */
    // dramaId: the drama's source id (PPOPP_2.P9999), its JOWO vid after the source type
    suspend fun fetchDramaInfo(dramaId: String): DramaInfo? = suspendCancellableCoroutine { cont ->
        JOWOSdk.requestFeedListByVidList(arrayListOf<Any?>(com.bumptech.glide.PPOPP_2.vidOf(dramaId))) { cont.resume(if (it.code == 0) it.data?.list?.firstOrNull() else null) }
    }

    /**
     * Returns -1 when the pager is not available, that is before initView or after onDestroyView.
     */
    override fun getCurrentItem(): Int {
        return findViewPager2()?.currentItem ?: -1
    }

    /**
     * True only while the player view holds a TXVodPlayer that reports it is playing.
     */
    override fun hasPlayed(): Boolean {
        val player: TXVodPlayer? = playerView.getPlayer()
        return player != null && player.isPlaying
    }

    private var mRecyclerView: RecyclerView? = null

    /**
     * Returns null for positions whose ViewHolder is not currently laid out.
     */
    override fun findViewHolderInRecyclerView(position: Int): RecyclerView.ViewHolder? {
// Delegate to findInnerRecyclerView for the actual lookup logic.
        return findInnerRecyclerView()?.findViewHolderForAdapterPosition(position)
    }

    override fun <T : View?> findViewAtPosition(viewId: Int): T? {
// Delegate to findViewAtPosition(viewId, position) for the current item.
        return findViewAtPosition(viewId, getCurrentItem())
    }

    /**
     * The cast to T is unchecked, so a view of another type fails with ClassCastException where
     * the caller uses it.
     */
    override fun <T : View?> findViewAtPosition(viewId: Int, position: Int): T? {
// Find the ViewHolder for the given position first.
        return findViewHolderInRecyclerView(position)
// Get the ViewHolder's itemView.
            ?.itemView
// Look up the view by its ID inside the itemView.
            ?.findViewById<View>(viewId) as T?
    }

    /**
     * Public control methods return early when this is true, so calls made while detached do
     * nothing.
     */
    private fun isInvalidLifecycle() =
        context == null
            || !isAdded
            || isDetached

    /**
     * Null outside the span between initView and onDestroyView.
     */
    override fun findViewPager2(): ViewPager2? = mViewPager2

    override fun findInnerRecyclerView(): RecyclerView? {
// If the writable property is not initialized, perform the search.
        if (mRecyclerView == null) {
                mRecyclerView = findViewPager2()?.let{ PagerUtils.getRecyclerView(it) }
        }
// Return the (potentially newly found) value of the property.
        return mRecyclerView
    }

    /**
     * Returns null while the fragment is not attached.
     */
    override fun findCurrentVideoTextureView(): TextureView? {
        return findRenderTextureView()
    }

    /**
     * Returns the render TextureView of the player.
     *
     * @return The TextureView, or null if the fragment is not in a valid state.
     */
    fun findRenderTextureView(): TextureView? {
// A valid lifecycle is required to proceed.
        if (isInvalidLifecycle()) {
            return null
        }
        // The TextureView comes from the shared player view, so it belongs to whichever page
        // currently holds the player.
        return playerView.findRenderTextureView()
    }


    fun setBottomExtraViewContent(view: View?, content: Any?) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    /**
     * Keeps a pool of up to two ad views. While the host activity is alive and provides a layout,
     * the first ready and unused slot is turned into a HelpLayoutView. If no slot qualifies, more
     * ads are requested. Each view obtained joins the pool and triggers addAdToViewPager. Whenever
     * the pool is still below two afterwards, preLoadNativeAds is called.
     */
    fun pullAdView() {
// Stop when the planned ad positions are known to be empty or the pool is already full.
        if (detailDrawAdPositions?.isEmpty() == true // If the list of planned ad positions is empty
            || adViews.size >= 2 // or we already have 2 or more ads in the pool,
        ) return
// Conditions are met to proceed with pulling a new ad from the provider.
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
// Proceed only if the ad provider instance is available.
        drawAdProvider?.let { provider ->
            val adHolder = provider
            // The host is held weakly; once the activity is gone, no ad view is created on this
            // call.
            val hostActivity = adHolder.host.get()
            var adView: HelpLayoutView? = null
            if (hostActivity != null) {
                AppLog.logger.tag(HostActivity.logTag)
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                // A null layout id from the episode list state means there is no layout to show an
                // ad in, so nothing is created.
                val layoutId = hostActivity.episodeListState().layoutResId()
                val createdView: HelpLayoutView? = if (layoutId != null) {
                    val isFullScreen = hostActivity.episodeListState().currentMode == LayoutMode.SECOND
// Take the first slot whose ad is loaded and not used yet (loaded = taken for a page, ready = still to show).
                    val slot = hostActivity.adSlots().firstOrNull {
                        AdSceneHelper.isReady(it.source) && !it.loaded
                    }
                    // Marking the slot loaded and not ready makes the next firstOrNull search skip
                    // it; the branch's value is whatever loadAndShow returns.
                    if (slot != null) {
                        AppLog.logger.tag(HostActivity.logTag)
                        Strings.decode(byteArrayOf())
                        val helpView = HelpLayoutView(hostActivity, null)
                        helpView.setLayoutId(layoutId)
                        FrameLayout.LayoutParams(-1, -1).gravity = 17
                        // setHelp(AdHelpListener(hostActivity, isFullScreen, helpView)): the ad layout's binder, not written
                        slot.loaded = true
                        slot.ready = false
                        AdSceneHelper.loadAndShow(hostActivity, slot.source, helpView)
                    } else {
                        AppLog.logger.tag(HostActivity.logTag)
                        Strings.decode(byteArrayOf())
                        // No ready slot: the host is asked for more ads and this call yields no
                        // view.
                        hostActivity.requestMoreAds()
                        null
                    }
                } else {
                    null
                }
                if (createdView != null) {
                    // Kept as a weak reference, so the holder's record does not keep the ad view
                    // alive.
                    adHolder.shownViews.add(WeakReference(createdView))
                    adView = createdView
                }
            }
// If an ad view was obtained, add it to the pool of available ads (adViews).
            adView?.also {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                it.hashCode()

                adViews.add(it)
// If a new ad was added, it's time to try integrating the pool into the ViewPager2.
                addAdToViewPager()
            }
        }

        if (adViews.size < 2) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            preLoadNativeAds()
        }
    }

    /**
     * Skips while the pager is moving; otherwise it passes the current episode number and
     * position, e.g. currentIndex 2 gives videoIndex 3.
     */
    private fun addAdToViewPager() {
        // Skip while the pager is scrolling.
        if (currentScrollStatus != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        preloadNativeAd(getVideoIndexByRealPosition(currentIndex), currentIndex)
    }

    fun setResolution(videoResolution: Any?) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    fun setVideoSpeed(value: Float) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    fun setMuted(isMuted: Boolean) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    /**
     * Only resumes the player view; it does not change the source or the page.
     */
    fun startPlay() {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
        playerView.onResume()
    }

    /**
     * Does the same pause and status-1 report as onPause, but only while attached.
     */
    override fun pausePlay() {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
        playerView.onPause()
        dramaInfo?.let {
            ixdaTraDetailPageListener?.onPlayerStatus(it, 1)
        }
    }

    fun stopPlay() {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    /**
     * Exits immersive mode first, which resets the progress counter and shows the controls again,
     * then seeks and tells the listener.
     */
    fun setCurrentPlayTimeSeconds(seconds: Int) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
        exitImmersiveMode()
        playerView.setCurrentPlayTimeSeconds(seconds)
        ixdaTraDetailPageListener?.onPlayCompleteState()
    }

    fun preLoadVideo(params: PreloadParams?) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    private fun preLoadNativeAds() {
    }

    fun requestStartImmersiveMode() {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
    }

    /**
     * Restores the controls and resets the counter before notifying the listener.
     */
    fun requestStopImmersiveMode() {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
        exitImmersiveMode()
        ixdaTraDetailPageListener?.onExitImmersiveMode()
    }

    /**
     * Only hides the controls; the counter is not reset, so each later progress callback at or
     * above 10 calls this again.
     */
    private fun enterImmersiveMode() {
        toggleOverlayVisibility(isVisible = false)
    }

    private fun exitImmersiveMode() {
        immersiveModeCount = 0
        toggleOverlayVisibility(isVisible = true)
    }


    /**
     * Falls back to episode 1 for positions without a page, e.g. -1 before the first selection.
     */
    private fun getVideoIndexByRealPosition(realPosition: Int) =
        getItem(realPosition)?.videoIndex ?: 1

    /**
     * Example with five pages numbered 1 to 5: videoIndex 3 gives position 2, and videoIndex 9
     * gives 0 because no page matches.
     */
    fun getRealPositionByVideoIndex(videoIndex: Int): Int {
        val position = dataList.indexOfFirst { it.videoIndex == videoIndex }
        return position.takeIf { it >= 0 } ?: 0
    }

    /**
     * Does nothing until dramaInfo is set. An episode counts as unlocked when there is no listener
     * or isEpisodeLocked returns anything but true. A locked episode is handed to the listener's
     * onEpisodeSelected instead of being played.
     */
    fun startPlayIndex(index: Int) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
        dramaInfo?.let {
            if (ixdaTraDetailPageListener == null || ixdaTraDetailPageListener?.isEpisodeLocked(it, index) != true) {
                val realPosition = getRealPositionByVideoIndex(index)
// Use `false` to avoid scrolling animations.
                binding.rootLayout.setCurrentItem(realPosition, false)
                onSelectItem(realPosition)
            } else {
                ixdaTraDetailPageListener?.onEpisodeSelected(
                    it,
                    index,
                    ActionFunction(3, this, it)
                )
            }
        }
    }

    /**
     * The offset is stored before the lock check; if the episode is locked, it stays pending until
     * the next setPlayer.
     */
    fun startPlayIndexAndTimeSeconds(index: Int, seconds: Int) {
        if (isInvalidLifecycle()) {
            Strings.decode(byteArrayOf())
            return
        }
        startFromSeconds = seconds
        startPlayIndex(index)
    }

    /**
     * Order matters: listeners are wired before pages are built, and pages are built before the
     * pager gets its adapter and first selection. Returns without effect while dramaInfo is null.
     */
    fun initDramaInfoView() {
        val drama = dramaInfo ?: return
        jowoVid = drama.vid

        setupPlayerListeners(drama)
        prepareDramaPages(drama)

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        dataList.size
        initViewPager2()
    }

    /**
     * Returns a new handler bound to this fragment each time it is called.
     */
    private fun createOnPageChangeCallback(): ViewActionHandler {
        return ViewActionHandler(this)
    }

    /**
     * Sets the pager vertical, attaches a fresh adapter and keeps three pages on each side of the
     * current one bound. It registers the page callback, submits a copy of dataList, positions the
     * pager and selects the first page. Then the ad pool is filled.
     */
    private fun initViewPager2() {
        val mDiff = DramaDiffCallback()

        val rootLayout = binding.rootLayout.also {
            it.orientation = ViewPager2.ORIENTATION_VERTICAL
        }
        viewPagerAdapter = DramaAdapter(mDiff)
        rootLayout.adapter = viewPagerAdapter
        rootLayout.offscreenPageLimit = 3
        onPageChangeCallback = createOnPageChangeCallback()
        onPageChangeCallback?.let {
            rootLayout.registerOnPageChangeCallback(it)
        }

        rootLayout.setPageTransformer { page, position ->
            if (page.id == currentIndex && position == 0f) {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
            }
        }

// Submit the initial data to the adapter.
        viewPagerAdapter?.submitList(dataList.toList())

// Set the initial page position based on startFromIndex.
        setupInitialPosition()

// Process the initial item.
        onSelectItem(currentIndex)

// 填充广告
        pullAdView()

// 预加载广告
        preLoadNativeAds()
    }

    /**
     * The callbacks capture this drama, so they keep reporting it until setupPlayerListeners runs
     * again.
     */
    private fun setupPlayerListeners(drama: DramaInfo) {
// Handle player state changes, like starting, pausing, or finishing.
        playerView.statusListener = { state, _ ->
            playerStatusChange(state)
        }

// Allow external components to intercept click events on the player view.
        playerView.interceptClick =
            ixdaTraDetailPageListener?.interceptClick()

// Report player progress changes to the hosting component.
        playerView.onProgressChanged = { current, total ->
            handlePlayerProgress(drama, current, total)
        }
    }

    /**
     * Rebuilds dataList with dramaCount pages; with a count of 0 the list stays empty and the
     * later onSelectItem returns at once. Each page's DramaPlay gets only the drama-level
     * description, name and cover.
     */
    private fun prepareDramaPages(drama: DramaInfo) {
        dataList.clear()
        val totalDramas = drama.dramaCount

        repeat(totalDramas) { index ->
            val currentIndex = index + 1
            val currentPlay = DramaPlay().apply {
                this.description = drama.description
                this.name = drama.name
                this.cover = drama.cover
            }

            // The container fills its page, and the listener's control views are stacked into it
            // in the order returned.
            val container = FrameLayout(requireContext()).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }

            // The listener is asked for control views once per episode, and each returned view is
            // added to that episode's container.
            ixdaTraDetailPageListener?.onObtainPlayerControlViews()
                ?.forEach { element ->
                    (element as? ControlViewBinder)?.let {

                        // Binder views are bound to this episode number; views whose type is
                        // HIDDEN are hidden but still added to the container.
                        it.bindControlView(this@DramaDetailFragment, drama, currentIndex)
                        if (it.getControlViewType() == ControlViewType.HIDDEN) {
                            AppUtils.hide(element)
                        }
                    }
                    container.addView(element)
                }



            // The page cover comes from the fragment arguments, not from the drama.
            val pageItem = PlaybackState2(
                videoCover = ownCoverUrl,
                layout = container,
                play = currentPlay,
                source = PlayerMarker.VIDEO,
                videoIndex = currentIndex,
                pageNum = currentIndex, // pageNum 与 videoIndex 保持一致
            )

            dataList.add(pageItem)
        }
    }


    /**
     * Example: startFromIndex 4 with pages numbered 1 to n moves the pager to position 3 and sets
     * currentIndex to 3. currentIndex is derived from startFromIndex directly, so it matches the
     * pager only while episodes are numbered consecutively from 1.
     */
    private fun setupInitialPosition() {
        if (startFromIndex > 0) {
// If a starting position is specified, scroll to that item.
            val targetPosition = getRealPositionByVideoIndex(startFromIndex)
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            binding.rootLayout.setCurrentItem(targetPosition, false)
            currentIndex = startFromIndex - 1
        } else {
// Otherwise, default to the first item.
            currentIndex = 0
            // currentSelectIndex is set here only in this branch; otherwise onSelectItem sets it.
            currentSelectIndex = 0
        }
    }

    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Shows the page's cover before starting. When the page already has a fileId, playback starts
     * right away for the current position; otherwise the episode detail is fetched first.
     */
    fun performVideoPlayback(pageItem: PlaybackState2) {
        val play = pageItem.play ?: return
        currentIvCover?.let { ViewUtils.show2(it) }

// Check if we have the direct file ID, otherwise fetch it.
        val fileId = play.fileId
        if (!fileId.isNullOrEmpty()) {
// Pause any currently playing video.
            playerView.onPause()
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
// Set the player source and start playing.
            setPlayer(pageItem, currentIndex, play.fileId, play.playerSign ?: "", play.cover ?: "")
        } else {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
// If no file ID, load the detail data, which will then trigger playback.
            loadData(pageItem, jowoVid, pageItem.videoIndex)
        }
    }

    /**
     * currentIndex is captured when the request starts. If the current page changed before the
     * result arrives, setPlayer sees a different currentIndex and ignores the result.
     */
    private fun loadData(pageItem: PlaybackState2, vid: Int, videoIndex: Int) {
        val time = System.currentTimeMillis()
        val currentIndex = currentIndex
        val loadingLayout = pageItem.layout?.let {
            ViewUtils.findViews(it, LoadingLayout::class.java).firstOrNull()
        }
        // 显示加载中
        loadingLayout?.showLoading()
        val errorLayout = pageItem.layout?.let {
            ViewUtils.findViews(it, ErrorLayout::class.java).firstOrNull()
        }

        // On failure, the loading view is hidden and the error layout is shown with a retry that
        // repeats the same request. If the page has no ErrorLayout, the failure only hides
        // loading.
        JOWOSdk.requestDramaDetail(vid, videoIndex) { result ->
            // 隐藏加载中
            loadingLayout?.hideLoading()
            if (result == null || result.code != 0) {
                Strings.decode(byteArrayOf())
                Strings.decode(byteArrayOf())
                result?.code
                Strings.decode(byteArrayOf())
                result?.message
                // 失败显示错误布局
                if (errorLayout != null) {
                    loadingLayout?.let {
                        AppUtils.hide(it)
                    }
                    ViewUtils.show2(errorLayout)
                    // 错误布局重新加载
                    AppUtils.setOnClick(errorLayout) {
                        loadData(pageItem, vid, videoIndex)
                    }
                }
                return@requestDramaDetail
            }
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
            System.currentTimeMillis()
            Strings.decode(byteArrayOf())

            // On code 0, result.data must be non-null, because its cover is read with !!.
            setPlayer(pageItem,
                currentIndex,
                result.data?.fileId ?: "",
                result.data?.playerSign ?: "",
                result.data!!.cover
            )
            // Hidden only after setPlayer returns, so a retry's error view stays until a request
            // succeeds.
            errorLayout?.let {
                AppUtils.hide(it)
            }
        }
    }

    /**
     * The first progress callback of a video hides the loading view and cover. Every callback
     * reports the current episode number and advances the immersive counter.
     */
    private fun handlePlayerProgress(drama: DramaInfo, current: Int, total: Int) {
        loadingView?.hideLoading()
        currentIvCover?.let {
            AppUtils.hide(it)
        }

        ixdaTraDetailPageListener?.onPlayProgressChanged(drama, getVideoIndexByRealPosition(currentIndex), current, total)
        // Example: on the tenth callback since the last reset, the listener is told and the
        // controls are hidden.
        if (++immersiveModeCount >= 10) {
            ixdaTraDetailPageListener?.onEnterImmersiveMode()
            enterImmersiveMode()
        }
    }

    /**
     * Moves the shared player out of its old parent and wires the page's error retry. It applies
     * the pending offset once and starts playback from the cache or the fileId. Then it marks this
     * page as holding the player, reports play info, and requests the next episode's detail so
     * that episode can be preloaded.
     */
    private fun setPlayer(
        pageItem: PlaybackState2,
        currentIndex: Int,
        fileId: String,
        playerSign: String,
        cover: String
    ) {
        val drama = dramaInfo ?: return
        // Rejects results for a page that is no longer current.
        if (this.currentIndex != currentIndex) return
// Detach the player from its current parent and pause it.
        playerView
            .let {
                (it.parent as? FrameLayout)?.removeView(it)
                it.onPause()
            }
        errorView = pageItem.layout?.let {
            ViewUtils.findViews(it, ErrorLayout::class.java).firstOrNull()
        }
        errorView?.let {
            AppUtils.setOnClick(it) {
                loadingView?.showLoading()
                loadData(pageItem, jowoVid, pageItem.videoIndex)
            }
        }

        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        // Apply the pending start offset once.
        if (startFromSeconds > 0) {
            playerView.setStartTime(startFromSeconds)
            startFromSeconds = 0 // Reset after use
        } else {
            playerView.setStartTime(0)
        }
        // A cached fileId plays the stored string with the cover; otherwise the fileId and
        // signature are passed to the player.
        if (concurrentCache.containsKey(fileId)) {
            playerView.play(concurrentCache[fileId]!!, cover)
        } else {
            playerView.play(fileId, playerSign, cover)
        }
        val videoIndex = getVideoIndexByRealPosition(currentIndex)
        updateDataListAndAdapter(pageItem, videoIndex)

        playerView.onClickPause = {
            exitImmersiveMode()
            ixdaTraDetailPageListener?.onExitImmersiveMode()
        }
        // Reports a single resolution, SuperHigh, as both the list and the current choice.
        ixdaTraDetailPageListener?.onVideoPlayInfo(
            drama,
            PSSDK.VideoPlayInfo(
                arrayOf(
                    Resolution.SuperHigh),
                    Resolution.SuperHigh
                )
            )
        loadingView?.showLoading()
        currentIvCover?.let { ViewUtils.show2(it) }

        // Example: currentIndex 2 gives videoIndex 3, so the request is for episode 4.
        JOWOSdk.requestDramaDetail(jowoVid, videoIndex + 1) { result ->
            setPlayerResult(result)
        }

    }

    /**
     * Failed results are ignored; on code 0, data must be non-null, because its fileId and
     * signature are read with !!.
     */
    private fun setPlayerResult(result: Result<DramaPlay?>?) {
        if (result == null || result.code != 0) return
        preDownloadUrl(VOD_APP_ID, result.data!!.fileId, result.data!!.playerSign)

    }

    /**
     * Clears overlay and isActive on every item, then replaces the current position with a new
     * item whose overlay is playerView, so only that entry carries the player. The adapter
     * receives a fresh copy of the list.
     */
    private fun updateDataListAndAdapter(pageItem: PlaybackState2, videoIndex: Int) {
        dataList.forEach {
            it.overlay = null
            it.isActive = false
        }
        flCover = pageItem.layout
        val newItem = PlaybackState2(
            videoCover = ownCoverUrl,
            play = pageItem.play,
            videoIndex = videoIndex,
            pageNum = pageItem.pageNum,
            source = PlayerMarker.VIDEO,
            anchorView = pageItem.anchorView,
            overlay = playerView,
            layout = pageItem.layout,
        )
        // Guards the write so a currentIndex of -1 or past the end does not replace any entry.
        if (currentIndex >= 0 && currentIndex < dataList.size) {
            dataList[currentIndex] = newItem
        }
        viewPagerAdapter?.submitList(dataList.toMutableList())
    }

    /**
     * Points the player cache at the app's external files directory when one exists, and sets the
     * maximum cache size to 5000. It then cancels the previous preload job, starts a new one on
     * the IO dispatcher, and records the returned task id for onDestroy.
     */
    private fun preDownloadUrl(appId: Int, fileId: String, playerSign: String) {
        AppUtils.getAppContext().applicationContext.getExternalFilesDir(null)?.path?.let {
            TXPlayerGlobalSetting.setCacheFolderPath(it + Strings.decode(byteArrayOf()))
            // 设置最大缓存数
            TXPlayerGlobalSetting.setMaxCacheSize(5000)
        }
        val downloadManager = TXVodPreloadManager.getInstance(AppUtils.getAppContext())
        // Discards exceptions from the preload coroutine so a failing startPreload does not crash
        // the app.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        }
        mPreloadJob?.cancel()
        mPreloadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            mPreloadTaskId = downloadManager.startPreload(TXPlayInfoParams(appId, fileId, playerSign), 1f, 0L, null)

        }
    }

    private fun preloadNativeAd(videoIndex: Int, realPosition: Int) {
    }

    /**
     * Maps numeric player states to handlers: 1 is forwarded, 2 is playing, 3 is completion, 4
     * shows the error view, 7 is the first frame, 8 shows loading and 9 hides it. Other values and
     * states before dramaInfo is set are ignored.
     */
    private fun playerStatusChange(statusNum: Int) {
        val drama = dramaInfo ?: return
        when (statusNum) {
            1 -> {
                ixdaTraDetailPageListener?.onPlayerStatus(drama,statusNum)
            }
            2 ->{
                handleVideoPlaying(drama,statusNum)
            }
            3 -> {
                handleVideoComplete(drama)
            }
            4 -> {
                errorView?.let {
                    ViewUtils.show2(it)
                }
            }
            7 -> {
                handleVideoFirstFrame(drama)
            }
            8 -> {
                loadingView?.showLoading()
            }
            9 -> {
                loadingView?.hideLoading()
            }
        }
    }

    /**
     * Example with five pages: at currentIndex 3 the episode is reported and the pager animates to
     * position 4; at currentIndex 4 it is only reported.
     */
    private fun handleVideoComplete(drama: DramaInfo) {
        if (currentIndex < dataList.size - 1) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())

            ixdaTraDetailPageListener?.onEpisodeClicked(drama, getVideoIndexByRealPosition(currentIndex))

            // 使用标准的 setCurrentItem 切换到下一页
            binding.rootLayout.setCurrentItem(currentIndex + 1, true)
        } else if (currentIndex == dataList.size - 1) {
            ixdaTraDetailPageListener?.onEpisodeClicked(drama, getVideoIndexByRealPosition(currentIndex))
        }
    }

    /**
     * Reports the read progress for the current episode, hides the loading view and cover, and
     * tells the listener about the first frame and an immersive-mode exit; the counter and
     * controls are left as they are.
     */
    private fun handleVideoFirstFrame(drama: DramaInfo) {
        val videoIndex = getVideoIndexByRealPosition(currentIndex)
        JOWOSdk.requestReadProgress(jowoVid, videoIndex)
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        currentIvCover?.hashCode()
        loadingView?.hideLoading()
        currentIvCover?.let { AppUtils.hide(it) }
        ixdaTraDetailPageListener?.onFirstFrame(drama, videoIndex)
        ixdaTraDetailPageListener?.onExitImmersiveMode()

    }

    /**
     * Forwards the status, then rebinds the page's first ToggleImageView to the current episode so
     * its state follows the playing video.
     */
    private fun handleVideoPlaying(drama: DramaInfo, statusNum: Int) {
        ixdaTraDetailPageListener?.onPlayerStatus(drama, statusNum)
        getItem(currentIndex)?.takeIf { it.source == PlayerMarker.VIDEO }
            ?.layout
            ?.let {
                ViewUtils.findViews(it, ToggleImageView::class.java)
                    .firstOrNull()
                    ?.bindControlView(this, drama, getVideoIndexByRealPosition(currentIndex))
            }
    }

    /**
     * Stores the page's loading, error and cover views in fields that later status handlers use,
     * then checks the lock. A locked episode pauses the player and goes to the listener's
     * onEpisodeSelected instead of playing.
     */
    private fun showVideo(pageItem: PlaybackState2) {
        val drama = dramaInfo ?: return

// Find and show the loading indicator, then find the error layout.
        loadingView = pageItem.layout?.let {
            ViewUtils.findViews(it, LoadingLayout::class.java).firstOrNull()
        }
        loadingView?.showLoading()

        errorView = pageItem.layout?.let {
            ViewUtils.findViews(it, ErrorLayout::class.java).lastOrNull()
        }
// Find the cover image.
        currentIvCover = pageItem.layout?.let {
            ViewUtils.findViews(it, AppCompatImageView::class.java)
                .lastOrNull()
        }
        Strings.decode(byteArrayOf())
        Strings.decode(byteArrayOf())
        currentIvCover?.hashCode()
        // Shadows the field: this local holds the 1-based episode number, not the pager position.
        val currentIndex = getVideoIndexByRealPosition(currentIndex)
// Check if the current video requires a special playback flow.
        val mode = ixdaTraDetailPageListener
        if (mode == null || !mode.isEpisodeLocked(drama, currentIndex)) {
            performVideoPlayback(pageItem)
        } else {
            playerView.onPause()
// Notify external listener about episode selection.
            ixdaTraDetailPageListener?.onEpisodeSelected(drama, currentIndex, AdMode(this, pageItem,
                false, 26))
        }
    }

    /**
     * Acts only on direct children of the current page's layout that are one of the four control
     * types. Alpha and enabled state are changed together with visibility, so hidden controls also
     * ignore input.
     */
    private fun toggleOverlayVisibility(isVisible: Boolean) {
        val currentLayout = getItem(currentIndex)?.layout ?: return

        currentLayout.children.forEach { childView ->
            val isTarget = childView is ToggleImageView ||
                    childView is ChooseIndexButton ||
                    childView is AnimatedControlView||
                    childView is DramaProgressView

            if (isTarget) {
                if (isVisible) {
                    ViewUtils.show2(childView)

// Reset alpha and state.
                    childView.alpha = 1f
                    childView.isEnabled = true
                } else {
                    AppUtils.hide(childView)

// Set alpha to 0 and disable interaction.
                    childView.alpha = 0f
                    childView.isEnabled = false
                }
            }
        }
    }

    /**
     * Returns null for any position outside dataList, including -1.
     */
    fun getItem(position: Int) = dataList.getOrNull(position)

    /**
     * Records position, but the page acted on is read from currentIndex, so currentIndex must
     * already point at the selected page. Video pages resume the player and start showVideo; other
     * pages pause it.
     */
    fun onSelectItem(position: Int) {
        currentSelectIndex = position
        val pageItem = getItem(currentIndex) ?: return

        val videoIndex = pageItem.videoIndex
        val source = pageItem.source
        // Reports the pager position, the page type and the page number to the listener before any
        // playback starts.
        ixdaTraDetailPageListener?.onPageSelected(currentIndex, source, pageItem.pageNum)

        if (source == PlayerMarker.VIDEO) {
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
// It's a video page, so we act on the player.
            playerView.onResume()
            showVideo(pageItem)
// Preload the native ad for this page.
            preloadNativeAd(videoIndex, currentIndex)
        } else {
// It's a non-video page, so ensure the player is paused.
            playerView.onPause()
            Strings.decode(byteArrayOf())
            Strings.decode(byteArrayOf())
        }
    }

}
