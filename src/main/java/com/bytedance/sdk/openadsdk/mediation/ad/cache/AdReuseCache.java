/*
 * Holds loaded ads in memory, grouped by ad slot ID, so a later request with the same category,
 * scene type and position can reuse one. cacheAd adds an item when its AdContext has reuse enabled
 * and not blocked. getCachedAd, under the instance lock, first hands out an unused fresh match and
 * marks it used, then falls back to an already used fresh match. removeAd flags an item as removed
 * and, on a worker thread, drops every flagged item from that slot's list. preloadAd starts a
 * background load for the same context but only logs the outcome and does not pass the result to
 * cacheAd.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.cache;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.core.report.AdLoadReporter;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.RequestFactory;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdReuseCache {

    private static volatile AdReuseCache instance;

    /**
     * Double-checked lazy init; the volatile field lets threads that skip the lock see a fully
     * built instance.
     */
    public static AdReuseCache getInstance() {
        if (instance == null) {
            synchronized (AdReuseCache.class) {
                if (instance == null) {
                    instance = new AdReuseCache();
                }
            }
        }
        return instance;
    }

    // 缓存广告池 key：广告位ID 广告列表
    private final Map<String, CopyOnWriteArrayList<AdBidItem>> adCache = new ConcurrentHashMap<>();

    /**
     * 检查缓存是否存在且可用
     *
     * @return 可用的广告信息
     */
    public synchronized AdBidItem getCachedAd(@NonNull AdContext placement,  AdRequest2 request) {
        // request is read for logging on every path, so it must be non-null; a null placement just
        // returns null.
        if (placement == null) {
            Logger2.log("PAGMediationSDK", request.getSlotId(), " config is null");
            return null;
        }

        // Reuse must be enabled and not blocked on the placement; otherwise no lookup happens and
        // no miss is reported.
        if (!placement.isReuseEnabled() || placement.isReuseBlocked()) {
            Logger2.log("PAGMediationSDK", request.getSlotId(), " can not reused");
            return null;
        }

        String adPlacementId = placement.getAdSlotId();
        Logger2.log("PAGMediationSDK", request.getSlotId(), adPlacementId, ": check has cache: ");

        // Items are grouped by the AdContext's ad slot ID, so requests sharing that ID search the
        // same list.
        List<AdBidItem> adItems = adCache.get(adPlacementId);
        if (adItems == null) {
            Logger2.log("PAGMediationSDK", request.getSlotId(), adPlacementId, ": no cache");
            return null;
        }

        // 2.查找缓存中的可用广告 遍历列表，先查找未使用的可用广告
        for (int i = 0; i < adItems.size(); i++) {
            AdBidItem adItem = adItems.get(i);
            if (adItem == null) {
                continue;
            }
            if (adItem.isUsed()) {
                // 跳过已使用的广告
                continue;
            }
            if (!isSameRequest(adItem, request)) {
                continue;
            }
            if (!isAvailable(adItem)) {
                // 广告已过期或不可用，移除
                adItems.remove(adItem);
            } else {
                // 占用广告，标记为已用
                adItem.markUsed(true);
                Logger2.log("PAGMediationSDK", request.getSlotId(), adPlacementId, ": hit cache");
                return adItem;
            }
        }

        // 3.如果没有找到未使用的广告，再查找已使用但可用的广告
        for (int i = 0; i < adItems.size(); i++) {
            AdBidItem adItem = adItems.get(i);
            if (adItem == null) {
                continue;
            }
            if (!adItem.isUsed()) {
                // 跳过未使用的广告
                continue;
            }
            if (!isSameRequest(adItem, request)) {
                continue;
            }
            if (!isAvailable(adItem)) {
                // 广告已过期或不可用，移除
                adItems.remove(adItem);
            } else {
                Logger2.log("PAGMediationSDK", request.getSlotId(), adPlacementId, ": hit cache2");
                return adItem;
            }
        }
        // Reached when neither pass finds a usable match, including for an empty list; the miss is
        // reported before returning null.
        AdLoadReporter.reportNoCache(request, placement);
        Logger2.log("PAGMediationSDK", request.getSlotId(), adPlacementId, ": filter no cache");
        return null;
    }

    /**
     * A match needs equal category, scene type and position, compared with ==; the cached item's
     * request must be non-null.
     */
    private boolean isSameRequest(AdBidItem compActor , AdRequest2 request) {
        return compActor.getRequest().getCategory() == request.getCategory() && compActor.getRequest().getSceneType() == request.getSceneType()
                && compActor.getRequest().getPosition() == request.getPosition();
    }

    /**
     * 缓存广告
     */
    public void cacheAd(AdBidItem adItem) {
        // Null items and items without an AdContext are ignored.
        if (adItem == null) {
            return;
        }
        AdContext placement = adItem.getAdContext();
        if (placement == null) {
            return;
        }
        // Items whose context has reuse off or blocked are never stored.
        if (!placement.isReuseEnabled() || placement.isReuseBlocked()) {
            Logger2.log("PAGMediationSDK", placement.getAdSlotId(), "not open reuse");
            return;
        }

        Logger2.log("PAGMediationSDK", placement.getAdSlotId(), "save ad");

        String adPlacementId = placement.getAdSlotId();

        // 获取或创建缓存列表
        List<AdBidItem> adItems = adCache.get(adPlacementId);
        // A new slot gets a CopyOnWriteArrayList holding this item; an existing list gains the
        // item only if that same instance is not already in it, so caching an object twice adds it
        // once.
        if (adItems == null) {
            adItems = new CopyOnWriteArrayList<>();
            adItems.add(adItem);
            adCache.put(adPlacementId, (CopyOnWriteArrayList<AdBidItem>) adItems);
        } else if (!containsAd(adItems, adItem)) {
            // 添加到缓存（CopyOnWriteArrayList 的 add 是线程安全的）
            adItems.add(adItem);
        }
    }

    /**
     * Compares by reference rather than equals, so two distinct items with equal content are both
     * kept.
     */
    private boolean containsAd(List<AdBidItem> adItems, AdBidItem adItem) {
        for (AdBidItem item : adItems) {
            if (adItem == null) {
                continue;
            }
            if (item == adItem) {
                return true;
            }
        }
        return false;
    }

    /**
     * 预加载广告，用于广告复用
     */
    public void preloadAd(AdBidItem adItem) {
        // All checks and the load run on a ThreadManager worker, so this method returns at once,
        // and a null item is only noticed there.
        ThreadManager.execute(new NamedRunnable("pagm_preload") {
            @Override
            public void run() {
                if (adItem == null) {
                    return;
                }
                AdRequest2 adRequest2 = adItem.getRequest();
                if (adRequest2 == null) {
                    Logger2.log("PAGMediationSDK", "request is null");
                    return;
                }
                // Preload is skipped for request mode 2 and for waterfall request types 2 and 3;
                // the waterfall config must be non-null at this point.
                if (adRequest2.getRequestMode() == 2 || adRequest2.getWaterfallConfig().getReqType() == 2
                        || adRequest2.getWaterfallConfig().getReqType() == 3) {
                    Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), "test mode or ad unit preload open");
                    return;
                }
                // Ad type 1 is never preloaded.
                if (adRequest2.getAdType() == 1) {
                    Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), "banner can not preload");
                    return;
                }
                final AdContext adContext = adItem.getAdContext();
                if (adContext == null) {
                    Logger2.log("PAGMediationSDK", "ad placement is null");
                    return;
                }
                // Besides reuse being enabled and not blocked, preload must be enabled on the
                // context.
                if (!adContext.isPreloadEnabled() || !adContext.isReuseEnabled() || adContext.isReuseBlocked()) {
                    Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), adContext.getAdSlotId(), "pre request not open");
                    return;
                }
                int adType = adRequest2.getAdType();
                // The new load uses the item's base request and the same AdContext, with a loader
                // chosen by ad type through RequestFactory; no loader for the type ends the
                // preload.
                AdRequest2 baseRequest = adRequest2.getBaseRequest();
                BaseAdapterLoader loader = RequestFactory.createAdType(adType);
                if (loader == null) {
                    Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), adContext.getAdSlotId(), "create adapter loader failed");
                    return;
                }
                AdLoadRequest loadRequest = new AdLoadRequest(baseRequest, adContext);
                // 预加载结果仅记录日志
                loader.loadAd(loadRequest, new AdLoadCallback() {
                    @Override
                    public void onLoaded(@NonNull AdBidItem loaded) {
                        Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), adContext.getAdSlotId(), " pre load success");
                    }

                    @Override
                    public void onFailure(@NonNull AdError2 error) {
                        Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), adContext.getAdSlotId(), " pre load fail: ", error.getCode(), error.getMessage());
                    }

                    @Override
                    public void onCached(@NonNull AdBidItem loaded) {
                        Logger2.log("PAGMediationSDK", adRequest2.getSlotId(), adContext.getAdSlotId(), " pre load success after timeout");
                    }
                });
            }
        });

    }

    /**
     * 移除缓存中的广告
     */
    public void removeAd(AdBidItem adItem) {
        // The flag is set synchronously, so isAvailable rejects the item at once, before the
        // background purge runs; adItem and its AdContext must be non-null.
        adItem.markRemoved(true);
        // When reuse is off for the context, only the flag is set and no purge is scheduled.
        if (!adItem.getAdContext().isReuseEnabled()) {
            return;
        }
        ThreadManager.execute(new NamedRunnable("pagm_remove_ad") {
            @Override
            public void run() {
                AdContext placement = adItem.getAdContext();
                if (placement == null) {
                    return;
                }

                String adPlacementId = placement.getAdSlotId();
                List<AdBidItem> adItems = adCache.get(adPlacementId);
                if (adItems == null || adItems.isEmpty()) {
                    return;
                }

                // 线程安全地移除标记为removed的广告
                for (AdBidItem adBase : adItems) {
                   if (adBase == null) {
                       continue;
                   }
                   if (adBase.isRemoved()) {
                       adItems.remove(adBase);
                   }
                }
            }
        });
    }

    /**
     * An item is usable only when it is not flagged as removed and isFresh reports true; both
     * passes of getCachedAd drop matching items that fail this check.
     */
    private boolean isAvailable(AdBidItem adItem) {
        if (adItem.isRemoved()) {
            return false;
        }
        return adItem.isFresh();
    }

}
