/*
 * Maps each slot ID to a shared CacheManager pool and forwards pool operations to it, but only
 * when the request's WaterfallConfig is present and has isGlobalCache on. Every public method
 * first calls getPool; when that returns null, the method returns an empty list, a pair of nulls
 * or false, or does nothing. Go by the forwarded call rather than the method name: releaseAds
 * raises the pool's link count and clearPool lowers it, while addAd evicts the item and
 * removeAdFromPool adds it to the cache.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.cache;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.BidInfo;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.CachedRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.CacheManager;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class AdPoolRouter {

    /**
     * One pool per slot ID, created lazily and never removed here; all requests with the same slot
     * ID share it.
     */
    private final HashMap<String, CacheManager> poolMap = new HashMap<>();

    private static volatile AdPoolRouter instance;

    /**
     * Double-checked lazy init; the volatile field lets threads that skip the lock see a fully
     * built instance.
     */
    public static AdPoolRouter getInstance() {
        if (instance == null) {
            synchronized (AdPoolRouter.class) {
                if (instance == null) {
                    instance = new AdPoolRouter();
                }
            }
        }
        return instance;
    }

    /**
     * The config checks run before the map lookup, so a request without global cache never creates
     * a pool. The slot ID is used as the key even when null, since HashMap accepts a null key.
     */
    private CacheManager getPool(AdRequest2 request) {
        String slotId = request.getSlotId();
        WaterfallConfig config = request.getWaterfallConfig();
        if (config == null) {
            return null;
        }
        if (!config.isGlobalCache()) {
            return null;
        }
        // Unlocked read first, then a second read under the poolMap lock, so racing callers for a
        // new slot ID share one CacheManager.
        CacheManager pool = poolMap.get(slotId);
        if (pool == null) {
            synchronized (poolMap) {
                pool = poolMap.get(slotId);
                if (pool == null) {
                    pool = new CacheManager();
                    poolMap.put(slotId, pool);
                }
            }
        }
        return pool;
    }

    public void releaseAds(AdRequest2 request) {
        CacheManager iAdRequest = getPool(request);
        if (iAdRequest == null) {
            return;
        }
        iAdRequest.increaseLinkCount();
    }

    public void clearPool(AdRequest2 request) {
        CacheManager pool = getPool(request);
        if (pool == null) {
            return;
        }
        pool.decreaseLinkCount();
    }

    /**
     * Returns a fresh empty list when pooling is off, so callers can iterate the result directly.
     */
    public ArrayList<AdBidItem> getAds(AdRequest2 request, CachedRequest requestList) {
        CacheManager pool = getPool(request);
        if (pool == null) {
            return new ArrayList<>();
        }
        return pool.collectCandidates(requestList);
    }

    /**
     * 获得广告信息
     */
    public Pair<ArrayList<AdBidItem>, ArrayList<BidInfo>> fetchAds(AdRequest2 iAdRequest, CachedRequest requestList) {
        // Unlike getAds, the disabled case returns a Pair holding two nulls, so callers must
        // null-check both fields.
        CacheManager pool = getPool(iAdRequest);
        if (pool == null) {
            return new Pair<>(null,null);
        }
        return pool.collectForRequest(iAdRequest,requestList);
    }

    public void addAd(AdBidItem adBase) {
        // The pool is chosen from the item's own request, so the item is evicted from the pool of
        // the slot it was loaded for.
        CacheManager pool = getPool(adBase.getRequest());
        if (pool == null) {
            return;
        }
        pool.evictAd(adBase);
    }

    public boolean hasCachedAd(AdRequest2 request) {
        CacheManager pool = getPool(request);
        if (pool == null) {
            return false;
        }
        return pool.hasSurplus();
    }

    public void removeAdFromPool(AdBidItem adBase) {
        // Also routed through the item's request; the item is passed to addToCache on that slot's
        // pool.
        CacheManager pool = getPool(adBase.getRequest());
        if (pool == null) {
            return;
        }
        pool.addToCache(adBase);
    }

    public boolean hasPreloadedAd(AdRequest2 request) {
        CacheManager pool = getPool(request);
        if (pool == null) {
            return false;
        }
        // Result comes from the pool's canAddMore for this request; false when pooling is off.
        return pool.canAddMore(request);
    }

    public boolean hasMatchingAd(AdRequest2 request, AdLoadController callback) {
        CacheManager pool = getPool(request);
        if (pool == null) {
            return false;
        }
        // Passes the controller to the pool's saveByPreLoad and returns its result; false when
        // pooling is off.
        return pool.saveByPreLoad(request,callback);
    }

}
