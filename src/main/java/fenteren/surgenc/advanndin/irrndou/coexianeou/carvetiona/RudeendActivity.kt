/*
 * This activity is a drama player screen. initData reads a drama id from the intent and asks the
 * view model to search for it. When a result arrives, initData builds a detail page fragment into
 * the player frame, and later calls for play, pause, the episode picker and resolution go through
 * that fragment. The title bar and the system back dispatcher both route back presses into
 * handleBack, which either finishes at once or loads recommendations into an exit dialog. While
 * that dialog is showing, resumePlay and pausePlay do nothing. Ad preloading runs on start and on
 * each coordinator event through adListener, which lives from initView to onDestroy.
 */
package fenteren.surgenc.advanndin.irrndou.coexianeou.carvetiona

import app.ixdatra.actions.AdsCoordinator as AdManager
import ad.scene.AdSceneHelper as AdLoader
import ad.scene.AdScene
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.WindowInsets
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.api.IxdaTra
import com.ss.ttvideoengine.Resolution
import common.CommonExt
import fenteren.surgenc.advanndin.ignorralle.degebow.Doshriti
import fenteren.surgenc.advanndin.invipunc.BaseBindingActivity
import fenteren.surgenc.advanndin.invipunc.PageType
import fenteren.surgenc.advanndin.invipunc.PlayHost
import app.ui.binding.FrameScreenBinding as ActivityPlayDetailBinding
import features.FeatureFlags
import guide.GuideDialogs
import app.text.Strings as PPOPO_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import once.OnceTracker
import permission.PermissionHelper
import playdetail.AdSlot
import playdetail.ExitRecommendDialog
import playdetail.PlayConfig
import playdetail.PlayHelper
import app.eltario.IxdaTraViewModel
import app.eltario.IxdaTraDetailListener
import app.eltario.EpisodeListState
import app.eltario.LayoutMode
import app.eltario.StepRange
import app.data.DramaItem
import remote.RemoteConfig
import x0.PageSelectorFragment
import x0.ResolutionDialog
import app.ixdatra.launch.DetailPageFactory
import androidx.fragment.app.commit
import fenteren.surgenc.advanndin.R
import storage.Prefs
import session.PlaySession
import tracker.PlayTracker
import trigger.AdTrigger

/**
 * Overrides createViewBinding, initView, initData, pageType, resumePlay, pausePlay and onDestroy.
 * Every cast of binding to the frame screen type relies on createViewBinding inflating that
 * layout.
 */
class RudeendActivity : BaseBindingActivity(), PlayHost {

    companion object {
        // intent keys: their literals were lost, written from the names start() and initData() use them by
        @JvmField
        val EXTRA_DRAMA_ID: String = "drama_id"
        @JvmField
        val EXTRA_EPISODE: String = "episode"
        @JvmField
        val EXTRA_SOURCE: String = "source"
        @JvmField
        val EXTRA_POSITION: String = "position"
        @JvmField
        val EXTRA_FROM: String = "from"
        @JvmField
        val EXTRA_PLAY_INFO: String = "play_info"

        init {
            PPOPO_2.decode(byteArrayOf())
        }

        // Opens the player screen of the drama's source type on it, from the given episode (none given: the saved one)
        @JvmStatic
        fun start(context: Context, dramaId: String?, startEpisode: Int = 0, playCount: Int = -1, autoPlay: Boolean = false) =
            app.eltario.DramaLauncher.open(context, dramaId, startEpisode, playCount, autoPlay)

        // Called by the main screen once it is up: readies the player SDK before the first open
        @JvmStatic
        fun prepare(activity: Activity) = app.sdk.PlayerSdk.initPlayerSdk(activity.application)
    }

    var isInitialized: Boolean = false
    var resolution: Resolution? = null
    var ixdaTra: IxdaTra? = null
    var isPlayStarted: Boolean = false
    /**
     * Stays null until showExitDialog first runs. After that, its isShowing state gates
     * handleBack, resumePlay and pausePlay.
     */
    var exitDialog: ExitRecommendDialog? = null
    var currentAdSlot: AdSlot? = null
    var isLoading: Boolean = false
    var isUnlockShowing: Boolean = false
    var videoPlayInfo: PSSDK.VideoPlayInfo? = null
    /**
     * Set only when a search result arrives, so every call made through it before then is a silent
     * no-op.
     */
    var detailFragment: Doshriti? = null
    var lastPosition: Int = 0
    var hasRecorded: Boolean = false
    var playTracker: PlayTracker? = null
    var isAdShowing: Boolean = false
    var isFullScreen: Boolean = false
    /**
     * Set true once, in handleBack, and no method here sets it back to false, so the exit dialog
     * opens at most once per activity instance.
     */
    var exitDialogShown: Boolean = false
    var isSwitching: Boolean = false
    var isLocked: Boolean = false

    val viewModel by viewModels<IxdaTraViewModel>()
    val playHelper: PlayHelper by lazy { PlayHelper() }
    var startEpisode = 1
    var pageIndex = 1
    val episodeProgress = SparseIntArray()
    val episodeItems = SparseArray<Any>()
    val playConfig: PlayConfig by lazy { PlayConfig() }

    // Values persisted through preference delegates
    var storedFlag: Boolean by Prefs.delegate(false, PPOPO_2.decode(byteArrayOf()))
    var storedCount: Int by Prefs.delegate(0, PPOPO_2.decode(byteArrayOf()))

    /**
     * While this is true, handleBack reports and finishes. The exit dialog path runs only when it
     * is false.
     */
    var allowDirectExit = true
    var currentEpisode: Int = startEpisode
    val playInfoMap = HashMap<String, Any>()
    /**
     * Lazy, so the list captures currentAdSlot as it is at the first preloadAd call. It holds one
     * slot or none, and later changes to currentAdSlot are not seen.
     */
    private val adSlots: List<AdSlot> by lazy { listOfNotNull(currentAdSlot) }
    /**
     * Kept in a field so that onDestroy can remove the same instance it added in initView; a fresh
     * lambda would not match in remove.
     */
    val adListener: (AdScene) -> Unit = { preloadAd() }
    val pendingActions = ArrayList<Any>()
    // the drama on screen, its ad scene and its locked/reported episode steps (as ManseeActivity's config, FrigcipatActivity's stepRange)
    var playerController: DramaItem? = null
    val config: EpisodeListState by lazy { EpisodeListState(LayoutMode.PRIMARY, LayoutMode.SECONDARY) }
    /**
     * Reads both RemoteConfig values once, on first access, which happens when the episode picker
     * first opens.
     */
    val stepRange: StepRange by lazy { StepRange(RemoteConfig.secondIndex, RemoteConfig.secondLimit) }

    /**
     * The exit and item-click listeners finish the screen, while stay calls resumePlay.
     * withResumed suspends until the lifecycle is at least RESUMED, so the dialog is never shown
     * in the background. pauseInternal and the ad trigger run only after that block.
     */
    suspend fun showExitDialog(list: List<IxdaTra>) {
        CommonExt.report(PPOPO_2.decode(byteArrayOf()), playTracker, currentEpisode, playConfig)
        val dialog = ExitRecommendDialog(list, this)
        dialog.setOnExitListener { finish() }
        dialog.setOnStayListener { resumePlay() }
        dialog.setOnItemClickListener { _ -> finish() }
        exitDialog = dialog
        withResumed {
            exitDialog?.show()
            CoroutineScope(Dispatchers.Main).launch { }
            // Returning true for the back key consumes it, so back cannot dismiss the dialog; only
            // its buttons can.
            exitDialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        pauseInternal()
        AdLoader.trigger(AdTrigger.EXIT_DIALOG)
    }

    override fun createViewBinding(): ViewBinding = ActivityPlayDetailBinding.inflate(layoutInflater)

    override fun initView() {
        (binding as ActivityPlayDetailBinding).titleBar.onLeftClickListener = { handleBack() }

        if (FeatureFlags.isEnabled(PPOPO_2.decode(byteArrayOf()))) {
            (binding as ActivityPlayDetailBinding).titleBar.onTitleLongClickListener = { true }
        }

        // Enabled from the start and tied to this activity's lifecycle, so system back always
        // reaches handleBack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

        // Each ad coordinator event now calls preloadAd until onDestroy removes the listener.
        AdManager.listeners.add(adListener)
    }

    fun showStatusBar() {
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.show(WindowInsets.Type.statusBars())
            return
        }
        // Below API 30, the window flag set by hideStatusBar is cleared instead.
        window.clearFlags(1024)
    }

    fun hideTitleBar() {
        CommonExt.hide((binding as ActivityPlayDetailBinding).titleBar)
    }

    fun handleBack() {
        if (allowDirectExit) {
            CommonExt.report(PPOPO_2.decode(byteArrayOf()), playTracker, currentEpisode, playConfig)
            finish()
            return
        }
        // Two guards stop a second dialog. lifecycleScope runs on the immediate main dispatcher,
        // so exitDialogShown is set before launch returns, and a quick second press sees it.
        if (!exitDialogShown) {
            val dialog = exitDialog
            if (dialog == null || !dialog.isShowing) {
                lifecycleScope.launch {
                    exitDialogShown = true
                    showExitDialog(viewModel.recommendations())
                }
            }
        }
    }

    fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
            return
        }
        // Below API 30, a window flag is set in place of the insets controller. showStatusBar
        // clears the same value.
        window.setFlags(1024, 1024)
    }

    fun showTitleBar() {
        CommonExt.show((binding as ActivityPlayDetailBinding).titleBar)
    }

    /**
     * The fragment pauses synchronously, while the tracker's pause is posted to the main queue and
     * runs afterwards.
     */
    fun pauseInternal() {
        detailFragment?.pausePlay()
        val tracker = playTracker
        if (tracker != null) {
            CoroutineScope(Dispatchers.Main).launch { tracker.pause() }
        }
    }

    override fun initData() {
        // Reading the property forces the lazy PlayHelper to be created here.
        playHelper
        // A missing or blank id skips the search and finishes the screen.
        val dramaId = intent.getStringExtra(EXTRA_DRAMA_ID)?.takeIf { it.isNotBlank() }
        if (dramaId != null) {
            viewModel.search(dramaId)
            preloadAd()
            // Bound to this activity's lifecycle, and null results are ignored. Each non-null
            // result assigns a new fragment.
            viewModel.searchResult.observe(this) { result ->
                val item = result ?: return@observe
                playerController = item
                ixdaTra = item.resolveIxdaTra()
                // the episode pager, built as IxdaTraDetailHostFragment builds its own, under the title bar
                val config = PSSDK.DetailPageConfig.Builder()
                    .hideLeftTopCloseAndTitle(true, null)
                    .startPlayIndex(intent.getIntExtra(EXTRA_EPISODE, item.episodeIndex))
                    .build()
                detailFragment = DetailPageFactory.createDetailPage(ixdaTra, config, IxdaTraDetailListener(this, item))
                detailFragment?.let { supportFragmentManager.commit { add(R.id.frame_player, it) } }
            }
        } else {
            finish()
        }
    }

    // the episode picker at the given episode (as FrigcipatActivity's)
    fun showChooseIndexDialog(index: Int) {
        // Does nothing until a search result has set playerController.
        val item = playerController ?: return
        PageSelectorFragment(this, item.resolveTitle(), item.resolveEpisodeCount(), item.sourceId,
            PPOPO_2.decode(byteArrayOf()), index, item.resolveEpisodeCount(), stepRange) { picked ->
            detailFragment?.startPlayIndex(picked as Int)
        }.show()
    }

    // the resolution sheet; the picked one is kept for the next episodes
    fun showHdDialog() {
        // Does nothing while videoPlayInfo is null.
        val info = videoPlayInfo ?: return
        ResolutionDialog(this, playerController?.resolveTitle() ?: "", PPOPO_2.decode(byteArrayOf()), info) { picked ->
            resolution = picked as Resolution
            // Applied to the fragment now, and kept in resolution as well.
            detailFragment?.setResolution(resolution)
        }.show()
    }

    /**
     * Returns null until the detail fragment exists.
     */
    fun viewPager(): ViewPager2? = detailFragment?.findViewPager2()

    // Preloads the first enabled slot whose ad is neither cached nor loading
    fun preloadAd() {
        // For example, a cacheable slot whose ad is already loaded is skipped. A non-cacheable
        // slot qualifies unless it is loading or disabled. With no slot in adSlots, nothing is
        // preloaded.
        val slot = adSlots.firstOrNull {
            val scene = it.scene
            !(scene.cacheable && AdManager.cacheFor(scene).isLoaded(scene)) && !it.isLoading && it.enabled
        }
        if (slot != null) {
            AdLoader.preload(slot.scene)
        }
    }

    /**
     * Returns false only while the exit dialog is showing. Otherwise it returns true, even when no
     * fragment exists to start.
     */
    override fun resumePlay(): Boolean {
        val dialog = exitDialog
        if (dialog != null && dialog.isShowing) {
            return false
        }
        detailFragment?.startPlay()
        return true
    }

    fun showGuideIfNeeded() {
        // The guide opens only when the permission is missing, no ad or unlock view is up, and the
        // once-key has not run yet. Marking the key afterwards stops it from showing again.
        if (!PermissionHelper.isGranted(this, PPOPO_2.decode(byteArrayOf())) && !isAdShowing && !isUnlockShowing
            && OnceTracker.shouldRun("guide_shown")
        ) {
            GuideDialogs.show(this)
            OnceTracker.markDone("guide_shown")
        }
    }

    override fun pageType(): PageType = PageType.PLAY_DETAIL

    override fun onDestroy() {
        super.onDestroy()
        app.drama.player2.MediaNotificationHelper.clearMediaNotification() // the screen's media notification goes with it
        detailFragment?.let { fragment ->
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment)
            // State may already be saved by this point, so the removal is committed allowing state
            // loss instead of throwing.
            transaction.commitAllowingStateLoss()
        }
        AdManager.listeners.remove(adListener)
        playInfoMap.clear()
        PlaySession.setCurrent(null)
        // The current session is cleared before release, so nothing reads this screen's session
        // afterwards.
        PlaySession.release()
    }

    /**
     * Leaves playback to the exit dialog while it is showing. Otherwise it pauses both the
     * fragment and the tracker.
     */
    override fun pausePlay() {
        val dialog = exitDialog
        if (dialog != null && dialog.isShowing) {
            return
        }
        pauseInternal()
    }
}
