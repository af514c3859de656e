/*
 * Keeps ad cache entries in a process-wide in-memory map backed by a persistent AdStorage, so
 * reads try memory first and fall back to storage. Writes, removals and timestamp changes touch
 * the map and then storage. Entries are addressed either by one key or by adKey and secretKey
 * joined with an underscore, so "a" and "b" give "a_b".
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.crypto.storage.AdStorage;
import com.bytedance.sdk.openadsdk.mediation.crypto.storage.LocalAdStorage;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告数据缓存类
 */
public class MediationAdCache {
    private static final String LOG_TAG = "PAGMediationSDK_LQ";
    private AdStorage<AdCacheEntry> storage;
    private Map<String, AdCacheEntry> memoryCache;

    {
        // Runs once, when the singleton is built, using whatever context AdManagerFactory returns
        // at that moment.
        storage = new LocalAdStorage(AdManagerFactory.getContext());
        memoryCache = new ConcurrentHashMap<>();
    }

    private MediationAdCache() {
    }


    /**
     * 单例模式，提供静态getInstance()方法获取本类对象
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which the JVM does once and thread-safely
         * on the first getInstance call.
         */
        private static MediationAdCache INSTANCE = new MediationAdCache();

        public static MediationAdCache getInstance() {
            return INSTANCE;
        }
    }

    public static MediationAdCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public void cacheAd(AdCacheEntry adsBean) {
        // Entries whose content is null or empty are dropped without touching memory or storage;
        // adsBean itself must not be null.
        if (storage == null || TextUtils.isEmpty(adsBean.getContent())) {
            return;
        }
        if (memoryCache != null) {
            // Stored under the composite key, the same form the two-key lookups build.
            memoryCache.put(adsBean.getCompositeKey(), adsBean);
        }
        storage.save(adsBean);
    }

    public void removeAd(String adKey) {
        if (storage == null) {
            return;
        }
        if (memoryCache != null) {
            memoryCache.remove(adKey);
        }
        storage.delete(adKey);
    }

    public void updateTimestamp(String adKey, long timestamp) {
        if (storage == null) {
            return;
        }
        AdCacheEntry adsBean = null;
        if (memoryCache != null) {
            adsBean = memoryCache.get(adKey);
        }
        // The map holds the same object that callers received, so this mutates it in place; an
        // entry found only in storage is updated there alone.
        if (adsBean != null) {
            adsBean.setTimestamp(timestamp);
        }
        storage.updateTimestamp(adKey, timestamp);
    }

    public void removeAd(String adKey, String secretKey) {
        if (storage == null) {
            return;
        }
        if (memoryCache != null) {
            // Built the same way as in getAd(adKey, secretKey), so both find the same map entry.
            memoryCache.remove(adKey + "_" + secretKey);
        }
        storage.delete(adKey, secretKey);
    }

    public void updateTimestamp(String adKey, String secretKey, long timestamp) {
        if (storage == null) {
            return;
        }
        AdCacheEntry adsBean = null;
        if (memoryCache != null) {
            adsBean = memoryCache.get(adKey + "_" + secretKey);
        }
        if (adsBean != null) {
            adsBean.setTimestamp(timestamp);
        }
        storage.updateTimestamp(adKey, secretKey, timestamp);
    }

    /**
     * 取缓存的广告数据
     */
    public AdCacheEntry getAd(String adKey) {
        if (storage == null) {
            return null;
        }
        AdCacheEntry adsBean = null;
        if (memoryCache != null) {
            adsBean = memoryCache.get(adKey);
        }
        if (adsBean != null) {
            return adsBean;
        }
        // On a memory miss, a storage hit is promoted into the map under its getKey() value for
        // later reads.
        adsBean = storage.query(adKey);
        if (adsBean != null) {
            memoryCache.put(adsBean.getKey(), adsBean);
        }
        return adsBean;
    }

    /**
     * 根据adKey和secretKey取缓存的广告数据
     */
    public AdCacheEntry getAd(String adKey, String secretKey) {
        if (storage == null) {
            return null;
        }
        AdCacheEntry adsBean = null;
        if(memoryCache != null ){
            adsBean = memoryCache.get(adKey + "_" + secretKey);
        }
        if (adsBean != null) {
            return adsBean;
        }
        // A storage hit is promoted under its composite key, so the next call with this pair is
        // served from memory.
        adsBean = storage.query(adKey, secretKey);
        if (adsBean != null) {
            memoryCache.put(adsBean.getCompositeKey(), adsBean);
        }
        return adsBean;
    }
}
