/*
 * Pre-cache variant of the waterfall loader. startLoad records a start time and the listeners,
 * then runs the load, and each loaded ad is stored in the shared AdLoadManager pool under this
 * poolTag. When a new waterfall arrives, ready cached ads whose slot is absent from it are
 * evicted. Overall errors and the load end produce nothing, while per-request errors are recorded
 * with the start time.
 */
package com.bytedance.sdk.openadsdk.mediation.precache;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.TagUtils;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.core.waterfall.BaseWaterfallLoader;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.core.convert.AdConverter;
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper;
import com.bytedance.sdk.openadsdk.mediation.utils.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PreCacheManager extends BaseWaterfallLoader {
    /**
     * Set in startLoad and stamped onto every item cached and every error recorded by this load.
     */
    private long startTime;

    public PreCacheManager(Context context, String poolTag) {
        super(context, poolTag);
    }

    public void startLoad(AdListener2 adListener2, AdLoadManager.LoadListener baseAdLoadListener) {
        // Fields are set before loadAds() so that the load and the callbacks it triggers use this
        // request's start time and listeners.
        startTime = SystemClock.currentThreadTimeMillis();
        AdLoadManager.getInstance().recordStartTime(poolTag, startTime);
        adListener = adListener2;
        convertedListener = AdConverter.convert(adListener2);
        loadParams = null;
        this.loadListener = baseAdLoadListener;
        loadAds();
    }

    /**
     * Overrides the base handling with nothing, so load-level errors produce no callback here.
     */
    @Override
    public void onError(AdError2 adError2) {

    }

    @Override
    public void onLoadError(AdError2 adError2, AdLoadCallback callback) {
        // Base handling runs first, then the error is logged to the pool with the failing
        // callback's request id, so callback must not be null.
        super.onLoadError(adError2, callback);
        AdLoadManager.getInstance().recordLoadError(poolTag, callback.getRequestId(), startTime, adError2);
    }

    @Override
    public void onWaterfallReceived(List<AdSlotConfig> list) {
        super.onWaterfallReceived(list);
        Map<String, List<CachedAdItem>> cachedAds = AdLoadManager.getInstance().getCachedAds(poolTag);
        if (cachedAds != null && cachedAds.keySet() != null) {
            // Only ready ads from every slot's list are gathered, so items that are null or not
            // ready are never evicted by this method.
            CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(cachedAds.keySet());
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                List<CachedAdItem> list2 = cachedAds.get(str);
                if (list2 != null && list2.size() > 0) {
                    for (CachedAdItem cachedAdItem : list2) {
                        if (!(cachedAdItem == null || cachedAdItem.ad == null || !cachedAdItem.ad.isReady())) {
                            copyOnWriteArrayList.add(cachedAdItem.ad);
                        }
                    }
                }
            }
            if (copyOnWriteArrayList.size() != 0) {
                // An empty waterfall, as judged by ListUtils.isEmpty, leaves the cache unchanged;
                // the method only logs and returns.
                if (ListUtils.isEmpty(list)) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.logMessage(poolTag,
                            "processing pre -cache logic ... uninvited ordinary advertisements, ordinary advertisements are filtered out",
                            "PAGMediationSDK", builder);
                    return;
                }
                // Ads whose slot appears in the new waterfall are kept; the rest are dropped from the cache.
                Iterator adIterator = copyOnWriteArrayList.iterator();
                // Removing from the CopyOnWriteArrayList during iteration is allowed because each
                // iterator walks a snapshot. After this loop, only ads with no matching slot id
                // remain.
                while (adIterator.hasNext()) {
                    AdContext adContext = (AdContext) adIterator.next();
                    Iterator<AdSlotConfig> slotIterator = list.iterator();
                    while (true) {
                        if (slotIterator.hasNext()) {
                            AdSlotConfig next = slotIterator.next();
                            if (adContext != null && next != null && adContext.getSlotId().equals(next.getSlotId())) {
                                StringBuilder builder = new StringBuilder();
                                builder.append(TagUtils.buildTag(poolTag));
                                builder.append("Handling pre-caching logic...Ads that have responded: ");
                                builder.append(adContext.getSlotId());
                                builder.append("It is not in the waterFall list of severBidding and needs to be removed");
                                Logger2.warn("PAGMediationSDK", builder.toString());
                                copyOnWriteArrayList.remove(adContext);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Example: the pool holds ready ads for slots A and B, and the waterfall lists A
                // and C. A was dropped above, so only B is left, and B's whole entry is removed
                // from the pool map.
                Iterator removeIterator = copyOnWriteArrayList.iterator();
                while (removeIterator.hasNext()) {
                    AdContext adContext2 = (AdContext) removeIterator.next();
                    if (adContext2 != null) {
                        // Eviction is by slot id, so every item under that key is removed,
                        // including items that are not ready.
                        cachedAds.remove(adContext2.getSlotId());
                    }
                }
            }
        }
    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public boolean isPreCache() {
        return true;
    }

    @Override
    public void cacheAds(List<AdContext> list, AdLoadCallback callback) {
        // Each non-null ad becomes its own pool entry. All of them share the same callback, this
        // load's start time and the listener from startLoad.
        if (list != null) {
            for (AdContext adContext : list) {
                if (adContext != null) {
                    AdLoadManager.getInstance().addCachedAd(poolTag, new CachedAdItem(adContext, callback, startTime, adListener));
                }
            }
        }
    }
}
