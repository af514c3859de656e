/*
 * Wraps one video engine for a single episode view, turning its callbacks into VideoEventListener
 * calls on the UI thread and analytics events. A caller binds an episode with setVideoSource or
 * play, then play obtains an engine from VodPlayerSDK, wires this object as its callback, info and
 * engine-info listener, and starts playback. Engine callbacks update shared flags (mPrepared,
 * mHasPlayed, renderStarted, mPlaybackState) that the query methods read, and forward to private
 * *OnUIThread methods. Timing fields set in play and onPrepare feed the render-start reports, and
 * the per-source flags are reset each time setVideoSource runs.
 */
package com.bytedance.sdk.shortplay.internal;

import com.bytedance.sdk.ixdatra.internal.DataApi;
import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bytedance.sdk.ixdatra.api.PSSDK;
import com.bytedance.sdk.ixdatra.internal.detail.IxdaTraDetailPageInnerListener;
import com.bytedance.sdk.shortplay.internal.player.VideoModelWrapper;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VodPlayer implements VideoEngineCallback, VideoInfoListener, VideoEngineInfoListener {
    private static final String TAG = "PSSDK.Player";

    private final Context context;
    private final View videoView;
    private final PSSDK.DetailPageConfig detailPageConfig;
    private final IxdaTraDetailPageInnerListener detailPageListener;

    /**
     * Last whole-second playback position seen; updated only when the second changes and returned
     * by getCurrentPlayTimeSeconds.
     */
    private int oldProgressInSeconds;

    private IVideoModel iVideoModel;
    private @Nullable TTVideoEngine ttVideoEngine;
    private @Nullable VideoEventListener videoEventListener;
    private Surface surface;
    private boolean mPrepared;
    private boolean mHasPlayed;
    /**
     * Last state passed to onPlaybackStateChanged; the query methods treat 1 as playing and 2 as
     * paused.
     */
    private int mPlaybackState;
    private long mPlayStartTime;

    /**
     * Set by seekTo when no engine exists yet and cleared by release.
     */
    private int seekToSecondsWhenPlayerReady;
    private boolean mHasNotifyVideoInfoFetched;
    private boolean mHasTryPreloadNext;
    private EpisodePlayData episodePlayData;
    private boolean renderStarted;
    /**
     * Milliseconds from prepareStartTime to the first rendered frame, computed in
     * reportRenderStart.
     */
    private long startPlayCostTime;
    private long prepareStartTime;
    /**
     * True when the engine handed out by VodPlayerSDK was already prepared at obtain time;
     * onPrepare and setVideoSource set it back to false.
     */
    private boolean isPreRenderEngine;
    private boolean hitCache;

    /**
     * play and the report methods call detailPageListener without a null check, so a player that
     * will play needs a non-null listener; onCurrentPlaybackTimeUpdate is the only caller that
     * tolerates null.
     */
    public VodPlayer(Context context, View videoView, PSSDK.DetailPageConfig detailPageConfig, IxdaTraDetailPageInnerListener listener) {
        this.context = context;
        this.videoView = videoView;
        this.detailPageConfig = detailPageConfig;
        this.detailPageListener = listener;
    }

    public int getCurrentPlayTimeSeconds() {
        return oldProgressInSeconds;
    }

    public boolean hasPlayed() {
        // True only after the engine has reported the playing state and the first frame has been
        // rendered; release and setVideoSource clear both flags.
        return mHasPlayed && renderStarted;
    }


    public boolean isPaused() {
        return (ttVideoEngine != null) && (mPlaybackState == 2);

    }

    public boolean isPlaying() {
        return mPlaybackState == 1 && ttVideoEngine != null && !ttVideoEngine.isReleased();
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int i) {

    }

    @Override
    public void onCompletion(final TTVideoEngine engine) {

        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onCompletion") {
            @Override
            public void run() {
                onCompletionOnUIThread(engine);
            }
        });
    }


    @Override
    public void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) {
        // Converts engine milliseconds to whole seconds by integer division, so 10500 ms becomes
        // 10 and every update within the same second is ignored.
        int currentProgressInSeconds = currentPlaybackTime / 1000;
        if (currentProgressInSeconds != oldProgressInSeconds) {
            this.oldProgressInSeconds = currentProgressInSeconds;

            if (videoEventListener != null) {
                videoEventListener.onProgressUpdate(currentProgressInSeconds);
            }

            // Preloading of the next episode is tried once per source: at 9 s nothing happens, at
            // 10 s the flag is set and tryPreloadNextVideo runs, and the flag blocks later calls
            // until setVideoSource resets it.
            if (!detailPageConfig.playSingleItem && !mHasTryPreloadNext) {
                if (oldProgressInSeconds >= 10.0F) {
                    mHasTryPreloadNext = true;
                    if (!detailPageConfig.playSingleItem) {
                        VideoEnginePreload.tryPreloadNextVideo(episodePlayData);
                    }
                }
            }
            if (detailPageListener != null && episodePlayData != null) {
                // Reports the position and the engine duration, both in whole seconds, to the
                // detail page listener on every second change.
                detailPageListener.onProgressChange(episodePlayData.ixdaTraInfo, episodePlayData.episodeData.index, oldProgressInSeconds, engine.getDuration() / 1000);
            }

        }
    }

    @Override
    public void onError(final Error error) {
        /**
         * 如果错误码为play_url_expired且未发起过刷新请求，则自动刷新视频信息
         */
        int code = error.code;
        if ((code == -499897 || code == -499898) && episodePlayData != null && !episodePlayData.playUrlRefreshing && !episodePlayData.playUrlHasRefreshed) {
            // Marking the refresh as running before the request means another matching error
            // during the request takes the plain error path instead of starting a second refresh.
            episodePlayData.playUrlRefreshing = true;
            DataApi.refreshPlayInfoList(episodePlayData, new PSSDK.ActionResultListener() {
                @Override
                public void onFail(PSSDK.ErrorInfo errorInfo) {
                    ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onError") {
                        @Override
                        public void run() {
                            onErrorOnUIThread(error);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    // Dropping the engine reference makes play take its rebuild branch: it rebinds
                    // the episode, which now carries the refreshed play info, and obtains a new
                    // engine; passing true skips a second player_play event.
                    ttVideoEngine = null;
                    play(true);
                }
            });
        } else {

            ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onError") {
                @Override
                public void run() {
                    onErrorOnUIThread(error);
                }
            });
        }

    }

    @Override
    public boolean onFetchedVideoInfo(VideoModel videoModel) {
        onFetchedVideoInfoCallBack(videoModel);
        // Always returns false after handing the model to onFetchedVideoInfoCallBack.
        return false;
    }

    @Override
    public void onFrameDraw(int frameIndex, Map map) {

    }

    @Override
    public void onLoadStateChanged(final TTVideoEngine engine, final int loadState) {
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onLoadStateChanged") {
            @Override
            public void run() {
                onLoadStateChangedOnUIThread(engine, loadState);
            }
        });
    }

    @Override
    public void onPlaybackStateChanged(final TTVideoEngine engine, final int playbackState) {
        // The playing state is where mHasPlayed and mPlayStartTime are set; if no prepared
        // callback has set mPrepared yet, onPrepared is invoked here so listeners still get
        // onVideoPrepared.
        if (playbackState == 1) {
            mHasPlayed = true;
            mPlayStartTime = SystemClock.elapsedRealtime();
            if (!mPrepared) {
                onPrepared(engine);
            }
            // When the engine never delivered a model through onFetchedVideoInfo, the episode's
            // own wrapped model is used so resolution info still reaches the listener.
            if (iVideoModel == null && episodePlayData != null && episodePlayData.videoModelWrapper != null) {
                onFetchedVideoInfoCallBack(episodePlayData.videoModelWrapper.videoModel);
            }
        }

        // Stored on the engine's calling thread before the listener is notified on the UI thread,
        // so isPlaying and isPaused reflect the new state right away.
        this.mPlaybackState = playbackState;
        if (videoEventListener != null) {
            ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onPlayerStateChanged") {
                @Override
                public void run() {
                    videoEventListener.onPlayerStateChanged(playbackState);
                }
            });
        }
    }

    @Override
    public void onPrepare(final TTVideoEngine engine) {
        // Cleared because a prepare callback means the engine is preparing now; prepareStartTime
        // is overwritten here, so the render cost is measured from this prepare rather than from
        // play.
        isPreRenderEngine = false;
        hitCache = false;
        prepareStartTime = SystemClock.elapsedRealtime();
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onPrepare") {
            @Override
            public void run() {
                onPrepareOnUIThread(engine);
            }
        });
    }

    @Override
    public void onPrepared( final TTVideoEngine engine) {
        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onPrepared") {
            @Override
            public void run() {
                onPreparedOnUIThread(engine);
            }
        });
    }

    @Override
    public void onRenderStart(final TTVideoEngine engine) {
        // Set on the callback thread before the UI-thread notification so hasPlayed turns true
        // immediately; reportRenderStart then runs on the callback thread.
        renderStarted = true;

        ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onRenderStart") {
            @Override
            public void run() {
                onRenderStartOnUIThread(engine);
            }
        });
        reportRenderStart();
    }

    @Override
    public void onVideoEngineInfos(VideoEngineInfos infos) {
        if (infos != null) {
            String key = infos.getKey();
            // Only the cache-hit info key matters: a hit size above zero marks this play as served
            // from cache for the render-start reports.
            if (key.equals("mdlhitcachesize")) {
                infos.getUsingMDLPlayTaskKey();
                long hitCacheSize = infos.getUsingMDLHitCacheSize();
                hitCache = hitCacheSize > 0;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int i, int i1) {

    }

    @Override
    public void onVideoStatusException(int status) {

    }

    @Override
    public void onVideoURLRouteFailed(Error error, String currentUrl) {

    }

    @Override
    public void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) {

    }

    public void pause() {
        // Skips the call when the engine already reports state 2.
        if (ttVideoEngine != null && ttVideoEngine.getPlaybackState() != 2) {
            ttVideoEngine.pause();
        }
    }

    public void play(boolean isRetryAfterSourceExpired) {
        // A new engine is built only when none exists or the old one was released; otherwise play
        // resumes the existing engine without touching the source or listeners.
        if (ttVideoEngine == null || ttVideoEngine.isReleased()) {
            // Rebinding the stored episode resets all per-source flags before the new engine
            // starts reporting.
            setVideoSource(episodePlayData);
            ttVideoEngine = VodPlayerSDK.obtainVideoEngine(context, episodePlayData, false);
            // On failure the play start is still reported (unless this is a retry) and a -1000
            // error is raised; that code does not match the refresh codes, so it goes straight to
            // the UI error path.
            if (ttVideoEngine == null) {
                if(! isRetryAfterSourceExpired) {
                    reportPlayStartEvent();
                }
                Error error = new Error("engineObtainFail", -1000);
                onError(error);
                return;
            }

            isPreRenderEngine = ttVideoEngine.isPrepared();

            // The engine loops the episode only when auto-play of the next episode is off.
            ttVideoEngine.setLooping( !detailPageConfig.autoPlayNextEnable );
            ttVideoEngine.setDisplayMode(videoView, detailPageConfig.displayMode);
            ttVideoEngine.setVideoEngineCallback(this);
            ttVideoEngine.setVideoInfoListener(this);
            ttVideoEngine.setVideoEngineInfoListener(this);
            if (surface != null) {
                ttVideoEngine.setSurface(surface);
            }
            // A start time beyond the known duration is dropped: start 30 s with a 25 s video
            // gives 0 and no setStartTime, while start 12 s gives setStartTime(12000).
            int startTime = detailPageListener.getVideoStartTimeSeconds(episodePlayData);
            if (startTime > 0) {
                VideoModelWrapper vm = episodePlayData.videoModelWrapper;
                if (vm != null && startTime > vm.videoDurationInSeconds) {
                    startTime = 0;
                }
                if (startTime > 0) {
                    ttVideoEngine.setStartTime(startTime * 1000);
                }
            }
        }

        if (ttVideoEngine != null) {
            if(! isRetryAfterSourceExpired) {
                reportPlayStartEvent();
            }
            // Marks the start of the prepare period used for start_play_cost_time; onPrepare may
            // overwrite it with a later value.
            prepareStartTime = SystemClock.elapsedRealtime();
            ttVideoEngine.play();
        }
    }

    public void release() {
        // Clears the played flags and the pending seek, then releases the engine asynchronously;
        // mPrepared is left as is and only stop and setVideoSource clear it.
        mHasPlayed = false;
        renderStarted = false;
        if (ttVideoEngine != null && !ttVideoEngine.isReleased()) {
            ttVideoEngine.releaseAsync();
        }
        seekToSecondsWhenPlayerReady = 0;

    }

    @UiThread
    private void onRenderStartOnUIThread(TTVideoEngine engine) {
        if (videoEventListener != null) {
            videoEventListener.onRenderStart();
        }
    }

    @UiThread
    private void onPreparedOnUIThread(TTVideoEngine engine) {
        // Marks prepared and, if no video info has been announced for this source yet, pulls the
        // model from the engine so the listener still receives supported resolutions.
        mPrepared = true;
        if (!mHasNotifyVideoInfoFetched) {
            IVideoModel videoModel = engine.getIVideoModel();
            if (videoModel != null) {
                onFetchedVideoInfoCallBack(videoModel);
            }
        }

        if (videoEventListener != null) {
            videoEventListener.onVideoPrepared(engine.getDuration());
        }
    }

    @UiThread
    private void onPrepareOnUIThread(TTVideoEngine engine) {
        if (videoEventListener != null) {
            videoEventListener.onPrepare();
        }
    }

    @UiThread
    private void onLoadStateChangedOnUIThread(TTVideoEngine engine, int loadState) {
        // Load state 2 maps to buffering start; 0, 1 and 3 map to buffering end, and any other
        // value is ignored.
        switch (loadState) {
            case 2:
                if (videoEventListener != null) {
                    videoEventListener.onBufferStart();
                }
                break;
            case 0:
            case 1:
                if (videoEventListener != null) {
                    videoEventListener.onBufferEnd();
                }
                break;
            case 3:
                if (videoEventListener != null) {
                    videoEventListener.onBufferEnd();
                }
                break;
            default:
                break;
        }
    }

    @UiThread
    private void onErrorOnUIThread(Error error) {
        if (videoEventListener != null) {
            this.videoEventListener.onError(error);
        }

        // Every error that reaches the UI path is both sent to the listener and reported as a play
        // error event for the current episode.
        AppLogger.reportPlayErrorEvent(error, episodePlayData);

        ConsoleLogger.w("play error " + error);
    }

    @UiThread
    private void onCompletionOnUIThread(TTVideoEngine engine) {
        if (videoEventListener != null) {
            videoEventListener.onVideoCompletion();
        }
    }

    /**
     * Stores the model, then applies the user's chosen resolution from IxdaTraDetailFragment only
     * if an engine exists, the choice differs from the engine's current one, and the model lists
     * it; the listener then receives the supported list plus the resolution now in effect.
     */
    private void onFetchedVideoInfoCallBack(IVideoModel videoModel) {
        this.iVideoModel = videoModel;
        Resolution[] supportResolutions = iVideoModel.getSupportResolutions();
        Resolution currentResolution = null;
        if (ttVideoEngine != null) {
            currentResolution = ttVideoEngine.getCurrentResolution();
        }

        if (IxdaTraDetailFragment.sUserChooseResolution != null && IxdaTraDetailFragment.sUserChooseResolution != currentResolution && ttVideoEngine != null) {
            // configResolution
            for (Resolution support : supportResolutions) {
                if (support == IxdaTraDetailFragment.sUserChooseResolution) {
                    ttVideoEngine.configResolution(IxdaTraDetailFragment.sUserChooseResolution);
                    currentResolution = IxdaTraDetailFragment.sUserChooseResolution;
                }
            }
        }

        // Because the first block sets currentResolution to the choice on a match, this block acts
        // only when the first found no supported match.
        if (IxdaTraDetailFragment.sUserChooseResolution != null && IxdaTraDetailFragment.sUserChooseResolution != currentResolution && ttVideoEngine != null) {
            // configResolution
            for (Resolution support : supportResolutions) {
                if (support == IxdaTraDetailFragment.sUserChooseResolution) {
                    ttVideoEngine.configResolution(IxdaTraDetailFragment.sUserChooseResolution);
                    currentResolution = IxdaTraDetailFragment.sUserChooseResolution;
                    break;
                }
            }
        }

        invokeCallbackOnUIThread(currentResolution);
    }

    /**
     * Converts seconds to milliseconds for the engine; with no engine the value is only stored and
     * the method returns without seeking.
     */
    public void seekTo(int second) {
        if (ttVideoEngine == null) {
            seekToSecondsWhenPlayerReady = second;
            return;
        }

        ttVideoEngine.seekTo(second * 1000, new SeekCompletionListener() {
            @Override
            public void onCompletion(boolean status) {
            }
        });
    }

    public void setSurface(Surface surface) {
        // Kept so that an engine created later in play receives the same surface.
        this.surface = surface;
        if (ttVideoEngine != null) {
            ttVideoEngine.setSurface(surface);
        }
    }

    public void setVideoEventListener(VideoEventListener listener) {
        this.videoEventListener = listener;
    }

    /**
     * Resets every per-source flag so preloading, info notification, prepare state and cache or
     * pre-render markers start fresh for the new episode.
     */
    public void setVideoSource(EpisodePlayData episodePlayData) {
        this.episodePlayData = episodePlayData;
        mHasPlayed = false;
        renderStarted = false;
        mPrepared = false;
        mHasNotifyVideoInfoFetched = false;
        mHasTryPreloadNext = false;
        isPreRenderEngine = false;
        hitCache = false;
    }

    public void setMute(boolean mute) {
        if (ttVideoEngine != null) {
            ttVideoEngine.setIsMute(mute);
        }
    }

    public void stop() {
        // Clears mPrepared so the next playing state calls onPrepared again.
        mPrepared = false;
        if (ttVideoEngine != null) {
            ttVideoEngine.stop();
        }
    }

    /**
     * Returns milliseconds since the last playing state and clears the start time: playing at 5000
     * ms and a call at 8000 ms returns 3000, and a second call returns 0 until playback starts
     * again.
     */
    public long takeElapseTimeFromPlayStart() {
        long duration = 0;
        if (mPlayStartTime > 0) {
            duration = SystemClock.elapsedRealtime() - mPlayStartTime;
            mPlayStartTime = 0;
        }
        return duration;
    }

    public void setVideoSpeed(float videoSpeed) {
        if (ttVideoEngine != null) {
            // Builds new playback params carrying only the speed; nothing happens without an
            // engine.
            PlaybackParams params = new PlaybackParams();
            params.setSpeed(videoSpeed);
            ttVideoEngine.setPlaybackParams(params);
        }
    }

    /**
     * Only notifies when both a listener and a model exist, and marks the info as announced so
     * onPreparedOnUIThread does not fetch it again.
     */
    private void invokeCallbackOnUIThread(Resolution currentResolution) {
        if (videoEventListener != null && iVideoModel != null) {
            mHasNotifyVideoInfoFetched = true;
            final PSSDK.VideoPlayInfo playInfo = new PSSDK.VideoPlayInfo(iVideoModel.getSupportResolutions(), currentResolution);
            ThreadUtils.runOnUIThread(new ThreadUtils.IRunnable("onFetchedVideoInfo") {
                @Override
                public void run() {
                    videoEventListener.onVideoInfoFetched(playInfo);
                }
            });
        }
    }

    public interface VideoEventListener {
        void onBufferStart();

        void onBufferEnd();

        void onPrepare();

        void onVideoPrepared(long durationMs);

        void onRenderStart();

        void onProgressUpdate(int progressInSeconds);

        void onError(Error error);

        void onVideoCompletion();

        void onVideoInfoFetched(PSSDK.VideoPlayInfo videoPlayInfo);

        void onPlayerStateChanged(int state);
    }

    public void setResolution(Resolution resolution) {
        // Ignores a null target, a missing engine, or a target equal to the current resolution;
        // otherwise it switches, tells the listener, and reports a change_resolution event.
        if (resolution == null || ttVideoEngine == null) {
            return;
        }

        final Resolution currentResolution = ttVideoEngine.getCurrentResolution();
        if (currentResolution != null && resolution == currentResolution) {
            return;
        }

        ttVideoEngine.configResolution(resolution);

        if (videoEventListener != null && iVideoModel != null) {
            invokeCallbackOnUIThread(resolution);
        }

        AppLogger.reportEvent("change_resolution", episodePlayData, null, new AppLogger.IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    // A null current resolution is reported as an empty string.
                    params.put("current_resolution", currentResolution != null ? currentResolution.toString(VideoRef.TYPE_VIDEO) : "");
                    params.put("target_resolution", resolution.toString(VideoRef.TYPE_VIDEO));
                } catch (JSONException e) {
                }

                return params;
            }
        });
    }

    private void reportPlayStartEvent() {
        // A player that is already playing (state 1) reports nothing; with no engine the state
        // stays 0 and the event counts as a first play.
        int playerState = 0;
        if (ttVideoEngine != null) {
            playerState = ttVideoEngine.getPlaybackState();
            if(playerState == 1) {
                return;
            }
        }
        final String playSessionID = detailPageListener.getPlaySessionID();
        final boolean currentIsPaused = (playerState == 2);
        AppLogger.reportEvent("player_play", episodePlayData, null, new AppLogger.IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    params.put("reason", currentIsPaused ? 2 : 1);  //1为初次播放，否则为播放、暂停切换
                    params.put("action_id", playSessionID);
                    // Base detail-page params are added only for a first play, not for a resume
                    // from pause.
                    if (!currentIsPaused) {
                        detailPageListener.fillEventBaseParams(params);
                    }
                } catch (JSONException e) {
                }
                return params;
            }
        });
    }

    private void reportRenderStart() {
        // Nothing is reported without an engine; the cost is now minus prepareStartTime, for
        // example prepared at 1000 ms and rendered at 1450 ms gives 450, and 0 when no prepare
        // time was recorded.
        if(ttVideoEngine == null) {
            return;
        }
        final long now = SystemClock.elapsedRealtime();
        if(prepareStartTime > 0) {
            startPlayCostTime = now - prepareStartTime;
        } else {
            startPlayCostTime = 0;
        }
        final String playSessionID = detailPageListener.getPlaySessionID();
        AppLogger.reportEvent("player_render_start", episodePlayData, null, new AppLogger.IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    params.put("action_id", playSessionID);
                    params.put("start_play_cost_time", startPlayCostTime);
                    params.put("is_pre_render", isPreRenderEngine);
                    params.put("is_hit_cache", hitCache);
                    detailPageListener.fillEventBaseParams(params);
                } catch (JSONException e) {
                }
                return params;
            }
        });

        AppLogger.reportEvent("player_user_exp_time", episodePlayData, null, new AppLogger.IEventParamsGenerator() {
            @Override
            public JSONObject generateEventParams() {
                JSONObject params = new JSONObject();
                try {
                    params.put("is_pre_render", isPreRenderEngine);
                    params.put("is_hit_cache", hitCache);
                    long startTimeMs = detailPageListener.getVideoPageStartShowTime(episodePlayData);
                    // Measures time from when the episode page was shown to the first frame, using
                    // the same timestamp as the render-start report.
                    params.put("duration", now - startTimeMs);
                    params.put("scene", detailPageConfig.playSingleItem ? 1 : 2);
                    // Unlock wait is reported only when its end is after its start, and both
                    // fields are cleared so a later render of the same episode does not reuse
                    // them.
                    if(episodePlayData.unlockAskEndTime > episodePlayData.unlockAskStartTime) {
                        long unlockDuration = episodePlayData.unlockAskEndTime - episodePlayData.unlockAskStartTime;
                        params.put("unlock_duration", unlockDuration);
                    }
                    episodePlayData.unlockAskStartTime = 0;
                    episodePlayData.unlockAskEndTime = 0;

                    //网络时间计算
                    if(episodePlayData.requestStartTime >= startTimeMs) {
                        long netDuration = episodePlayData.requestEndTime - episodePlayData.requestStartTime;
                        params.put("net_duration", netDuration);
                    } else if(episodePlayData.requestEndTime > startTimeMs) {
                        //请求到一半才显示视频页，请求时间为：视频页显示时刻 -> 请求结束时刻
                        long netDuration = episodePlayData.requestEndTime - startTimeMs;
                        params.put("net_duration", netDuration);
                    }
                    // Cleared after use so the next render of this episode reports fresh network
                    // timing.
                    episodePlayData.requestStartTime = 0;
                    episodePlayData.requestEndTime = 0;

                    // Flags whether the rendered episode is the one the detail page was configured
                    // to start from.
                    params.put("is_start_index", episodePlayData.episodeData.index == detailPageConfig.startPlayIndex ? 1 : 0);
                    detailPageListener.fillEventBaseParams(params);
                } catch (JSONException e) {
                }
                return params;
            }
        });
    }
}
