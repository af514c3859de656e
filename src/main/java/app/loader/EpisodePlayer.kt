/*
 * Plays one episode on a TextureView by creating a video engine when needed and turning the
 * engine's callbacks into tasks posted through TaskDispatcher. Prepare, render and completion
 * become PlaybackCallbackTask objects, state changes become PlayerStateTask objects, and prepared,
 * resolution and error results become UiUpdateTask objects. startPlayback needs an episode already
 * set, normally through bindEpisode. Progress updates drive the holder's progress bar, start a
 * one-time preload of the next episode and report the position to the fragment. Two specific error
 * codes get a single play-info refresh and restart before the error is reported.
 */
package app.loader

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import android.view.TextureView
import app.items.PlayerViewHolder as EpisodeViewHolder
import app.holder.EmptyRegistry as SdkLog
import com.bytedance.sdk.ixdatra.api.PSSDK.DetailPageConfig as EpisodeListState
import com.bytedance.sdk.shortplay.internal.EpisodePlayData as EpisodeData
import com.bytedance.sdk.shortplay.internal.VodPlayerSDK as VideoEngineFactory
import com.bytedance.sdk.ixdatra.api.PSSDK.VideoPlayInfo as ResolutionSelection
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.VideoEngineInfoListener
import com.ss.ttvideoengine.VideoEngineInfos
import com.ss.ttvideoengine.VideoInfoListener
import com.ss.ttvideoengine.model.BareVideoModel
import com.ss.ttvideoengine.model.IVideoModel
import com.ss.ttvideoengine.model.VideoModel
import com.ss.ttvideoengine.utils.Error
import com.bytedance.sdk.ixdatra.api.PSSDK
import com.bytedance.sdk.ixdatra.internal.ConsoleLogger
import com.bytedance.sdk.ixdatra.internal.DataApi
import com.bytedance.sdk.shortplay.internal.VideoEnginePreload

class EpisodePlayer(
    val context: Context,
    val textureView: TextureView,
    val state: EpisodeListState,
    val fragment: PremiumIxdaTraDetailFragment,
) : VideoEngineCallback, VideoEngineInfoListener, VideoInfoListener {

    @JvmField var episode: EpisodeData? = null
    @JvmField var engine: TTVideoEngine? = null
    @JvmField var surface: Surface? = null
    @JvmField var holder: EpisodeViewHolder? = null

    /**
     * Per-episode flags cleared by bindEpisode; prepared decides in onPlaybackStateChanged whether
     * onPrepared is called again, and nextTriggered limits the next-episode preload to once per
     * bound episode.
     */
    @JvmField var prepared = false
    @JvmField var ready = false
    @JvmField var firstFrameRendered = false
    @JvmField var nextTriggered = false
    /**
     * Last whole second seen by onCurrentPlaybackTimeUpdate, used to drop repeated updates within
     * the same second.
     */
    @JvmField var progressSeconds = 0
    /**
     * Last state passed to onPlaybackStateChanged; the value 1 is the one that marks the player
     * ready there.
     */
    @JvmField var playbackState = 0
    /**
     * Model whose resolutions were last handled; while it is still null at state 1, the episode's
     * stored model is used instead.
     */
    @JvmField var videoModel: IVideoModel? = null
    @JvmField var modelLoading = false

    /**
     * Points the player at a new episode and clears the flags that gate prepare, first-frame and
     * preload handling; the engine, videoModel and progressSeconds are left as they are.
     */
    fun bindEpisode(episode: EpisodeData) {
        SdkLog.logger.log("PremiumPSSDK1800")
        this.episode = episode
        ready = false
        firstFrameRendered = false
        prepared = false
        modelLoading = false
        nextTriggered = false
    }

    /**
     * Builds and configures an engine only when none exists or the old one was released, then
     * plays whatever engine is present. A reused engine is simply resumed.
     */
    fun startPlayback(autoPlay: Boolean) {
        val e = engine
        if (e == null || e.isReleased) {
            val playData = episode!!
            bindEpisode(playData)
            val created = VideoEngineFactory.obtainVideoEngine(context, playData, false)
            engine = created
            if (created == null) {
                // A failed engine creation is routed through the normal error path with code
                // -1000, and nothing plays.
                onError(Error("engineObtainFail", -1000))
                return
            }
            created.isPrepared
            // Looping is the inverse of auto-advance, so an episode repeats only when the next one
            // will not start by itself.
            created.setLooping(!state.autoPlayNextEnable)
            created.setDisplayMode(textureView, state.displayMode)
            created.setVideoEngineCallback(this)
            created.setVideoInfoListener(this)
            created.setVideoEngineInfoListener(this)
            // A surface set before the engine existed is attached here.
            surface?.let { created.setSurface(it) }
            val startSec = fragment.getVideoStartTimeSeconds(playData)
            if (startSec > 0) {
                // A start time beyond the known duration is ignored
                val info = playData.videoModelWrapper
                // Example: for a 90 s video, a start of 30 s gives setStartTime(30000), while 120
                // s leaves time at 0. Without a model wrapper, any positive start is used.
                var time = 0
                if (info == null || startSec <= info.videoDurationInSeconds) time = startSec
                if (time > 0) created.setStartTime(time * 1000)
            }
        }

        engine?.let {
            SystemClock.elapsedRealtime()
            it.play()
        }
    }

    /**
     * Does nothing without an engine and skips the pause call when the engine reports
     * playbackState 2.
     */
    fun pausePlayback() {
        val current = engine
        if (current != null && current.playbackState != 2) {
            current.pause()
        }
    }

    /**
     * Entry point when the engine fetches its model; onPlaybackStateChanged feeds the same handler
     * with the episode's stored model.
     */
    override fun onFetchedVideoInfo(model: VideoModel): Boolean {
        onVideoModelLoaded(model)
        return false
    }

    fun onVideoModelLoaded(model: IVideoModel) {
        SdkLog.logger.log("PremiumPSSDK1800")
        videoModel = model
        val resolutions = model.supportResolutions
        val current = engine?.currentResolution
        // The inner call checks the user's choice against the engine's current resolution. The
        // outer call repeats the check on that result, which returns it unchanged when it already
        // equals the user's choice.
        val selected = chooseResolution(resolutions, chooseResolution(resolutions, current))
        applyResolution(selected)
    }

    /**
     * Returns the globally chosen user resolution, after applying it with configResolution, only
     * when it is set, differs from current, appears in supported and an engine exists; otherwise
     * current is returned, possibly null. Example: with supported {A, B}, current A and a user
     * choice of B, it returns B; a user choice of C returns A.
     */
    fun chooseResolution(
        supported: Array<Resolution>,
        current: Resolution?,
    ): Resolution? {
        val userResolution = PremiumIxdaTraDetailFragment.sUserChooseResolution
        val videoEngine = engine
        if (userResolution == null || userResolution == current || videoEngine == null) return current
        if (!supported.any { it == userResolution }) return current
        videoEngine.configResolution(userResolution)
        return userResolution
    }

    /**
     * Needs both a holder and a loaded model, otherwise it returns without setting modelLoading.
     * The supported list and the selection go to the UI in one UiUpdateTask.
     */
    fun applyResolution(selected: Resolution?) {
        holder ?: return
        val model = videoModel ?: return
        modelLoading = true
        val selection = ResolutionSelection(model.supportResolutions, selected)
        TaskDispatcher.dispatch(UiUpdateTask(this, selection), false)
    }

    override fun onPrepare(engine: TTVideoEngine) {
        SdkLog.logger.log("PremiumPSSDK1800")
        SystemClock.elapsedRealtime()
        // These callbacks differ only in the code passed: 1 for prepare, 2 for first render and 0
        // for completion.
        TaskDispatcher.dispatch(PlaybackCallbackTask(this, engine, 1), false)
    }

    override fun onRenderStart(engine: TTVideoEngine) {
        SdkLog.logger.log("PremiumPSSDK1800")
        firstFrameRendered = true
        TaskDispatcher.dispatch(PlaybackCallbackTask(this, engine, 2), false)
        if (this.engine == null) return
        SystemClock.elapsedRealtime()
    }

    override fun onPrepared(engine: TTVideoEngine) {
        SdkLog.logger.log("PremiumPSSDK1800")
        TaskDispatcher.dispatch(UiUpdateTask(this, engine), false)
    }

    override fun onVideoEngineInfos(engineInfos: VideoEngineInfos?) {
        // Only the cache-hit size report is handled; other info keys are ignored.
        if (engineInfos != null && "mdlhitcachesize" == engineInfos.key) {
            engineInfos.usingMDLPlayTaskKey
            engineInfos.usingMDLHitCacheSize
            SdkLog.logger.log("PremiumPSSDK1800")
        }
    }

    override fun onLoadStateChanged(engine: TTVideoEngine, state: Int) {
        TaskDispatcher.dispatch(PlayerStateTask(this, engine, state), false)
    }

    override fun onVideoSizeChanged(engine: TTVideoEngine, width: Int, height: Int) = Unit

    override fun onVideoStatusException(status: Int) = Unit

    override fun onVideoStreamBitrateChanged(resolution: Resolution, bitrate: Int) = Unit

    /**
     * Converts milliseconds to whole seconds and continues only when the second changes. For
     * example, 1500 ms and then 1999 ms both give 1, so the second update returns early.
     */
    override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine, positionMs: Int) {
        val sec = positionMs / 1000
        if (sec == progressSeconds) return
        progressSeconds = sec

        val currentHolder = holder
        if (currentHolder != null && currentHolder.isAutoPlay) {
            // The progress bar is a view, so updates arriving off the main thread are posted to
            // the main handler.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                currentHolder.progressBar.setProgressSeconds(sec)
            } else {
                TaskDispatcher.mainHandler.post { currentHolder.progressBar.setProgressSeconds(sec) }
            }
        }

        // In multi-episode mode, reaching two seconds of playback starts the preload once, since
        // nextTriggered stays set until the next bindEpisode.
        if (!state.playSingleItem && !nextTriggered && progressSeconds >= 2f) {
            nextTriggered = true
            // Preload the episode that follows the current one in the queue (the SDK's preloader holds the queue)
            SdkLog.logger.log("PremiumPSSDK1800")
            episode?.let { VideoEnginePreload.tryPreloadNextVideo(it) }
        }
        val playData = episode
        if (playData != null) {
            // Duration comes from the callback's engine and is truncated to seconds to match
            // progressSeconds.
            fragment.onProgressChange(
                playData.ixdaTraInfo,
                playData.episodeData.index,
                progressSeconds,
                engine.duration / 1000,
            )
        }
    }

    override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) = Unit

    override fun onCompletion(engine: TTVideoEngine) {
        TaskDispatcher.dispatch(PlaybackCallbackTask(this, engine, 0), false)
    }

    override fun onPlaybackStateChanged(engine: TTVideoEngine, newState: Int) {
        SdkLog.logger.log("PremiumPSSDK1800")
        // State 1 marks the player ready. It also runs onPrepared if needed and falls back to the
        // episode's stored model when the engine has delivered none.
        if (newState == 1) {
            ready = true
            SystemClock.elapsedRealtime()
            if (!prepared) onPrepared(engine)
            if (videoModel == null) {
                val info = episode?.videoModelWrapper?.videoModel
                if (info != null) onVideoModelLoaded(info)
            }
        }
        // The state is stored for every change, but the UI is told only while a holder is
        // attached.
        playbackState = newState
        if (holder != null) {
            TaskDispatcher.dispatch(PlayerStateTask(this, newState), false)
        }
    }

    override fun onError(error: Error) {
        val code = error.code
        // The refreshing flag blocks a second refresh while one is running, and the has-refreshed
        // flag stops repeats. A repeat, or any other code, goes straight to the UI task.
        if (code == -499897 || code == -499898) {
            // These codes get one refresh of the episode data before the error is reported
            val current = episode
            if (current != null && !current.playUrlRefreshing && !current.playUrlHasRefreshed) {
                current.playUrlRefreshing = true
                // On success, the old engine is released and cleared so that startPlayback rebinds
                // the episode and builds a new engine from the refreshed data. On failure, the
                // original error is reported.
                val onRefreshed: (Boolean) -> Unit = { refreshed ->
                    if (refreshed) {
                        engine?.releaseAsync()
                        engine = null
                        startPlayback(false)
                    } else handlePlayError(this, error)
                }
                SdkLog.logger.log("PremiumPSSDK1800")
                // the SDK's refresh of the episode's play info (its copy here: PostJsonRequest + EpisodeResponseParser)
                DataApi.refreshPlayInfoList(current, object : PSSDK.ActionResultListener {
                    override fun onSuccess() = onRefreshed(true)
                    override fun onFail(errorInfo: PSSDK.ErrorInfo) = onRefreshed(false)
                })
                // Returning here holds back the UI error until the refresh result arrives.
                return
            }
        }
        TaskDispatcher.dispatch(UiUpdateTask(this, error), false)
    }

    override fun onVideoURLRouteFailed(error: Error, url: String) = Unit

    override fun onFrameDraw(frameIndex: Int, data: Map<*, *>?) = Unit

    companion object {
        @JvmStatic
        fun handlePlayError(player: EpisodePlayer, e: Error) {
            SdkLog.logger.log("PremiumPSSDK1800")
            val holder = player.holder
            if (holder != null) {
                ConsoleLogger.e("play error $e")
                holder.fragment.onPlayFailed(PSSDK.ErrorInfo(e.code, e.description))
                return
            }
            ConsoleLogger.w("play error $e")
        }
    }
}
