/*
 * Hosts a vertically paged episode player in which a ViewPager2 backed by IxdaTraAdapter shows one
 * episode or one inserted ad per page, and forwards playback events from the adapter's view
 * holders to the host's DetailPageListener. setData must run before onCreateView; without a
 * config, onCreateView returns the bare layout and calls that need the adapter do nothing. Page
 * changes arrive through PageChangeListener at onViewPagePageSelected, which swaps the active
 * holder, updates the title and inserts draw ads at slots chosen in setupAdProvider. A main-looper
 * Handler delays entry into immersive mode, which hides the top bar and in-page texts. Play URLs
 * are fetched in batches through EpisodeRequester, and mRequestedIndexSet keeps an episode from
 * being requested twice.
 */
package com.lanlador.sdk.ixdatra.internal

import app.dialog.LayoutSetupLambda as AdBindHelper
import adactions.PromoAdCloseListener
import app.ixdatra.actions.AdsCoordinator as AdCacheManager
import adconfig.AdUnits
import adkit.AdPromptView
import ixdatra.SceneSlot as CachedAd
import app.eltario.LayoutMode
import adunits.AdLoader
import adunits.NativeAdView
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanlador.sdk.R
import com.lanlador.sdk.action.VideoFragmentViewAction
import com.lanlador.sdk.ixdatra.api.view.PSFrameLayout
import com.ss.ttvideoengine.Resolution
import app.loader.DetailCallback
import core.EpisodeRequester
import app.loader.FailureTask
import app.loader.ImmersiveTask
import app.loader.PageChangeListener
import app.loader.PlayCallbackAdapter
import core.PreloadHelper
import app.loader.RequestCounter
import app.holder.EmptyRegistry as SdkLog
import app.loader.TaskDispatcher
import app.loader.UiUpdateTask
import core.VideoItem
import core.videoInfo
import fenteren.surgenc.advanndin.timatter.ManseeActivity
import defaults.DefaultDetailPageListener
import drawads.AdMode
import app.holder.EmptyRegistry
import model.AdInfo
import model.AdState
import providers.adHost
import model.BindContext
import model.BottomExtraViewConfig
import model.DetailPageConfigBuilder
import model.DetailPageListener
import model.DetailResult
import model.Episode
import model.EpisodeListState
import model.FetchedVideoInfo
import model.PlayError
import model.PlayerItem
import model.PreloadListener
import model.VideoInfo
import model.autoPlayNext
import model.currentWhichItem
import model.episodeIndex
import model.hideTopBar
import model.immersiveModeDelayMillis
import model.ixdaTraId
import model.showBottomExtraView
import model.startPlayTimeOffset
import model.textTypefaces
import model.textVisibleFlags
import model.totalEpisodes
import org.json.JSONObject
import page.AdItem
import app.items.BaseIxdaTraViewHolder
import page.EpisodeItem
import page.PlayerViewHolder
import app.items.IxdaTraAdapter
import app.items.IxdaTraPageView
import app.items.ViewHolderDestroyer
import providers.AdHost
import app.text.Strings
import viewutils.ViewPagerUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 短剧详情页 Fragment，内部实现类。包含核心的 ViewPager2 和视频播放逻辑。
 */
open class PremiumIxdaTraDetailFragment : BindContext(), Handler.Callback,
    IxdaTraPageView, VideoFragmentViewAction {

    /**
     * Series data given to setData. Many public calls return early while it is null, both before
     * setData and after onDestroy clears it.
     */
    private var mPremiumIxdaTra: Episode? = null
    /**
     * Page config. currentWhichItem is a 1-based episode number, and requestStartPlayIndex
     * rewrites it and startPlayTimeOffset in single-item mode.
     */
    private var mDetailPageConfig: EpisodeListState? = null
    private var mDetailPageListener: DetailPageListener? = null
    /**
     * Created in onCreateView and released in onDestroy. Calls made outside that window find it
     * null and skip their work.
     */
    private var mPlayPageAdapter: IxdaTraAdapter? = null

    private var mViewPager2: ViewPager2? = null
    private var mRecyclerView: RecyclerView? = null
    private var mTitleTV: TextView? = null
    private var mCloseView: View? = null
    private var mBottomViewContainer: FrameLayout? = null
    private var mBottomViewHintView: TextView? = null

    /**
     * True from onResume until onPause. isPageVisible reports it, and startImmersiveMode refuses
     * to run while it is false.
     */
    private var mIsFragmentVisible = false
    /**
     * Created by setupAdProvider only when the config has an adHost. Later code always casts it to
     * AdMode.
     */
    private var mDrawAdProvider: AdState? = null

    /**
     * Stored so isMute can report it to holders and setMuted can apply it to the current holder.
     */
    private var mIsMute = false
    /**
     * Kept across episodes: onIxdaTraPlayed reapplies any value other than 1 to each newly played
     * holder.
     */
    private var mVideoPlaySpeed = 1f
    /**
     * Makes initData run only on the first onResume, so the initial page jump happens once, after
     * the views exist.
     */
    private var mIsDataInitialized = false
    private var mHasReportControlViewAddEvent = false

    /**
     * 1-based episode whose first playback should start at startPlayTimeOffset instead of at zero.
     */
    private var mResumeProgressEpisodeIndex = 0
    /**
     * Turns true at the first playing state of mResumeProgressEpisodeIndex. From then on
     * getVideoStartTimeSeconds returns 0, so the offset is used only once per request.
     */
    private var mHasResumeProgressAtFirstPlay = false

    /**
     * Main-looper handler with this fragment as callback. Its only message starts immersive mode
     * after the configured delay.
     */
    private val mHandler = Handler(Looper.getMainLooper(), this)

    private var mIsImmersiveMode = false
    /**
     * Computed in setData. While true, immersive mode is never scheduled and never stopped.
     */
    private var mAreAllTextsHidden = false

    /**
     * Set to true only through setManualControlImmersiveMode and never reset here. Once set, it
     * blocks automatic scheduling and unforced exits.
     */
    private var mIsManualControlImmersiveMode = false

    /**
     * Episode indexes that must not be asked about again: the listener either said they need no
     * block, or an ad unlocked them.
     */
    private val mUnlockedIndexSet: MutableSet<Int> = HashSet()
    /**
     * Ad slots, each stored as a flagged key minus one and compared with 1-based episode indexes.
     * A slot is removed as soon as its ad page is inserted.
     */
    private val mDrawAdIndexSet = HashSet<Int>()
    /**
     * Slots whose preload has already been requested, so each slot calls showFirstUnlockedItem at
     * most once.
     */
    private val mDrawAdHasNotifyPreloadIndexSet = HashSet<Int>()
    /**
     * One AdItem per slot index, reused if the same slot is inserted again.
     */
    private val mDrawAdIndexAndItems = HashMap<Int, AdItem>()

    /**
     * Episode indexes already included in a play-URL request. The set is handed to every
     * DetailCallback, hence the synchronized wrapper.
     */
    private val mRequestedIndexSet = Collections.synchronizedSet(HashSet<Int>())

    /**
     * SystemClock.elapsedRealtime at which each episode's page was last shown, keyed by episode
     * index.
     */
    private val mVideoPageShowStartTimes = ConcurrentHashMap<Int, Long>()

    /**
     * Random per instance, so each fragment has its own play session id.
     */
    private val mPlaySessionId: String

    /**
     * Page most recently set by code. setViewPageItem records it and onViewPagePageSelected resets
     * it to -1.
     */
    private var mLastManualSetPagePos = -1

    /**
     * Registered in onCreateView and unregistered in onDestroyView. It calls back into
     * onViewPagePageSelected through the companion accessor.
     */
    private val mPageChangeCallback = PageChangeListener(this)

    init {
        RequestCounter.sequence
        mPlaySessionId = UUID.randomUUID().toString()
    }

    /**
     * Called from onDestroyView so the fragment keeps no destroyed views. Clearing mRecyclerView
     * makes findInnerRecyclerView resolve it again for a new view.
     */
    private fun clearViewReferences() {
        mCloseView = null
        mTitleTV = null
        mBottomViewContainer = null
        mBottomViewHintView = null
        mViewPager2 = null
        mRecyclerView = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RequestCounter.sequence
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        RequestCounter.sequence
        val root = inflater.inflate(R.layout.psdk_fragment_short_play_detail, container, false)
        // setData has not run, so the layout is returned without adapter, pager or listeners.
        if (mDetailPageConfig == null) {
            return root
        }

        mViewPager2 = root.findViewById(R.id.psdk_view_pager_2)
        // The adapter reads the series data and config given to setData and calls back into this
        // fragment as its page view.
        mPlayPageAdapter = IxdaTraAdapter(mPremiumIxdaTra, mDetailPageConfig, this)
        mViewPager2!!.adapter = mPlayPageAdapter
        mViewPager2!!.registerOnPageChangeCallback(mPageChangeCallback)
        // The ViewPager2's inner RecyclerView is cached for holder lookups by adapter position.
        mRecyclerView = ViewPagerUtils.getRecyclerView(mViewPager2)

        val ppsFl = root.findViewById<PSFrameLayout>(R.id.psdk_pps_fl)
        ppsFl.fragment = this
        ppsFl.viewPager = mViewPager2
        ppsFl.adapter = mViewPager2!!.adapter

        mTitleTV = root.findViewById(R.id.psdk_tv_title)

        mCloseView = root.findViewById(R.id.psdk_iv_close)
        mBottomViewContainer = root.findViewById(R.id.psdk_fl_bottom_view_container)

        // Must run after mCloseView and mTitleTV are found, because it dereferences both with !!.
        setupTitleAndCloseView()

        if (mDetailPageConfig != null) {
            mBottomViewContainer!!.visibility =
                if (mDetailPageConfig!!.showBottomExtraView) View.VISIBLE else View.GONE
        }

        return root
    }

    /**
     * Slot 1 of the text config maps is the title. A size of -1 or a color of 0 means unset and
     * keeps the layout's style.
     */
    private fun setupTitleAndCloseView() {
        if (mDetailPageConfig == null) {
            return
        }

        // A hidden top bar, or a title flag set to false, hides both the close button and the
        // title. A missing flag counts as visible.
        if (mDetailPageConfig!!.hideTopBar || !mDetailPageConfig!!.textVisibleFlags.get(1, true)) {
            mCloseView!!.visibility = View.GONE
            mTitleTV!!.visibility = View.GONE
            return
        }

        val textSize = mDetailPageConfig!!.textSizes.get(1, -1)
        if (textSize > 0) {
            mTitleTV!!.textSize = textSize.toFloat()
        }

        val textColor = mDetailPageConfig!!.textColors.get(1, 0)
        if (textColor != 0) {
            mTitleTV!!.setTextColor(textColor)
        }

        val textTypeface = mDetailPageConfig!!.textTypefaces.get(1, null) as Typeface?
        if (textTypeface != null) {
            mTitleTV!!.typeface = textTypeface
        }

        // Closing finishes the hosting activity, not only this fragment.
        mCloseView!!.setOnClickListener({ view ->
            mDetailPageConfig!!
            val activity = getActivity()
            activity?.finish()
        })
    }

    /**
     * Must be called before onCreateView. A null episode list becomes empty, and a null config or
     * listener is replaced by a default.
     */
    fun setData(detailData: Episode, config: EpisodeListState?, listener: DetailPageListener?) {
        mPremiumIxdaTra = detailData
        if (detailData.episodes == null) {
            detailData.episodes = ArrayList()
        }
        mDetailPageConfig = config ?: EpisodeListState(DetailPageConfigBuilder())

        // A start item outside 1..totalEpisodes falls back to 1; for example, 0 or totalEpisodes+1
        // both become 1.
        if (mDetailPageConfig!!.currentWhichItem <= 0 ||
            mDetailPageConfig!!.currentWhichItem > detailData.totalEpisodes
        ) {
            mDetailPageConfig!!.currentWhichItem = 1
        }

        // The chosen start episode also receives startPlayTimeOffset the first time it plays.
        mResumeProgressEpisodeIndex = mDetailPageConfig!!.currentWhichItem
        mDetailPageListener = listener ?: DefaultDetailPageListener()

        // Texts count as hidden only when the title and both other text slots are switched off
        mAreAllTextsHidden = !(mDetailPageConfig!!.textVisibleFlags.get(1, true) ||
                mDetailPageConfig!!.textVisibleFlags.get(2, true) ||
                mDetailPageConfig!!.textVisibleFlags.get(3, true))

        val playSingleItem = mDetailPageConfig!!.playSingleItem
        RequestCounter.sequence
        // Runs after the config is set, since it reads the adHost and display mode from it.
        setupAdProvider()
    }

    /**
     * Fills mDrawAdIndexSet only in DRAW_FEED or DRAW_LOCKED mode. Each flag key with value 1
     * becomes key-1, kept only if it lies in 1..totalEpisodes-1. For example, flags {3:1, 1:1,
     * 5:0} give [2, 0], which sorts to [0, 2] and leaves {2}.
     */
    private fun setupAdProvider() {
        if (mDetailPageConfig == null || mDetailPageConfig!!.adHost == null) {
            return
        }

        // Precondition: the ad host's activity is a ManseeActivity, otherwise the cast throws.
        val manseeActivity = mDetailPageConfig!!.adHost!!.hostActivity as ManseeActivity
        val displayMode = manseeActivity.config.currentMode

        val drawAdIndexList: MutableList<Int> = ArrayList()

        if ((displayMode == LayoutMode.DRAW_FEED || displayMode == LayoutMode.DRAW_LOCKED) && manseeActivity.episodeAdFlags.size() > 0) {
            val syncCache = manseeActivity.episodeAdFlags
            for (i in 0..<syncCache.size()) {
                val episodeIndex = syncCache.keyAt(i)
                if (syncCache.valueAt(i) == 1) {
                    drawAdIndexList.add(episodeIndex - 1)
                }
            }
        }

        if (!drawAdIndexList.isEmpty()) {
            drawAdIndexList.removeIf(Objects::isNull)
            if (!drawAdIndexList.isEmpty()) {
                Collections.sort(drawAdIndexList)
                var lastIndex: Int? = null
                for (index in drawAdIndexList) {
                    if (index > 0 && index < mPremiumIxdaTra!!.totalEpisodes) {
                        if (lastIndex == null || lastIndex != index) {
                            mDrawAdIndexSet.add(index)
                            lastIndex = index
                        }
                    }
                }
            }
        }

        // The provider is created whenever an adHost exists, even if no ad slots were found.
        val argument = mDetailPageConfig!!.adHost
        mDrawAdProvider = AdMode(
            argument!!.hostActivity as ManseeActivity, argument, false
        )
    }

    /**
     * The fragment is marked visible before the data checks, so isPageVisible is true even when
     * nothing is set up.
     */
    override fun onResume() {
        super.onResume()
        RequestCounter.sequence
        mIsFragmentVisible = true
        if (mPremiumIxdaTra == null || mPlayPageAdapter == null) {
            return
        }

        if (!mIsDataInitialized) {
            // The first resume jumps to the configured start page.
            initData()
        }

        val currentEpisode = mPlayPageAdapter!!.getCurrentEpisode()
        if (currentEpisode != null) {
            // Restarts the show timer of the visible episode each time the fragment resumes.
            mVideoPageShowStartTimes[currentEpisode.videoInfo.episodeIndex] = SystemClock.elapsedRealtime()
        }

        val currentViewHolder = mPlayPageAdapter!!.currentViewHolder
        currentViewHolder?.onVHShow()

        // This instance becomes the one returned by getCurrentActive.
        sCurrent = WeakReference<PremiumIxdaTraDetailFragment>(this)
    }

    /**
     * The flag is set before the check, so a missing pager or config still counts as initialized.
     * currentWhichItem is 1-based, hence the -1, with no scroll animation.
     */
    private fun initData() {
        mIsDataInitialized = true
        if (mViewPager2 != null && mDetailPageConfig != null) {
            mViewPager2!!.setCurrentItem(mDetailPageConfig!!.currentWhichItem - 1, false)
        }
    }

    override fun onPause() {
        super.onPause()
        RequestCounter.sequence
        mIsFragmentVisible = false
        if (mPremiumIxdaTra == null || mPlayPageAdapter == null) {
            return
        }
        // A pending immersive entry must not fire while the page is hidden.
        mHandler.removeMessages(MSG_IMMERSIVE_MODE_START)
        val currentViewHolder = mPlayPageAdapter!!.currentViewHolder
        currentViewHolder?.onPause()
    }

    /**
     * The pager is unregistered and its adapter detached, but mPlayPageAdapter itself is kept
     * until onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        if (mViewPager2 != null) {
            mViewPager2!!.unregisterOnPageChangeCallback(mPageChangeCallback)
            mViewPager2!!.adapter = null
        }
        clearViewReferences()
    }

    /**
     * Destroys every laid-out holder and resets the adapter's selection. It then clears all
     * per-session sets and maps, detaches ad views from their parents and drops the data.
     */
    override fun onDestroy() {
        super.onDestroy()
        RequestCounter.sequence
        mHandler.removeCallbacksAndMessages(null)
        if (mPlayPageAdapter != null) {
            val adapter = mPlayPageAdapter!!
            val viewHolders = adapter.layoutViewHolders
            viewHolders.forEach(ViewHolderDestroyer())
            viewHolders.clear()
            adapter.currentViewHolder = null
            adapter.currentPosition = -1
            mPlayPageAdapter = null
        }
        // Clears the global pointer only if it still points to this instance, so a newer
        // fragment's registration survives.
        if (sCurrent != null && this === sCurrent!!.get()) {
            sCurrent = null
        }
        mDrawAdIndexSet.clear()
        mDrawAdHasNotifyPreloadIndexSet.clear()
        mDrawAdIndexAndItems.clear()

        mRequestedIndexSet.clear()

        mVideoPageShowStartTimes.clear()

        if (mDrawAdProvider != null) {
            val adHost = (mDrawAdProvider as AdMode).adHost as AdHost
            for (itemView in adHost.adViews) {
                val parent = itemView.parent
                if (parent is ViewGroup) {
                    parent.removeView(itemView)
                }
            }
            mDrawAdProvider = null
        }

        mDetailPageListener = null
        mDetailPageConfig = null
        mPremiumIxdaTra = null
    }

    override fun onProgressChange(detailData: Episode, videoIndex: Int, durationSeconds: Int, playPositionSeconds: Int) {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onProgressChange(
                detailData, videoIndex, durationSeconds, playPositionSeconds
            )
        }
    }

    /**
     * State 1 schedules immersive entry and uses up the resume offset if this is the resume
     * episode. Any other state cancels the timer and leaves immersive mode unless manual control
     * is on.
     */
    override fun onVideoPlayStateChanged(detailData: Episode, videoIndex: Int, playerState: Int) {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onVideoPlayStateChanged(detailData, videoIndex, playerState)
        }

        if (isActivityNotSafe()) {
            return
        }

        when (playerState) {
            1 -> {
                scheduleEnterImmersiveMode()
                if (mDetailPageConfig != null && !mHasResumeProgressAtFirstPlay &&
                    mResumeProgressEpisodeIndex == videoIndex
                ) {
                    mHasResumeProgressAtFirstPlay = true
                }
            }
            else -> {
                mHandler.removeMessages(MSG_IMMERSIVE_MODE_START)
                doStopImmersiveMode(false)
            }
        }
    }

    override fun onVideoPlayCompleted(detailData: Episode, videoIndex: Int) {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onVideoPlayCompleted(detailData, videoIndex)
        }
        if (isActivityNotSafe()) {
            return
        }

        // Auto-advance needs autoPlayNext on and single-item mode off. The next page may be an
        // inserted ad page, since it moves by page, not by episode.
        if (mDetailPageConfig != null && mDetailPageConfig!!.autoPlayNext &&
            !mDetailPageConfig!!.playSingleItem && mPlayPageAdapter != null
        ) {
            val currentIndex = mViewPager2!!.currentItem
            val maxIndex = mPlayPageAdapter!!.items.size - 1
            // The last page does not advance.
            if (currentIndex < maxIndex) {
                setViewPageItem(currentIndex + 1, true)
                doStopImmersiveMode(false)
            }
        }
    }

    override fun onOverScroll(max: Int) {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onOverScroll(max)
        }
    }

    /**
     * Without a listener nothing is blocked. A "not blocked" answer is cached in
     * mUnlockedIndexSet, but a "blocked" answer is not, so the listener is asked again on the next
     * call.
     */
    override fun isNeedBlock(detailData: Episode, index: Int): Boolean {
        if (mDetailPageListener == null) {
            return false
        }
        if (mUnlockedIndexSet.contains(index)) {
            return false
        }
        val isNeedBlock = mDetailPageListener!!.isNeedBlock(detailData, index)
        if (!isNeedBlock) {
            mUnlockedIndexSet.add(index)
        }
        return isNeedBlock
    }

    override fun isPageVisible(): Boolean {
        return mIsFragmentVisible
    }

    override fun isMute(): Boolean {
        return mIsMute
    }

    override fun onItemSelected(position: Int, item: PlayerItem, showCount: Int) {
        RequestCounter.sequence
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onItemSelected(position, item, showCount)
        }
    }

    /**
     * Returns the listener's views unchanged. The flag only records that a non-empty list was
     * returned once.
     */
    override fun onObtainPlayerControlViews(): MutableList<View>? {
        if (mDetailPageListener == null) {
            return null
        }
        val views = mDetailPageListener!!.onObtainPlayerControlViews()
        if (views != null && !views.isEmpty() && !mHasReportControlViewAddEvent) {
            mHasReportControlViewAddEvent = true
        }
        return views
    }

    override fun onIxdaTraPlayed(detailData: Episode, videoIndex: Int, videoInfo: VideoInfo) {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onIxdaTraPlayed(detailData, videoIndex, videoInfo)
        }

        // A non-default speed from setVideoSpeed is applied again to the holder that just started
        // playing.
        val speed = mVideoPlaySpeed
        if (speed != 1f) {
            val adapter = mPlayPageAdapter
            if (adapter != null) {
                val currentViewHolder = adapter.currentViewHolder
                currentViewHolder?.setVideoSpeed(speed)
            }
        }
        if (mViewPager2 != null) {
            // Page swiping is enabled once an episode actually plays.
            mViewPager2!!.isUserInputEnabled = true
        }
        RequestCounter.sequence
    }

    override fun onVideoInfoFetched(detailData: Episode, videoIndex: Int, videoInfo: FetchedVideoInfo) {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onVideoInfoFetched(detailData, videoIndex, videoInfo)
        }
    }

    /**
     * Without a listener a failure counts as not handled.
     */
    override fun onPlayFailed(error: PlayError): Boolean {
        return mDetailPageListener != null && mDetailPageListener!!.onPlayFailed(error)
    }

    override fun getFragment(): BindContext? {
        return this
    }

    override fun onEnterImmersiveMode() {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onEnterImmersiveMode()
        }
    }

    override fun onExitImmersiveMode() {
        if (mDetailPageListener != null) {
            mDetailPageListener!!.onExitImmersiveMode()
        }
    }

    // The host's listener shows the unlock ad; once unlocked the episode stays open
    override fun showAdIfNeed(detailData: Episode, index: Int, adInfo: AdInfo) {
        mDetailPageListener?.showAdIfNeed(detailData, index) {
            mUnlockedIndexSet.add(index)
            adInfo.onIxdaTraUnlocked()
        }
    }

    /**
     * Resolves the item to its series data and 1-based episode index, then uses the unlock flow
     * above.
     */
    override fun showAdIfNeed(playItem: VideoItem, adInfo: AdInfo) {
        showAdIfNeed(playItem.ixdaTraInfo, playItem.videoInfo.episodeIndex, adInfo)
    }

    /**
     * Immersive changes are queued as ImmersiveTask, with 0 to start and 1 to stop, through
     * TaskDispatcher instead of being applied directly.
     */
    override fun requestStartImmersiveMode() {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        TaskDispatcher.dispatch(ImmersiveTask(this, 0), false)
    }

    override fun requestStopImmersiveMode() {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        TaskDispatcher.dispatch(ImmersiveTask(this, 1), false)
    }

    /**
     * Takes a 1-based episode number and starts it from time 0.
     */
    override fun startPlayIndex(playIndex1Base: Int) {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        requestStartPlayIndex(playIndex1Base, 0, false)
    }

    override fun startPlayIndexAndTimeSeconds(playIndex1Base: Int, timeSeconds: Int) {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        requestStartPlayIndex(playIndex1Base, timeSeconds, false)
    }

    /**
     * Rejects episode numbers outside 1..totalEpisodes and clamps negative times to 0. If the
     * requested episode is already current, it only seeks: for example, asking for episode 3 at
     * -5s while episode 3 is playing seeks to 0.
     */
    private fun requestStartPlayIndex(which: Int, timeSeconds: Int, smoothScroll: Boolean) {
        val detailData = mPremiumIxdaTra
        if (detailData == null || mPlayPageAdapter == null || mDetailPageConfig == null) {
            return
        }

        if (which <= 0 || which > detailData.totalEpisodes) {
            RequestCounter.sequence
            return
        }
        val validTimeSeconds = Math.max(0, timeSeconds)
        val currentEpisode = mPlayPageAdapter!!.getCurrentEpisode()
        if (currentEpisode != null && currentEpisode.videoInfo.episodeIndex == which) {
            setCurrentPlayTimeSeconds(validTimeSeconds)
            return
        }

        // In single-item mode there is only page 0, so its item is rebuilt from the updated config
        // and rebound rather than scrolled to.
        if (mDetailPageConfig!!.playSingleItem) {
            mResumeProgressEpisodeIndex = which
            mDetailPageConfig!!.currentWhichItem = which
            mDetailPageConfig!!.startPlayTimeOffset = validTimeSeconds
            mHasResumeProgressAtFirstPlay = false
            mPlayPageAdapter!!.buildItems(mPremiumIxdaTra)
            mPlayPageAdapter!!.notifyItemChanged(0)
            return
        }

        // Page positions differ from episode numbers once ad pages are inserted, so the adapter
        // maps the episode to its page.
        val pagePosition = mPlayPageAdapter!!.findPositionByEpisodeIndex(which)

        if (pagePosition < 0) {
            RequestCounter.sequence
            return
        }

        mResumeProgressEpisodeIndex = which
        mDetailPageConfig!!.startPlayTimeOffset = validTimeSeconds
        // Resetting the flag lets getVideoStartTimeSeconds hand the new offset to the target
        // episode's first play.
        mHasResumeProgressAtFirstPlay = false
        setViewPageItem(pagePosition, smoothScroll)
        doStopImmersiveMode(false)
    }

    override fun stopPlay() {
        RequestCounter.sequence
        if (mPremiumIxdaTra == null || mPlayPageAdapter == null) {
            return
        }
        if (isActivityNotSafe()) {
            return
        }
        val currentViewHolder = mPlayPageAdapter!!.currentViewHolder
        currentViewHolder?.stop()
    }

    override fun setResolution(resolution: Resolution?) {
        RequestCounter.sequence
        if (mPremiumIxdaTra == null || mPlayPageAdapter == null) {
            return
        }
        if (isActivityNotSafe()) {
            return
        }
        if (resolution == null) {
            return
        }

        // A null resolution is ignored. The change is queued as a UiUpdateTask.
        TaskDispatcher.dispatch(UiUpdateTask(this, resolution), true)
    }

    override fun setVideoSpeed(speed: Float) {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        // The negated comparison rejects both negative values and NaN.
        if (!(speed >= 0f)) {
            return
        }
        // Stored even when no holder exists yet, so onIxdaTraPlayed applies it later.
        mVideoPlaySpeed = speed
        val currentViewHolder = mPlayPageAdapter?.currentViewHolder
        currentViewHolder?.setVideoSpeed(speed)
    }

    override fun setMuted(mute: Boolean) {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        mIsMute = mute
        val currentViewHolder = mPlayPageAdapter?.currentViewHolder
        currentViewHolder?.setMuted(mIsMute)
    }

    override fun setCurrentPlayTimeSeconds(timeSeconds: Int) {
        RequestCounter.sequence
        if (isActivityNotSafe()) {
            return
        }
        // Negative times are ignored instead of clamped.
        if (timeSeconds < 0) {
            return
        }
        val currentViewHolder = mPlayPageAdapter?.currentViewHolder
        currentViewHolder?.setCurrentPlayTimeSeconds(timeSeconds)
    }

    /**
     * Runs on each page selection. When the position changed, it stops the previous holder, shows
     * the holder laid out at the new position and makes it current. The new holder may be null if
     * that page is not laid out yet.
     */
    private fun onViewPagePageSelected(position: Int, lastPosition: Int) {
        if (mPlayPageAdapter == null || isActivityNotSafe()) {
            return
        }
        var episodeIndex = -1
        mLastManualSetPagePos = -1
        val adapter = mPlayPageAdapter!!
        var currentEpisode: VideoItem? = null
        if (adapter.currentPosition != position) {
            adapter.currentPosition = position
            var selectedViewHolder: BaseIxdaTraViewHolder? = null
            for (viewHolder in adapter.layoutViewHolders) {
                if (viewHolder.adapterPosition == position) {
                    selectedViewHolder = viewHolder
                    break
                }
            }
            val previousViewHolder = adapter.currentViewHolder
            if (previousViewHolder != null && previousViewHolder !== selectedViewHolder) {
                previousViewHolder.stop()
            }
            if (selectedViewHolder != null && selectedViewHolder !== adapter.currentViewHolder) {
                selectedViewHolder.onVHShow()
            }
            adapter.currentViewHolder = selectedViewHolder
        }

        // Only EpisodeItem pages give an episode; for ad pages the title is cleared and ad
        // handling is skipped.
        val items = mPlayPageAdapter!!.items
        if (position >= 0 && position < items.size) {
            val pageItem = items[position]
            if (pageItem is EpisodeItem) {
                currentEpisode = pageItem.episode
            }
        }
        updateTitle(currentEpisode)
        handleAdPreloadAndInsertion(currentEpisode, position, lastPosition)
        // View type 1 is a video page; every other type is reported as an ad, with -1 as the
        // episode index.
        val itemViewType = mPlayPageAdapter!!.getItemViewType(position)
        val selectedItem = if (itemViewType != 1) PlayerItem.AD else PlayerItem.VIDEO
        if (itemViewType == 1 && currentEpisode != null) {
            episodeIndex = currentEpisode.videoInfo.episodeIndex
        }
        if (currentEpisode != null) {
            EmptyRegistry.instance.record("")
        }
        onItemSelected(position, selectedItem, episodeIndex)
    }

    /**
     * Does nothing unless the page is an episode, an ad provider exists and ad slots remain. It
     * first asks the activity to preload the nearest pending slot, then inserts ads for slots next
     * to the current episode.
     */
    private fun handleAdPreloadAndInsertion(
        currentEpisode: VideoItem?,
        currentPosition: Int,
        lastPosition: Int
    ) {
        val isInvalid = (currentEpisode == null || mDrawAdProvider == null || mDrawAdIndexSet.isEmpty())

        if (!isInvalid) {
            // Equal positions count as forward, so the first selection scans toward later
            // episodes.
            val scrollForward = (currentPosition - lastPosition >= 0)
            var episodeIndex = currentEpisode!!.videoInfo.episodeIndex
            // Look up to five episodes ahead in the scroll direction for an ad slot not yet preloaded
            for (offset in 0..4) {
                // For example, at episode 7 scrolling forward with slot 9 pending, indexes 7, 8
                // and 9 are checked and slot 9 triggers the preload.
                if (mDrawAdIndexSet.contains(episodeIndex) && !mDrawAdHasNotifyPreloadIndexSet.contains(episodeIndex)) {
                    val drawAdProvider = mDrawAdProvider as AdMode
                    EmptyRegistry.instance.record(Strings.decode(byteArrayOf()))
                    Strings.decode(byteArrayOf())
                    (drawAdProvider.activity as ManseeActivity).showFirstUnlockedItem()
                    mDrawAdHasNotifyPreloadIndexSet.add(episodeIndex)
                    break
                }

                episodeIndex = if (scrollForward) episodeIndex + 1 else episodeIndex - 1
            }

            var hasInsert = false
            // Checks the slots for the previous, current and next episode. An ad for slot k goes
            // on the page right after episode k's page.
            var checkIndex = currentEpisode.videoInfo.episodeIndex - 1
            while (checkIndex <= currentEpisode.videoInfo.episodeIndex + 1) {
                if (checkIndex <= mPremiumIxdaTra!!.totalEpisodes) {
                    // When the episode is not in the adapter, the lookup gives -1, so uiPosition
                    // is 0 and the slot is skipped. The lookup is repeated on each pass because an
                    // earlier insertion shifts later pages.
                    val uiPosition = mPlayPageAdapter!!.findPositionByEpisodeIndex(checkIndex) + 1

                    if (uiPosition > 0) {
                        if (mDrawAdIndexSet.contains(checkIndex)) {
                            val inserted = insertAdItem(checkIndex, uiPosition)
                            // An ad inserted at the current position pushes the current episode
                            // one page down. For example, with episode 5 on page 4 and slot 4
                            // after episode 4 on page 3, the ad lands on page 4 and episode 5
                            // moves to page 5.
                            if (inserted && uiPosition == currentPosition) {
                                hasInsert = true
                            }
                        }
                    }
                }
                checkIndex++
            }

            // The posted jump moves the pager onto the shifted episode, so the user keeps seeing
            // it instead of the new ad.
            if (hasInsert) {
                mViewPager2!!.post(Runnable {
                    if (!isActivityNotSafe()) {
                        mViewPager2!!.setCurrentItem(currentPosition + 1, false)
                    }
                })
            }
        }
    }

    /**
     * videoIndex is the slot's episode key and videoShowCount the page position to insert at.
     * Returns true only when an ad page was added to the adapter.
     */
    private fun insertAdItem(videoIndex: Int, videoShowCount: Int): Boolean {
        if (videoShowCount < 0 || mDrawAdProvider == null) {
            return false
        }

        val adMode = mDrawAdProvider as AdMode
        val activity = adMode.activity as ManseeActivity

        var v: FrameLayout? = null
        val adView: FrameLayout? = run ok@{
            // Slots before the first ad episode or within the free episodes get no ad.
            if (videoIndex < activity.firstAdEpisode ||
                videoIndex < activity.freeEpisodes
            ) {
                return@ok null
            }

            val insertArrayIndex = activity.insertedAdPositions
            // Each page position is used at most once per activity.
            if (videoShowCount in insertArrayIndex) {
                return@ok null
            }

            // The first eligible slot shows the promo prompt instead of a feed ad, if either promo
            // unit is ready. Its position is recorded on the activity.
            if (!activity.promoAdShown) {
                val primaryUnit = AdUnits.PRIMARY
                if (AdLoader.isReady(primaryUnit) || AdLoader.isReady(AdUnits.SECONDARY)) {
                    activity.promoAdShown = true
                    activity.promoAdPosition = videoShowCount
                    val promptView = AdPromptView(activity)
                    val message = activity.getString(2131821123)
                    promptView.setMessage(message)
                    promptView.bindAdUnits(primaryUnit, AdUnits.SECONDARY)
                    promptView.onClosed = PromoAdCloseListener(activity)
                    return@ok promptView
                }
            }

            // Without a layout resource for the current tab, no ad view can be built.
            val currentTabPosition = activity.config.layoutResId() ?: return@ok null
            val isDrawFeed = activity.config.currentMode == LayoutMode.DRAW_FEED

            var targetAd: CachedAd? = null
            // Takes the first cached ad whose source is enabled, ready in its cache and not yet
            // used.
            for (advertCache in activity.cachedAds) {
                val advertInfo = advertCache.source

                val cacheItem = if (advertInfo.enable)
                    AdCacheManager.cacheFor(advertInfo).isReady(advertInfo)
                else
                    false

                if (cacheItem && !advertCache.loaded) {
                    targetAd = advertCache
                    break
                }
            }

            // The position is recorded even when no cached ad is found, so later calls for this
            // position return null.
            insertArrayIndex.add(videoShowCount)

            if (targetAd != null) {
                val root = NativeAdView(activity, null)

                root.setLayoutId(currentTabPosition)
                FrameLayout.LayoutParams(-1, -1).gravity = Gravity.CENTER

                root.setHelp { AdBindHelper(activity, isDrawFeed, root, targetAd, 0).invoke(it) }

                // Marked as used so the next search skips this cached ad.
                targetAd.loaded = true
                targetAd.ready = false

                AdLoader.wrapAdView(activity, targetAd.source, root)
            } else {
                // With no cached ad available, the activity is asked to show its first unlocked
                // item, and no page is inserted.
                activity.showFirstUnlockedItem()
                null
            }
        }

        if (adView != null) {
            (adMode.adHost as AdHost).adViews.add(adView)
            v = adView
        }

        if (v != null) {
            // The slot is used up, so it is never inserted again.
            mDrawAdIndexSet.remove(videoIndex)

            var adItem = mDrawAdIndexAndItems.get(videoIndex)
            if (adItem == null) {
                adItem = AdItem(v, videoIndex)
                mDrawAdIndexAndItems.put(videoIndex, adItem)
            }

            // The ad page goes at videoShowCount, and every later page shifts down by one.
            mPlayPageAdapter!!.items.add(videoShowCount, adItem)
            mPlayPageAdapter!!.notifyItemInserted(videoShowCount)
            return true
        }

        return false
    }

    /**
     * No-op when already immersive, hidden, or without an adapter. Texts in the current holder are
     * hidden only if the adapter's autoPlayEnabled flag was still on, and that flag is then turned
     * off.
     */
    private fun startImmersiveMode() {
        if (mIsImmersiveMode || !mIsFragmentVisible || mPlayPageAdapter == null) {
            return
        }
        mIsImmersiveMode = true
        if (mCloseView != null) {
            mCloseView!!.visibility = View.GONE
        }
        if (mTitleTV != null) {
            mTitleTV!!.visibility = View.GONE
        }
        val adapter = mPlayPageAdapter!!
        if (adapter.autoPlayEnabled) {
            adapter.autoPlayEnabled = false
            val currentViewHolder = adapter.currentViewHolder
            if (currentViewHolder is PlayerViewHolder) {
                currentViewHolder.setTextVisible(false)
            }
        }
        onEnterImmersiveMode()
    }

    /**
     * A delay of zero or less disables automatic immersive mode. Removing before sending restarts
     * the countdown, so each new playing state waits the full delay again.
     */
    private fun scheduleEnterImmersiveMode() {
        if (mIsImmersiveMode) {
            return
        }
        // Precondition: the config is set, since it is read with !!.
        if (mDetailPageConfig!!.immersiveModeDelayMillis <= 0L) {
            return
        }
        if (mAreAllTextsHidden || mIsManualControlImmersiveMode) {
            return
        }
        mHandler.removeMessages(MSG_IMMERSIVE_MODE_START)
        mHandler.sendEmptyMessageDelayed(
            MSG_IMMERSIVE_MODE_START, mDetailPageConfig!!.immersiveModeDelayMillis
        )
    }

    override fun requestExitImmersiveMode() {
        doStopImmersiveMode(false)
    }

    /**
     * force bypasses only the manual-control check. The top bar comes back only if the config
     * allows it, and any pending entry is cancelled.
     */
    private fun doStopImmersiveMode(force: Boolean) {
        if (!mIsImmersiveMode) {
            return
        }
        if (mAreAllTextsHidden || mPlayPageAdapter == null) {
            return
        }
        if (mDetailPageConfig == null) {
            return
        }
        if (mIsManualControlImmersiveMode && !force) {
            return
        }

        mIsImmersiveMode = false
        if (!mDetailPageConfig!!.hideTopBar && mDetailPageConfig!!.textVisibleFlags.get(1, true)) {
            mCloseView!!.visibility = View.VISIBLE
            mTitleTV!!.visibility = View.VISIBLE
        }
        val adapter = mPlayPageAdapter!!
        if (!adapter.autoPlayEnabled) {
            adapter.autoPlayEnabled = true
            val currentViewHolder = adapter.currentViewHolder
            if (currentViewHolder is PlayerViewHolder) {
                currentViewHolder.setTextVisible(true)
            }
        }
        mHandler.removeMessages(MSG_IMMERSIVE_MODE_START)
        onExitImmersiveMode()
    }

    /**
     * Returning false leaves the message unmarked as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_IMMERSIVE_MODE_START -> startImmersiveMode()
        }
        return false
    }

    override fun pausePlay() {
        RequestCounter.sequence
        if (mPremiumIxdaTra == null || mPlayPageAdapter == null) {
            return
        }
        if (isActivityNotSafe()) {
            return
        }
        val currentViewHolder = mPlayPageAdapter?.currentViewHolder
        currentViewHolder?.pausePlay()
    }

    override fun startPlay() {
        RequestCounter.sequence
        if (mPremiumIxdaTra == null || mPlayPageAdapter == null) {
            return
        }
        if (isActivityNotSafe()) {
            return
        }
        val currentViewHolder = mPlayPageAdapter?.currentViewHolder
        currentViewHolder?.startPlay()
    }

    /**
     * Ignored when the bottom area is disabled, missing, or config is null. The same view already
     * in the container is left alone. A null view only clears the container.
     */
    override fun setBottomExtraViewContent(extraView: View?, config: BottomExtraViewConfig?) {
        RequestCounter.sequence

        if (mDetailPageConfig == null || !mDetailPageConfig!!.showBottomExtraView || mBottomViewContainer == null || config == null) {
            return
        }

        if (extraView != null && extraView.parent === mBottomViewContainer) {
            return
        }

        if (mBottomViewContainer!!.childCount > 0) {
            mBottomViewContainer!!.removeAllViews()
        }

        if (extraView != null) {
            // The view's existing size params are copied into FrameLayout params centered in the
            // container.
            val params = extraView.layoutParams
            if (params != null) {
                val parentLp = FrameLayout.LayoutParams(params)
                parentLp.gravity = Gravity.CENTER
                extraView.layoutParams = parentLp
            }
            // The view is removed from any previous parent first, since a view cannot be added
            // while it still has one.
            val p = extraView.parent
            if (p is ViewGroup) {
                p.removeView(extraView)
            }
            mBottomViewContainer!!.addView(extraView)
        }
    }

    /**
     * Adds the single-item mode flag and the 1-based start episode. A failed put leaves the object
     * as it is.
     */
    fun fillEventBaseParams(data: JSONObject) {
        if (mDetailPageConfig == null) {
            return
        }
        try {
            data.put("play_single_item", mDetailPageConfig!!.playSingleItem)
            data.put("start_play_index", mDetailPageConfig!!.currentWhichItem)
        } catch (ignored: Exception) {
        }
    }

    fun getPlaySessionID(): String {
        return mPlaySessionId
    }

    /**
     * Returns 0 for a null item or an episode whose page was never shown. Other values use the
     * SystemClock.elapsedRealtime base.
     */
    fun getVideoPageStartShowTime(playItem: VideoItem?): Long {
        if (playItem == null) {
            return 0L
        }
        val startTime = mVideoPageShowStartTimes[playItem.videoInfo.episodeIndex] ?: return 0L
        return startTime
    }

    /**
     * The offset applies only to the resume episode and only before its first playing state; every
     * other case starts at 0.
     */
    override fun getVideoStartTimeSeconds(playItem: VideoItem?): Int {
        if (!mHasResumeProgressAtFirstPlay && playItem != null) {
            if (mDetailPageConfig != null && playItem.videoInfo.episodeIndex == mResumeProgressEpisodeIndex) {
                return mDetailPageConfig!!.startPlayTimeOffset
            }
        }
        return 0
    }

    /**
     * True only when the current page's holder is a PlayerViewHolder whose controller is both
     * prepared and ready.
     */
    override fun hasPlayed(): Boolean {
        val viewHolder = findViewHolderInRecyclerView(getCurrentItem())
        if (viewHolder is PlayerViewHolder) {
            val player = viewHolder.playerController
            if (player != null && player.prepared && player.ready) {
                return true
            }
        }
        return false
    }

    /**
     * The result is handed to a UiUpdateTask instead of being applied directly.
     */
    private fun onRequestDetailSuccess(result: DetailResult) {
        EmptyRegistry.instance.record("")
        result.episodes.size
        TaskDispatcher.dispatch(UiUpdateTask(this, result), false)
    }

    /**
     * The failed range and its error are passed on as a FailureTask.
     */
    fun onRequestDetailFail(error: PlayError, startIndex: Int, count: Int) {
        EmptyRegistry.instance.record("")
        val errorCode = error.code
        TaskDispatcher.dispatch(FailureTask(this, startIndex, count, error), false)
    }

    /**
     * A null item clears the title. Otherwise the episode's show time is restarted and the title
     * shows the 1-based episode number.
     */
    private fun updateTitle(playItem: VideoItem?) {
        if (playItem == null) {
            mTitleTV!!.text = ""
            return
        }

        mVideoPageShowStartTimes[playItem.videoInfo.episodeIndex] =
            SystemClock.elapsedRealtime()

        // During layout the text change is posted for later and re-checks the activity before it
        // runs.
        if (mTitleTV!!.isInLayout) {
            mTitleTV!!.post(Runnable {
                if (!this.isActivityNotSafe()) {
                    mTitleTV!!.text = getString(
                        R.string.psdk_short_play_detail_title,
                        playItem.videoInfo.episodeIndex
                    )
                }
            })
        } else {
            mTitleTV!!.text = getString(
                R.string.psdk_short_play_detail_title,
                playItem.videoInfo.episodeIndex
            )
        }
    }

    /**
     * Records the target as code-set before moving the pager.
     */
    private fun setViewPageItem(position: Int, smoothScroll: Boolean) {
        mLastManualSetPagePos = position
        if (mViewPager2 != null) {
            mViewPager2!!.setCurrentItem(position, smoothScroll)
        }
    }

    /**
     * True when the fragment has no activity or its activity is finishing or destroyed. Every true
     * result is logged as a warning.
     */
    fun isActivityNotSafe(): Boolean {
        val activity = getActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            return false
        }
        SdkLog.warn("activity is not safe, " + this.toString())
        return true
    }

    override fun findCurrentVideoTextureView(): TextureView? {
        return findViewAtPosition(R.id.psdk_texture_view_video)
    }

    override fun <T : View?> findViewAtPosition(id: Int): T? {
        return findViewAtPosition(id, this.getCurrentItem())
    }

    /**
     * Returns null when the page at that position is not laid out, or the pager is gone.
     */
    override fun <T : View?> findViewAtPosition(id: Int, position: Int): T? {
        val targetViewHolder =
            this.findViewHolderInRecyclerView(position)
        if (targetViewHolder == null) {
            return null
        }
        return targetViewHolder.itemView.findViewById(id)
    }

    override fun findViewHolderInRecyclerView(position: Int): RecyclerView.ViewHolder? {
        val recyclerView = findInnerRecyclerView()
        if (recyclerView == null) {
            return null
        }
        return recyclerView.findViewHolderForAdapterPosition(position)
    }

    /**
     * Resolves the RecyclerView again after clearViewReferences, as long as a pager exists.
     */
    override fun findInnerRecyclerView(): RecyclerView? {
        if (mRecyclerView != null) {
            return mRecyclerView
        }
        val viewPager2 = this.findViewPager2()
        if (viewPager2 == null) {
            return null
        }
        mRecyclerView = ViewPagerUtils.getRecyclerView(viewPager2)
        return mRecyclerView
    }

    override fun findViewPager2(): ViewPager2? {
        return mViewPager2
    }

    /**
     * -1 means no pager, either before onCreateView or after onDestroyView.
     */
    override fun getCurrentItem(): Int {
        val viewPager2 = this.findViewPager2()
        if (viewPager2 == null) {
            return -1
        }
        return viewPager2.currentItem
    }

    fun getCurrentEpisode(): VideoItem? {
        if (mPlayPageAdapter == null) {
            return null
        }
        return mPlayPageAdapter!!.getCurrentEpisode()
    }

    /**
     * If the start episode's info is already in the data, it is preloaded directly. Otherwise that
     * single episode is requested, and the listener is notified through PlayCallbackAdapter.
     */
    override fun preLoadVideo(listener: PreloadListener) {
        if (mPremiumIxdaTra == null || mDetailPageConfig == null) {
            return
        }
        EmptyRegistry.instance.record("")
        val detailData = mPremiumIxdaTra!!
        val ixdaTraId = detailData.ixdaTraId
        val startIndex = mDetailPageConfig!!.currentWhichItem
        RequestCounter.sequence
        val episodes = detailData.episodes
        if (episodes != null) {
            for (videoInfo in episodes) {
                if (videoInfo.episodeIndex == mDetailPageConfig!!.currentWhichItem) {
                    RequestCounter.sequence
                    EmptyRegistry.instance.record("")
                    PreloadHelper.preload(VideoItem(detailData, videoInfo), listener)
                    return
                }
            }
        }
        val requestIndex = mDetailPageConfig!!.currentWhichItem
        RequestCounter.sequence
        EmptyRegistry.instance.record("")
        EpisodeRequester.requestEpisodes(
            mPremiumIxdaTra,
            mDetailPageConfig!!.currentWhichItem,
            1,
            PlayCallbackAdapter(listener)
        )
    }

    override fun requestPlayUrl(playItem: VideoItem) {
        // An episode already part of a request is never requested again.
        if (mRequestedIndexSet.contains(playItem.videoInfo.episodeIndex)) {
            return
        }
        val videoInfo = playItem.videoInfo
        EmptyRegistry.instance.record("")

        var count = 1
        var index = videoInfo.episodeIndex
        if (!mDetailPageConfig!!.playSingleItem) {
            // Widen the request window by up to five episodes on each side that are not requested yet
            val windowSize = 5
            var leftRemaining = true
            var rightRemaining = true
            // Each pass extends left while the previous episode is above 1 and unrequested, and
            // right while the next one is within totalEpisodes and unrequested; a side that stops
            // stays stopped. For example, with 20 episodes, episode 10 and nothing requested, the
            // window grows to 5..15, 11 episodes. Episode 1 gives 1..6.
            for (i in 1..windowSize) {
                if (leftRemaining && index > 1 && !mRequestedIndexSet.contains(index - 1)) {
                    index--
                    count++
                } else {
                    leftRemaining = false
                }

                if (rightRemaining && (index + count) <= mPremiumIxdaTra!!.totalEpisodes &&
                    !mRequestedIndexSet.contains(index + count)
                ) {
                    count++
                } else {
                    rightRemaining = false
                }

                if (!leftRemaining && !rightRemaining) {
                    break
                }
            }
        }
        // The whole window is marked before the request is sent, so overlapping calls skip these
        // episodes. The same set goes to DetailCallback with the range.
        for (requestedIndex in index until (index + count)) {
            mRequestedIndexSet.add(requestedIndex)
        }
        EmptyRegistry.instance.record("")
        EpisodeRequester.requestEpisodes(
            mPremiumIxdaTra,
            index,
            count,
            DetailCallback(index, count, mRequestedIndexSet, this)
        )
    }

    companion object {
        private const val MSG_IMMERSIVE_MODE_START = 1
        private const val TAG = "PremiumPSSDK.Fragment"

        /**
         * Weak reference to the most recently resumed instance, so a destroyed fragment can still
         * be garbage collected.
         */
        private var sCurrent: WeakReference<PremiumIxdaTraDetailFragment>? = null

        @JvmField
        var sUserChooseResolution: Resolution? = null

        // The accessors of its private members that its Java tasks (app/loader) call
        @JvmStatic fun getPlayPageAdapter(f: PremiumIxdaTraDetailFragment) = f.mPlayPageAdapter
        @JvmStatic fun getViewPager2(f: PremiumIxdaTraDetailFragment) = f.mViewPager2
        @JvmStatic fun setManualControlImmersiveMode(f: PremiumIxdaTraDetailFragment) { f.mIsManualControlImmersiveMode = true }
        @JvmStatic fun callStartImmersiveMode(f: PremiumIxdaTraDetailFragment) = f.startImmersiveMode()
        @JvmStatic fun forceStopImmersiveMode(f: PremiumIxdaTraDetailFragment) = f.doStopImmersiveMode(true)
        @JvmStatic fun notifyViewPagePageSelected(f: PremiumIxdaTraDetailFragment, position: Int, last: Int) = f.onViewPagePageSelected(position, last)
        @JvmStatic fun callRequestDetailSuccess(f: PremiumIxdaTraDetailFragment, data: DetailResult) = f.onRequestDetailSuccess(data)

        /**
         * Null when no instance has resumed, when the last one cleared it in onDestroy, or when it
         * was garbage collected.
         */
        @JvmStatic
        fun getCurrentActive(): PremiumIxdaTraDetailFragment? {
            val current = sCurrent ?: return null
            return current.get()
        }
    }
}
