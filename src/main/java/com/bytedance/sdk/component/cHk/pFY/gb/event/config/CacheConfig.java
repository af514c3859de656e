/*
 * Holds two cache limits: how many events the memory cache list may hold, and how many may go out
 * in one batch. The constructor rejects a batch limit below the cache limit with
 * IllegalStateException, and the factories either build the preset limits 1 and 100 or pass custom
 * ones through.
 */
package com.bytedance.sdk.component.cHk.pFY.gb.event.config;

public class CacheConfig {

    private int maxCacheCount;
    private int atMostBatchSendCount;

    public CacheConfig(int maxCacheCount, int atMostBatchSendCount, long expireTime) {
        // Example: create(200, 100, t) throws, while create(100, 100, t) is accepted because equal
        // limits pass.
        if (atMostBatchSendCount < maxCacheCount) {
            throw new IllegalStateException("atMostBatchSendCount should meet a condition (atMostBatchSendCount >= maxCacheCount)" );
        }
        this.maxCacheCount = maxCacheCount;
        this.atMostBatchSendCount = atMostBatchSendCount;
    }

    public static CacheConfig createDefault() {
        return new CacheConfig(1, 100, 24 * 60 * 60 * 1000 * 2L);
    }

    public static CacheConfig create(int maxCacheCount, int atMostBatchSendCount, long expireTime) {
        return new CacheConfig(maxCacheCount, atMostBatchSendCount, expireTime);
    }

    public static CacheConfig createNoExpiry() {
        return new CacheConfig(1, 100, -1);
    }

    /**
     * Get the maximum events size for memory cache list.
     */
    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    /**
     * Get the maximum batch send size.
     */
    public int getAtMostBatchSendCount() {
        return atMostBatchSendCount;
    }
}
