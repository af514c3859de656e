/*
 * Holds a lazily created engine cache keyed by vid and preloads episodes into it. preload builds
 * an engine through EngineFactory in preload mode, starts preparing it and stores it; a later
 * EngineFactory.createEngine call for the same vid removes and reuses it.
 */
package app.loader;

import android.text.TextUtils;
import android.util.LruCache;

import com.ss.ttvideoengine.TTVideoEngine;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.PreloadCallback;
import app.holder.EmptyRegistry;

public abstract class PlaybackCache {
    public static final CopyOnWriteArrayList<EpisodeVideo> episodeList = new CopyOnWriteArrayList<>();
    public static volatile VideoEngineCache cache;
    public static LruCache getCache() {
        VideoEngineCache instance;
        // Double-checked locking: the volatile field lets callers skip the lock once the cache
        // exists, and the second check inside the lock keeps two threads from creating two caches.
        if (PlaybackCache.cache == null) {
            synchronized (PlaybackCache.class) {
                if (PlaybackCache.cache == null) {
                    instance = new VideoEngineCache(1);
                    PlaybackCache.cache = instance;
                    return instance;
                }
            }
        }
        instance = PlaybackCache.cache;
        return instance;
    }

    public static void preload(EpisodeVideo episode, PreloadCallback callback) {
        if (episode == null || TextUtils.isEmpty(episode.videoInfo.vid)) {
            EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
        } else {
            String vid = episode.videoInfo.vid;

            // An engine already cached for this vid counts as preloaded, so the callback succeeds
            // at once without building a new engine.
            if (PlaybackCache.getCache().get(vid) != null) {
                EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                AtomicInteger requestCount = RequestCounter.count;
                TTVideoEngine engine = EngineFactory.createEngine(null, episode, true);
                if (engine == null) {
                    EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
                } else {
                    EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
                    // The callback is attached before prepare starts so it sees the engine's
                    // events from the beginning.
                    engine.setVideoEngineCallback(new PreloadEngineCallback(vid, callback));
                    engine.prepare();
                    PlaybackCache.getCache().put(vid, engine);
                }
            }
        }
    }
}
