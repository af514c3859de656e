/*
 * A least-recently-used cache of video engines keyed by string, which releases an engine
 * asynchronously when the cache evicts it to stay within its size.
 */
package app.loader;

import android.util.LruCache;

import com.ss.ttvideoengine.TTVideoEngine;

/**
 * TTVideoEngine 缓存
 */
public final class EngineCache extends LruCache<String, TTVideoEngine> {

    public EngineCache(int maxSize) { super(maxSize); }

    @Override
    protected void entryRemoved(boolean evicted, String key, TTVideoEngine oldValue, TTVideoEngine newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Only size evictions release the engine here; an explicit remove or a replacing put
        // leaves the old engine for the caller to handle.
        if (evicted && oldValue != null) oldValue.releaseAsync();
    }
}
