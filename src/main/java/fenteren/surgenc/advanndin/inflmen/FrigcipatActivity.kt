/*
 * Hosts a drama player fragment, held weakly in playerRef, and coordinates it with draw-ad slots,
 * a pager dialog of recommendations and back handling. initView wires the title bar, the back
 * dispatcher and an AdsCoordinator listener, and keeps the screen on. reportScreenTime reads the
 * drama id extra, starts a view-model search and observes the result through an ActivityCallback.
 * The many public flags and counters are plain fields that the presenter and the numbered
 * ActivityCallback and ActivityTask objects read and write. onDestroy undoes the listener, the
 * window flag and the IxdaTraManager callback set up earlier.
 */
package fenteren.surgenc.advanndin.inflmen

import back.BackPressCallback
import permission.PermissionHelper as FeatureGate
import features.FeatureFlags as FeatureSwitches
import e1.IxdaTraConstants
import app.ixdatra.actions.AdsCoordinator
import common.CommonExt as PlayerUtils
import app.ui.binding.ThreePanelBinding
import storage.Prefs as PropertyDelegates
import ixdatra.AdSlot as AdEntry
import ad.scene.AdSceneHelper
import ad.scene.AdKind
import app.eltario.LayoutMode
import remote.RemoteConfig
import x0.PageSelectorFragment
import app.core.DramaHelper
import app.analytics2.AnalyticsLogger as EventLogger
import app.drama.player.ProgressListener as ProgressItem
import fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona.RudeendActivity
import app.eltario.EpisodeListState
import app.eltario.PagerDialog
import app.eltario.IxdaTraViewModel
import app.eltario.StepRange
import app.data.DramaItem
import install.events.PermissionRequester
import app.drama.player.ActivityCallback as ActivityFactoryLambda
import app.drama.player.ActivityLoadCoroutine
import app.drama.player.DramaPlaybackPresenter
import app.drama.player.ProgressListener
import app.eltario.saveProgress
import x0.ResolutionDialog
import app.drama.player.ActivityTask
import app.drama.player.delayedCallTask
import app.drama.player.coverCacheTask
import app.drama.player.PlayIndexLoader
import once.OnceTracker as OnceFlags
import app.holder.EmptyRegistry as RegistryHolder
import scopes.AppScopes
import ixdatra.IxdaTraManager
import app.text.Strings
import fenteren.surgenc.advanndin.invipunc.BaseBindingActivity
import fenteren.surgenc.advanndin.invipunc.PageKind
import fenteren.surgenc.advanndin.invipunc.PlayerProvider
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.lanlador.sdk.action.VideoFragmentViewAction
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import android.util.SparseArray
import android.util.SparseIntArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import j.drama.play.jowosdk.entity.response.DramaInfo

class FrigcipatActivity : BaseBindingActivity(), PlayerProvider {

    var isPaused = false
    var isPlayerReady = false
    var isLoading = false
    var isRetrying = false
    var isRecreating = false
    var isStarted = false
    /**
     * Every use goes through get() with safe calls, so a null or cleared reference turns play,
     * pause, seek-related and ad-pull calls into no-ops instead of failures.
     */
    var playerRef: WeakReference<Conllibl>? = null
    var isAdShown = false
    var dramaInfo: DramaInfo? = null
    var pageIndex = 0
    var pendingAd: AdEntry? = null
    var isBackPending = false
    var isSkipped = false
    var isCompleted = false
    var isPageVisible = false
    var isMuted = false
    var playScene: DramaItem? = null
    var videoInfo: PSSDK.VideoPlayInfo? = null
    var playerDialog: PagerDialog? = null

    /**
     * Created on first .value access from this activity's store, factory and extras, so the same
     * IxdaTraViewModel is returned for every read in this activity.
     */
    val viewModel = ViewModelLazy(IxdaTraViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    /**
     * Built once on first access; episodeListState() is the only reader and casts its value back.
     */
    val sdkLazy = lazy { EpisodeListState(LayoutMode.PRIMARY, LayoutMode.SECONDARY) }

    var retryCount = 1

    var currentIndex = 1

    var loadStep = 1

    // Episodes that wait on an unlock (1); the pager puts an ad slot after each
    val positionMap = SparseIntArray()

    val viewArray = SparseArray<Any>()

    /**
     * Reads and writes go through the PropertyDelegates delegate rather than a backing field, with
     * 0 passed as its default.
     */
    var storedIndex: Int by PropertyDelegates.delegate(0, Strings.decode(byteArrayOf()))

    var isFirstLaunch = true

    /**
     * RemoteConfig is read only when stepRange() first runs; later config changes do not reach
     * this activity's StepRange.
     */
    val dialogLazy = lazy { StepRange(RemoteConfig.get().secondIndex, RemoteConfig.get().secondLimit) }

    var flagState: Boolean by PropertyDelegates.delegate(false, Strings.decode(byteArrayOf()))

    /**
     * The slot list comes from ActivityTask kind 5 as the lazy initializer and is computed once;
     * adSlots() casts it.
     */
    val adListLazy = lazy(ActivityTask(this, 5))

    val holderArray = SparseArray<Any>()

    /**
     * Kept as one instance so the exact object added to AdsCoordinator.listeners in initView can
     * be removed in onDestroy.
     */
    val lifecycleListener: ActivityFactoryLambda = ActivityFactoryLambda(this, 4)

    // Player state the presenter (DramaPlaybackPresenter) and the callbacks (ActivityCallback) keep here
    lateinit var presenter: DramaPlaybackPresenter
    var playIndex = 1
    var initialPlayIndex = 1
    var startTimeSeconds = 0
    var maxEpisode = 0
    var hasSubtitle = false
    var pendingAutoShow = false
    var autoPlay = false
    var startDialogShown = false
    var immersiveMode = false
    var finishing = false
    var resumePending = false
    var resumeAfterExit = false
    var resumeMode = false
    var playing = false
    var pausedOnce = false
    var lastIndex = 0
    var needsProgressSync = false
    var completionHandled = false
    var episodeCounter = 0

    val actionCallbacks = SparseArray<(Int) -> Unit>()
    val progressListeners = SparseArray<ProgressListener>()

    override fun createViewBinding(): ViewBinding = ThreePanelBinding.inflate(layoutInflater)

    override fun initView() {
        // isResumeEnabled lives in the companion, so this reset affects every instance; onResume
        // reloads the play index only after something sets it true again.
        isResumeEnabled = false

        (binding as ThreePanelBinding).titleBar.onLeftClickListener = { ActivityTask(this, 2).invoke() }

        val decode = Strings.decode(byteArrayOf())
        if (FeatureSwitches.isEnabled(decode)) {
            (binding as ThreePanelBinding).titleBar.onTitleLongClickListener = { ActivityTask(this, 4).invoke() as Boolean }
        }

        // The callback is created enabled and bound to this activity's lifecycle, so it is dropped
        // with the activity.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(true, 3) { handleBackOrFinish() })
        // AdsCoordinator.listeners outlives the activity; the matching remove in onDestroy keeps
        // it from holding this listener afterwards.
        AdsCoordinator.listeners.add(lifecycleListener)

        // FLAG_KEEP_SCREEN_ON
        window.addFlags(128)
    }

    fun showTitleBar() {
        PlayerUtils.show((binding as ThreePanelBinding).titleBar)
    }

    /**
     * Two passes over adSlots(): the first picks an unready, unloaded, ready-flagged entry; the
     * second falls back to any entry whose ad is already ready.
     */
    fun tryShowAd() {
        // First look for an entry whose ad is not loaded yet (loaded = taken for a page, ready = still to show), then for one that is.
        val adIsPending = adSlots().firstOrNull { entry ->
            !AdSceneHelper.isReady(entry.source) && !entry.loaded && entry.ready
        }

        // For a NATIVE slot the ad is pulled into the player; any other kind starts a load with
        // ActivityCallback kind 2 as callback, and Unit marks the request as handled.
        if (adIsPending != null) {
            val slot = adIsPending.source
            // A draw ad goes into the pager; another kind is loaded, and once loaded (true) the pager pulls it
            val handled = if (slot.kind == AdKind.NATIVE) {
                RegistryHolder.tag(logTag)
                Strings.decode(byteArrayOf())
                playerRef?.get()?.pullAdView()
            } else {
                AdSceneHelper.loadAd(this, slot, callback = ActivityFactoryLambda(this, 2))
                Unit
            }
            // handled is null only on the NATIVE branch, when no player is attached or pullAdView
            // yields null; then the second pass still runs. Example: a NATIVE entry with playerRef
            // cleared falls through to the ready-ad search.
            if (handled != null) {
                return
            }
        }

        // This pass ignores the loaded and ready flags and looks only at AdSceneHelper's readiness
        // of the source.
        val adIsLoaded = adSlots().firstOrNull { entry -> AdSceneHelper.isReady(entry.source) }

        if (adIsLoaded != null) {
            RegistryHolder.tag(logTag)
            Strings.decode(byteArrayOf())
            playerRef?.get()?.pullAdView()
        }
    }

    // The draw-ad entries of the pager, one per scene of the layout (as ManseeActivity's cachedAds)
    @Suppress("UNCHECKED_CAST")
    fun adSlots(): List<AdEntry> = adListLazy.value as List<AdEntry>

    // The pager has no loaded draw ad: load the next one
    fun requestMoreAds() {
        // Uses the same predicate as tryShowAd's first pass but always loads, whatever the slot
        // kind; with no match nothing happens.
        adSlots().firstOrNull { !AdSceneHelper.isReady(it.source) && !it.loaded && it.ready }
            ?.let { AdSceneHelper.loadAd(this, it.source, callback = ActivityFactoryLambda(this, 2)) }
    }

    // The progress view of episode [index] hears the player's progress
    fun bindProgressItem(index: Int, item: ProgressItem) = progressListeners.put(index, item)

    fun handleExit() = PlayerUtils.hide((binding as ThreePanelBinding).titleBar)

    /**
     * On first launch the exit is reported and the activity finishes at once; otherwise the
     * recommendation coroutine starts only when no back is pending and the pager dialog is not
     * showing, so presses while it is open do nothing here.
     */
    fun handleBackOrFinish() {
        if (isFirstLaunch) {
            PlayerUtils.report(Strings.decode(byteArrayOf()), playScene, currentIndex, stepRange())
            finish()
            return
        }
        if (!isBackPending && playerDialog?.isShowing != true) {
            lifecycleScope.launch { ActivityLoadCoroutine(this@FrigcipatActivity).run() }
        }
    }

    /**
     * episodeListState() is called first so the lazy state exists before any search result
     * arrives.
     */
    override fun reportScreenTime() {
        RegistryHolder.tag(logTag)
        Strings.decode(byteArrayOf())

        episodeListState()

        val schema = intent.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID) ?: ""
        // A missing or blank drama id ends the activity before any search or observer is set up.
        if (schema.isBlank()) {
            finish()
            return
        }
        viewModel.value.search(schema)

        RegistryHolder.tag(logTag)
        Strings.decode(byteArrayOf())
        // The observer is bound to this activity's lifecycle, so results stop arriving once it is
        // destroyed.
        viewModel.value.searchResult.observe(this, Observer(ActivityFactoryLambda(this, 0)))
    }

    fun episodeListState(): EpisodeListState = sdkLazy.value as EpisodeListState

    /**
     * hideSystemBars and showSystemBars pass the same type mask, so one undoes the other.
     */
    fun hideSystemBars() {
        WindowInsetsControllerCompat(window, window.decorView).hide(1)
    }

    fun showSystemBars() {
        WindowInsetsControllerCompat(window, window.decorView).show(1)
    }

    fun stepRange(): StepRange = dialogLazy.value as StepRange

    // The presenter's unlock-ad gate: the ad layout's state (on unless its mode is NONE; scene = the unlock ad)
    fun playerControllerState(): EpisodeListState = episodeListState()

    /**
     * Returns false without touching the player while the pager dialog is showing; otherwise true,
     * even when no player is attached.
     */
    override fun resumePlay(): Boolean {
        if (playerDialog?.isShowing == true) return false

        playerRef?.get()?.startPlay()
        return true
    }

    // The episode's watch position goes to the history table
    suspend fun saveWatchHistory(drama: DramaInfo, episodeIndex: Int, item: DramaItem) {
        // The passed item is changed in place before saving, so callers holding it see the new
        // episode index and timestamp.
        item.episodeIndex = episodeIndex
        item.lastPlayedAt = System.currentTimeMillis()
        saveProgress(item)
    }

    // The last episode ended: the recommendation dialog, as on back
    suspend fun onDramaFinished(record: DramaItem) = ActivityLoadCoroutine(this).run()

    // the episode picker at the episode on screen: app.ixdatra.ActionFunction kind 4
    fun showChooseIndexDialog(drama: DramaInfo) {
        // currentIndex, the episode on screen, is handed in as the picker's starting point.
        app.ixdatra.ActionFunction(4, presenter, this).invoke(currentIndex, drama)
    }

    fun showHdDialog(drama: DramaInfo) {
        // Without videoInfo no dialog opens; the chosen resolution goes to whatever player
        // playerRef holds when the choice is made.
        val info = videoInfo ?: return
        ResolutionDialog(this, drama.name ?: "", Strings.decode(byteArrayOf()), info) { playerRef?.get()?.setResolution(it) }.show()
    }

    fun seekTo(seconds: Int) = ActivityFactoryLambda(this, 6).invoke(seconds)

    fun releasePlayer() {
        // commitAllowingStateLoss lets the removal go through even after state has been saved;
        // playerRef is cleared whether or not a fragment was there.
        playerRef?.get()?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        playerRef = null
    }

    override fun getPlayer(): PageKind = PageKind.PLAYER

    fun currentViewPager(): ViewPager2? {
        val action: VideoFragmentViewAction? = playerRef?.get()
        return action?.findViewPager2()
    }

    /**
     * Unlike releasePlayer, this removal leaves playerRef set; the IxdaTraManager callback is
     * cleared before release so it is not invoked during teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        app.drama.player2.MediaNotificationHelper.clearMediaNotification() // the screen's media notification goes with it
        playerRef?.get()?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }

        AdsCoordinator.listeners.remove(lifecycleListener)

        holderArray.clear()
        window.clearFlags(128)

        IxdaTraManager.setCallback(null)
        IxdaTraManager.release()
    }

    override fun onResume() {
        super.onResume()
        // The reload runs only when the static switch is on and a player is still attached, and
        // only for a non-empty drama id extra.
        if (isResumeEnabled && (playerRef?.get() != null)) {
            intent.getStringExtra(RudeendActivity.EXTRA_DRAMA_ID)?.takeIf { it.isNotEmpty() }?.let {
                lifecycleScope.launch { PlayIndexLoader(it, this@FrigcipatActivity).load() }
            }
        }
    }

    /**
     * While the pager dialog is up, pausing is left to the dialog flow instead of reaching the
     * player.
     */
    override fun pausePlay() {
        if (playerDialog?.isShowing == true) {
            return
        }

        playerRef?.get()?.pausePlay()
    }

    companion object {
        @JvmField
        val logTag: String = Strings.decode(byteArrayOf())

        // When set, the play index from the intent is loaded again on resume.
        @JvmField
        var isResumeEnabled = false

        // Past episode 5 the drama's cover is dropped from the cover cache
        @JvmStatic
        fun prepareCover(activity: FrigcipatActivity) {
            activity.lifecycleScope.launch { coverCacheTask(activity.presenter) }
        }

        @JvmStatic
        fun requestPermissionIfNeeded(activity: FrigcipatActivity) {
            val decode = Strings.decode(byteArrayOf())
            // Any of these conditions skips the request: permission already granted, activity
            // paused or recreating, or OnceFlags saying the request already ran.
            if (FeatureGate.isGranted(activity, decode) || activity.isPaused || activity.isRecreating || !OnceFlags.shouldRun("permission_requested")) {
                return
            }
            PermissionRequester.request(activity)
            // Marked after requesting, so later calls stop at the OnceFlags check.
            OnceFlags.markDone("permission_requested")
        }

        @JvmStatic
        suspend fun resumeAndShow(activity: FrigcipatActivity, list: List<Any?>) {
            PlayerUtils.report(Strings.decode(byteArrayOf()), activity.playScene, activity.currentIndex, activity.stepRange())
            PlayerUtils.report(Strings.decode(byteArrayOf()), activity.playScene, activity.currentIndex, activity.stepRange())

            val dialog = PagerDialog(list, activity)
            dialog.setCancelCallback { ActivityTask(activity, 0).invoke() }
            // app.dialog.ResultHandler kind 1 (a merged class, out), run here: the picked drama opens in the player
            dialog.setSelectCallback { item, resume, index, position ->
                if (item is DramaItem) {
                    DramaHelper.trackEvent(Strings.decode(byteArrayOf()), 8, item)
                    // The three extra values are cast to Int, Int and Boolean before starting
                    // RudeendActivity, and this activity then finishes.
                    RudeendActivity.start(activity, item.sourceId, index as Int, position as Int, resume as Boolean)
                    activity.finish()
                }
            }
            dialog.setPageCallback(ActivityFactoryLambda(activity, 1))
            activity.playerDialog = dialog

            activity.lifecycle.withResumed {
                activity.playerDialog?.show()
                AppScopes.applicationScope().launch(Dispatchers.Main) { delayedCallTask() }
                // app.dialog.PlayKeyListener kind 1 (a merged class, out), run here: back on the dialog resumes the pager
                activity.playerDialog?.setOnKeyListener { _, keyCode, _ ->
                    if (keyCode == 4) activity.playerRef?.get()?.startPlay()
                    false
                }
            }
            // Runs only after withResumed returns, so the player is paused once the dialog has
            // been shown.
            activity.playerRef?.get()?.pausePlay()

            // Preloads the pager-dialog ad scene after the dialog setup.
            AdSceneHelper.preload(IxdaTraConstants.PAGER_DIALOG)
        }
    }
}
