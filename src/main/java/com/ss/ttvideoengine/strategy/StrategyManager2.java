/*
 * Coordinates the preload, pre-render and static playback strategies around one shared playlist
 * and the engine that is currently playing. Most calls post their work to a single background
 * handler thread, so the strategy objects, the source list, the play index and the pending
 * runnables are changed there in posting order. Callers enable strategies by type, then supply
 * sources and engine lifecycle events (create, prepared, play, render start, buffering), which are
 * passed to whichever strategies exist at that moment. Settings given before a strategy is enabled
 * are kept in fields and applied when the strategy is created. Buffer checking through
 * BufferCheckUtil2 is started only for the current play engine, and its cache callbacks go back to
 * both strategies.
 */
package com.ss.ttvideoengine.strategy;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.mediakit.medialoader.AVMDLDataLoaderConfigure;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.debug.DebugManager;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.strategy.common.StrategyCommon;
import com.ss.ttvideoengine.strategy.common.StrategyStatic;
import com.ss.ttvideoengine.strategy.gear.StrategyGearABR;
import com.ss.ttvideoengine.strategy.pcdn.PCDNConfig;
import com.ss.ttvideoengine.strategy.preload.PreloadListener2;
import com.ss.ttvideoengine.strategy.preload.PreloadTaskFactory;
import com.ss.ttvideoengine.strategy.preload.PreloadVideoItem;
import com.ss.ttvideoengine.strategy.preload.StrategyPreload2;
import com.ss.ttvideoengine.strategy.preload.StrategyPreloadConfig;
import com.ss.ttvideoengine.strategy.prerender.PreRenderEngineFactory;
import com.ss.ttvideoengine.strategy.prerender.PreRenderSurfaceHolder;
import com.ss.ttvideoengine.strategy.prerender.StrategyPreRender2;
import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.strategy.utils.BufferCheckUtil2;
import com.ss.ttvideoengine.superresolution.SRStrategyConfig;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * String.format in checkThread is called without a Locale, which this annotation allows.
 */
@SuppressLint("DefaultLocale")
public final class StrategyManager2 implements IStrategyManager {
    private static final String TAG = "Strategy Manager2";
    /**
     * Created lazily by handler() and static, so every task posted by this singleton runs on the
     * same thread.
     */
    private static Handler sHandler;

    // 公共处理，埋点，跟player 相关
    private final StrategyCommon mStrategyCommon = new StrategyCommon();
    // 动态预载
    private StrategyPreload2 mStrategyPreload;
    /**
     * Kept here so that a preload strategy created later in enable receives it before it starts.
     */
    private PreloadTaskFactory mPreloadTaskFactory;
    /**
     * Cached like the task factory, and applied at creation only when non-null.
     */
    private StrategyPreloadConfig mCustomPreloadConfig;
    // 静态预载
    private StrategyStatic mStrategyStatic;
    // 预渲染
    private StrategyPreRender2 mStrategyPreRender;

    /**
     * The playlist. setStrategySources replaces it, addStrategySources appends to it and clearAll
     * empties it, all on the handler thread. getSource returns this same list object.
     */
    private final List<StrategySource> mSources = new ArrayList<>();
    /**
     * Position of the play engine's vid in mSources, or -1 when there is no play engine or no
     * match. For example, with vids [a, b, c] and an engine playing b, this is 1.
     */
    private int mPlayIndex = -1;

    /**
     * Weak, so this manager does not keep the engine reachable; getPlayEngine yields null once the
     * engine has been collected.
     */
    private WeakReference<TTVideoEngine> mPlayEngine;
    /**
     * Set on the handler thread by setListener. While it is null, the pre-render factory returns
     * no engine.
     */
    private EngineStrategyListener mListener;

    /**
     * Calls to setPreRenderSurfaceHolder made before pre-render is enabled. enable(2) runs and
     * clears them, and clearAll drops them.
     */
    private final List<Runnable> mPreRenderPendingRunnables = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely on the first call to
     * instance().
     */
    public static class Holder {
        private static final StrategyManager2 instance = new StrategyManager2();

        private Holder() {}
    }

    private StrategyManager2() {

    }

    /**
     * Still cached and passed to the pre-render strategy when it is created.
     */
    @Deprecated
    private boolean mEnableOptPreRenderOnSourceUpdate = false;
    private boolean mEnableReleasePreRenderEngineInstanceByLRU = false;
    @Deprecated
    private boolean mControlEngineRelease = true;
    /**
     * Default true; preloadFirst changes it.
     */
    private boolean mEnableStartPreRenderWithPreloadedCheck = true;
    private boolean mEnablePreRenderSurfaceHolder = false;

    public static StrategyManager2 instance() {
        return Holder.instance;
    }

    /**
     * synchronized so that concurrent first calls create only one HandlerThread and Handler.
     */
    @Override
    public synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("EngineStrategy");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    /**
     * Acts only when TTVideoEngineLog.d() is true, and otherwise does nothing. When active, it
     * throws IllegalThreadStateException if the caller is not on the handler thread. The strategy
     * and buffer-check callbacks below call it to assert that they arrive on that thread.
     */
    public static void checkThread() {
        if (TTVideoEngineLog.d()) {
            Looper looper = StrategyManager2.instance().handler().getLooper();
            if (Thread.currentThread() != looper.getThread()) {
                throw new IllegalThreadStateException(
                        String.format("You must call this method in %s thread!", looper.getThread()));
            }
        }
    }

    @Override
    public void initGearGlobalConfig() {
        StrategyGearABR.initGlobalConfig();
    }

    @Override
    public void startSpeedPredictor() {
        StrategyGearABR.startSpeedPredictor();
    }

    @Override
    public void updateSRStrategyConfig(SRStrategyConfig config) {
        // A null config is ignored and never reaches StrategyGearABR.
        if (config == null) return;

        StrategyGearABR.updateSRStrategyConfig(config);
    }

    /**
     * scene is used only when an object is first created here. A later enable with another scene
     * leaves the existing strategies unchanged.
     */
    @Override
    public void enable(final int type, final int scene) {
        handler().post(() -> {
            TTVideoEngineLog.d(TAG, "enable type:" + type + ", scene:" + scene);

            // The static strategy is created on the first enable of any type, including types the
            // switch does not handle.
            if (mStrategyStatic == null) {
                mStrategyStatic = new StrategyStatic(scene);
            }

            switch (type) {
                // preload
                case 1: {
                    // This guard makes a repeated enable(1) a no-op until clearAll resets the
                    // field.
                    if (mStrategyPreload == null) {
                        mStrategyPreload = new StrategyPreload2(scene, new PreloadListener2() {
                            @Override
                            public void onPreloadItemResult(PreloadVideoItem item, int reason) {
                                StrategyManager2.checkThread();
                                // Only reason 2 is passed on, as onPreloadItemSuccess, to the
                                // pre-render strategy; other reasons are dropped here.
                                if (reason == 2 && mStrategyPreRender != null) {
                                    mStrategyPreRender.onPreloadItemSuccess(item);
                                }
                            }

                            @Override
                            public void onPreloadDone() {

                            }
                        });
                        // The cached factory and config are applied before start() so that the
                        // first run uses them.
                        mStrategyPreload.setPreloadTaskFactory(mPreloadTaskFactory);
                        if (mCustomPreloadConfig != null) {
                            mStrategyPreload.setCustomConfig(mCustomPreloadConfig);
                        }
                        mStrategyPreload.start();
                        // Has an effect only if a play engine is already recorded; otherwise
                        // startBufferCheck returns early.
                        startBufferCheck(getPlayEngine(), "StrategyStart");
                    }
                    break;
                }
                // pre-render
                case 2: {
                    if (mStrategyPreRender == null) {
                        mStrategyPreRender = new StrategyPreRender2(scene, new PreRenderEngineFactory() {
                            @Override
                            public TTVideoEngine createPreRenderEngine(StrategySource source) {
                                StrategyManager2.checkThread();
                                // Without a listener no pre-render engine can be supplied, so null
                                // is returned.
                                if (mListener == null) {
                                    return null;
                                }
                                return mListener.createPreRenderEngine(source);
                            }

                            @Override
                            public void onPreRenderEngineCreated(TTVideoEngine engine, StrategySource source) {
                                StrategyManager2.checkThread();
                                if (mListener != null) {
                                    mListener.onPreRenderEngineCreated(engine, source);
                                }
                            }
                        });
                        // Flags cached by the setters below are pushed before start(), so values
                        // set before enable(2) still take effect.
                        mStrategyPreRender.controlEngineRelease(mControlEngineRelease);
                        mStrategyPreRender.enableStartPreRenderWithPreloadedCheck(mEnableStartPreRenderWithPreloadedCheck);
                        mStrategyPreRender.enableOptPreRenderOnSourceUpdate(mEnableOptPreRenderOnSourceUpdate);
                        mStrategyPreRender.enableReleasePreRenderEngineInstanceByLRU(mEnableReleasePreRenderEngineInstanceByLRU);
                        mStrategyPreRender.enablePreRenderSurfaceHolder(mEnablePreRenderSurfaceHolder);
                        mStrategyPreRender.start();
                        startBufferCheck(getPlayEngine(), "StrategyStart");

                        // Replayed after start(). Each queued runnable now sees a non-null
                        // mStrategyPreRender, so it forwards its holder and does not queue itself
                        // again.
                        for (Runnable runnable : mPreRenderPendingRunnables) {
                            runnable.run();
                        }
                        mPreRenderPendingRunnables.clear();
                    }
                    break;
                }
                default: break;
            }
        });
    }

    @Override
    public void updateSettings() {
        // Settings are refreshed synchronously on the caller's thread. Each strategy then re-reads
        // its config on the handler thread, after that refresh.
        StrategySettings.getInstance().update();
        handler().post(() -> {
            mStrategyCommon.updateConfig();

            if (mStrategyPreload != null) {
                mStrategyPreload.updateConfig();
            }
            if (mStrategyPreRender != null) {
                mStrategyPreRender.updateConfig();
            }
            if (mStrategyStatic != null) {
                mStrategyStatic.updateConfig();
            }
        });
    }

    @Override
    public void setStrategySources(List<StrategySource> sources) {
        handler().post(() -> {
            // A null list is ignored, but an empty list clears the playlist.
            if (sources == null) {
                return;
            }
            int preSize = mSources.size();
            // The previous size and index are kept only for the log line below.
            int preIndex = getPlayIndex();

            mSources.clear();
            mSources.addAll(sources);
            // Recomputed because the new list may put the playing vid at another position, or
            // leave it out so the index becomes -1.
            updateCurrentPlayIndex();

            TTVideoEngineLog.d(TAG, "setStrategySources size " + preSize + " -> " + mSources.size()
                    + " index " + preIndex + "->" + getPlayIndex());

            if (mStrategyPreload != null) {
                // false marks a full replacement. addStrategySources instead passes whether the
                // list was non-empty before the append.
                mStrategyPreload.playlistUpdated(false);
            }

            if (mStrategyPreRender != null) {
                mStrategyPreRender.playlistUpdated(false);
            }

            BufferCheckUtil2.instance().playlistUpdated(false);
        });
    }

    @Override
    public void addStrategySources(List<StrategySource> sources) {
        handler().post(() -> {
            if (sources == null || sources.isEmpty()) return;

            int preSize = mSources.size();
            // Appending leaves existing positions as they were, so the play index is not
            // recomputed here.
            boolean hasSource = !mSources.isEmpty();

            mSources.addAll(sources);

            TTVideoEngineLog.d(TAG, "addStrategySources size " + preSize + " -> " + mSources.size());

            if (mStrategyPreload != null) {
                mStrategyPreload.playlistUpdated(hasSource);
            }

            if (mStrategyPreRender != null) {
                mStrategyPreRender.playlistUpdated(hasSource);
            }

            BufferCheckUtil2.instance().playlistUpdated(hasSource);
        });
    }

    @Override
    public int getPlayIndex() {
        return mPlayIndex;
    }

    @NonNull
    @Override
    public List<StrategySource> getSource() {
        return mSources;
    }

    @Override
    public TTVideoEngine getPlayEngine() {
        // Null when no engine has been recorded by enginePlay, or when the recorded engine has
        // been collected.
        if (mPlayEngine == null) return null;
        return mPlayEngine.get();
    }

    @Override
    public void setPreloadTaskFactory(PreloadTaskFactory factory) {
        handler().post(() -> {
            // Cached so that a preload strategy created later by enable(1) also receives this
            // factory.
            mPreloadTaskFactory = factory;
            if (mStrategyPreload != null) {
                mStrategyPreload.setPreloadTaskFactory(factory);
            }
        });
    }

    @Override
    public void setCustomPreloadConfig(StrategyPreloadConfig config) {
        handler().post(() -> {
            mCustomPreloadConfig = config;
            if (mStrategyPreload != null) {
                mStrategyPreload.setCustomConfig(config);
            }
        });
    }

    @Override
    public void preloadFirst(boolean enable) {
        handler().post(() -> {
            // preloadFirst controls the pre-render "start with preloaded check" flag, cached for
            // later creation.
            mEnableStartPreRenderWithPreloadedCheck = enable;
            if (mStrategyPreRender != null) {
                mStrategyPreRender.enableStartPreRenderWithPreloadedCheck(enable);
            }
        });
    }

    @Override
    public void preload(final int startIndex) {
        handler().post(() -> {
            // Ignored when preload has not been enabled.
            if (mStrategyPreload != null) {
                mStrategyPreload.startPreload(startIndex);
            }
        });
    }

    @Override
    public void setVideoInfo(TTVideoEngine engine, VideoInfo videoInfo) {
        // Not posted: this runs on the caller's thread.
        mStrategyCommon.setVideoInfo(engine, videoInfo);
    }

    @Override
    public void codecType(TTVideoEngine engine, String codecName) {
        mStrategyCommon.setCodecType(engine, codecName);
    }

    @Override
    public boolean enableEngineLooper() {
        return mStrategyCommon.enableEngineLooper();
    }

    /**
     * Needs mPlayEngine to be set already. The first source whose vid equals the engine's vid
     * wins. TextUtils.equals treats two nulls as equal, so a null engine vid matches a source with
     * a null vid.
     */
    private void updateCurrentPlayIndex() {
        TTVideoEngine engine = getPlayEngine();
        if (engine == null) {
            mPlayIndex = -1;
            return;
        }

        String vid = engine.getVideoID();
        mPlayIndex = -1;

        for (StrategySource source : mSources) {
            if (TextUtils.equals(vid, source.vid())) {
                // indexOf returns the first equal element, which is the one this loop has just
                // stopped on.
                mPlayIndex = mSources.indexOf(source);
                break;
            }
        }
    }

    @Override
    public void mdlStart(AVMDLDataLoaderConfigure config) {
        // Runs synchronously on the caller's thread, like engineCreate.
        mStrategyCommon.mdlStart(config);
        PCDNConfig.configMDL(config);
    }

    @Override
    public void mdlCleanCache() {
        handler().post(() -> {
            if (mStrategyPreload != null) {
                mStrategyPreload.mdlCleanCache();
            }
            if (mStrategyPreRender != null) {
                mStrategyPreRender.mdlCacheClean();
            }
        });
    }

    @Override
    public void clearAll() {
        handler().post(() -> {
            TTVideoEngineLog.d(TAG, "clearAll");
            if (mStrategyPreload != null) {
                mStrategyPreload.stop();
                mStrategyPreload = null;
            }

            if (mStrategyPreRender != null) {
                mStrategyPreRender.stop();
                mStrategyPreRender = null;
            }

            mPreRenderPendingRunnables.clear();
            mStrategyStatic = null;
            // Stopped before the sources are cleared, within the same posted task.
            stopBufferCheck("StrategyStop");
            mSources.clear();
        });
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
        handler().post(() -> {
            // Starts only if this engine is the current play engine (see startBufferCheck).
            startBufferCheck(engine, "PlayerPrepared");
            if (mStrategyStatic != null) {
                mStrategyStatic.onPrepared(engine);
            }
        });
    }

    @Override
    public void bufferStart(TTVideoEngine engine, int position, int type, int reason) {
        handler().post(() -> {
            if (mStrategyPreload != null) {
                // Buffering events reach only the preload strategy.
                mStrategyPreload.onBufferStart(engine, position, type, reason);
            }
        });
    }

    @Override
    public void engineRenderStart(TTVideoEngine engine) {
        handler().post(() -> {
            startBufferCheck(engine, "PlayerRenderStart");
            if (mStrategyPreload != null) {
                mStrategyPreload.engineRenderStart(engine);
            }
            if (mStrategyPreRender != null) {
                mStrategyPreRender.engineRenderStart(engine);
            }
        });
    }

    /**
     * Runs on the caller's thread. The static strategy is notified only if some enable has already
     * created it.
     */
    @Override
    public void engineCreate(TTVideoEngine engine) {
        mStrategyCommon.engineCreate(engine);

        PCDNConfig.configEngine(engine);

        if (mStrategyStatic != null) {
            mStrategyStatic.engineCreate(engine);
        }
    }

    @Override
    public void enginePlay(TTVideoEngine engine) {
        // The debug hook runs synchronously, before the work is posted.
        DebugManager.enginePlay(engine);
        handler().post(() -> {
            // With no strategy enabled, the engine is not recorded as the play engine.
            if (mStrategyPreload == null && mStrategyPreRender == null) {
                TTVideoEngineLog.d(TAG, "enginePlay return1 " + engine);
                return;
            }
            // Playing the same engine again does not notify the strategies a second time.
            if (getPlayEngine() == engine) {
                TTVideoEngineLog.d(TAG, "enginePlay return2 " + engine);
                return;
            }
            // Must be recorded before updateCurrentPlayIndex, which reads the play engine.
            mPlayEngine = new WeakReference<>(engine);

            updateCurrentPlayIndex();

            if (mStrategyPreload != null) {
                mStrategyPreload.enginePlay(engine);
            }
            if (mStrategyPreRender != null) {
                mStrategyPreRender.enginePlay(engine);
            }
        });
    }

    @Override
    public void setListener(EngineStrategyListener listener) {
        // Assigned on the handler thread, so it takes effect in order with earlier posted work.
        handler().post(() -> mListener = listener);
    }

    /**
     * Both guards must pass: at least one strategy must be enabled, and the engine must be the
     * current play engine. The listener's callbacks assert the handler thread and send each cache
     * event to both strategies if they exist.
     */
    private void startBufferCheck(TTVideoEngine engine, String from) {
        if (mStrategyPreload == null && mStrategyPreRender == null) return;

        if (engine == null || engine != getPlayEngine()) {
            return;
        }
        BufferCheckUtil2.instance().start(engine, from, new BufferCheckUtil2.BufferCheckListener() {
            @Override
            public void onDiskCacheEnd(TTVideoEngine engine) {
                StrategyManager2.checkThread();
                if (mStrategyPreload != null) {
                    mStrategyPreload.onDiskCacheEnd(engine);
                }
                if (mStrategyPreRender != null) {
                    mStrategyPreRender.onDiskCacheEnd(engine);
                }
            }

            @Override
            public void onPlayerCacheEnd(TTVideoEngine engine) {
                StrategyManager2.checkThread();
                if (mStrategyPreload != null) {
                    mStrategyPreload.onPlayerCacheEnd(engine);
                }
                if (mStrategyPreRender != null) {
                    mStrategyPreRender.onPlayerCacheEnd(engine);
                }
            }

            @Override
            public void onPlayerCacheSizeUpdate(TTVideoEngine engine, long cacheBytes) {
                StrategyManager2.checkThread();
                if (mStrategyPreload != null) {
                    mStrategyPreload.onPlayerCacheSizeUpdate(engine, cacheBytes);
                }
                if (mStrategyPreRender != null) {
                    mStrategyPreRender.onPlayerCacheSizeUpdate(engine, cacheBytes);
                }
            }
        });
    }

    private void stopBufferCheck(String from) {
        // Called only by clearAll here; the from tag identifies the caller.
        BufferCheckUtil2.instance().stop(from);
    }

    /////////////////////////////////////////
    /// PreRender
    /////////////////////////////////////////

    @Override
    public void enableOptPreRenderOnSourceUpdate(boolean enable) {
        handler().post(() -> {
            // Cached so that a pre-render strategy created later receives the same value.
            mEnableOptPreRenderOnSourceUpdate = enable;
            if (mStrategyPreRender != null) {
                mStrategyPreRender.enableOptPreRenderOnSourceUpdate(enable);
            }
        });
    }

    @Override
    public void enableReleasePreRenderEngineInstanceByLRU(boolean enable) {
        handler().post(() -> {
            mEnableReleasePreRenderEngineInstanceByLRU = enable;
            if (mStrategyPreRender != null) {
                mStrategyPreRender.enableReleasePreRenderEngineInstanceByLRU(enable);
            }
        });
    }

    @Override
    public void controlEngineRelease(boolean control) {
        handler().post(() -> {
            mControlEngineRelease = control;
            if (mStrategyPreRender != null) {
                mStrategyPreRender.controlEngineRelease(control);
            }
        });
    }

    @Override
    public void enablePreRenderSurfaceHolder(boolean enable) {
        handler().post(() -> {
            mEnablePreRenderSurfaceHolder = enable;
            if (mStrategyPreRender != null) {
                mStrategyPreRender.enablePreRenderSurfaceHolder(enable);
            }
        });
    }

    @Override
    public void setPreRenderSurfaceHolder(String vid, PreRenderSurfaceHolder holder) {
        // An anonymous class is used instead of a lambda so that this refers to the runnable
        // itself, which lets it queue itself in mPreRenderPendingRunnables.
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (mStrategyPreRender != null) {
                    mStrategyPreRender.setPreRenderSurfaceHolder(vid, holder);
                } else {
                    // replayed once the pre-render strategy is enabled
                    mPreRenderPendingRunnables.add(this);
                }
            }
        });
    }

    @Override
    public boolean isPreloaded(String vid) {
        // When preload is not enabled, every vid counts as preloaded.
        if (mStrategyPreload == null) return true;
        return mStrategyPreload.isPreloaded(vid);
    }

    @Nullable
    @Override
    public TTVideoEngine getPreRenderEngine(String vid) {
        // A null or empty vid returns null without asking the strategy.
        if (mStrategyPreRender != null && !TextUtils.isEmpty(vid)) {
            return mStrategyPreRender.getPreRenderEngine(vid);
        }
        return null;
    }

    @Nullable
    @Override
    public TTVideoEngine getPreRenderEngine(StrategySource source) {
        if (mStrategyPreRender != null && source != null) {
            // Looks up by source.vid(), just like the vid overload.
            return mStrategyPreRender.getPreRenderEngine(source.vid());
        }
        return null;
    }

    @Nullable
    @Override
    public TTVideoEngine removePreRenderEngine(String vid) {
        if (mStrategyPreRender != null && !TextUtils.isEmpty(vid)) {
            // Returns null when pre-render is not enabled or the vid is empty.
            return mStrategyPreRender.removePreRenderEngine(vid);
        }
        return null;
    }

    @Override
    public int version() {
        // Reports 2 for this manager implementation.
        return 2;
    }
}
