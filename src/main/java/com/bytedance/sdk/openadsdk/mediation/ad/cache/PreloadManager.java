/*
 * Keeps ad loads for mediation slots running ahead of time and holds their loaded queues per slot
 * until a caller polls one. A slot key's in-flight flag lives in preloadingSlots, and loaded
 * queues live in cachedRequests; startPreload, startGlobalCachePreload, cacheRequest and
 * pollCachedRequest all work through that shared state. A bulk preload call trims and deduplicates
 * the request list, then PreloadTask starts it in batches, with a delay between batches. Show
 * hooks (onShowApi, onShowListen) and preloadIfNeeded start a refill for a single slot on a
 * background thread, picked by the request's ad type and waterfall settings.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.api.PAGMPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.RequestFactory;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.AdLoadController;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader.CachedRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton; every entry point that starts a load hands the real work to
 * ThreadManager's background executor, and load results come back through
 * AdLoadController.LoadListener callbacks.
 */
public class PreloadManager {

    /**
     * Slot id to loaded request queues, oldest first; cacheRequest and pollCachedRequest lock on
     * this map before reading or changing it.
     */
    private final Map<String, ArrayList<CachedRequest>> cachedRequests = new HashMap<>();

    /**
     * 预加载配置
     */
    private int preloadNum;
    /**
     * Set true by the first preload call that has requests; nothing in this class sets it back, so
     * any later preload call on the instance returns at once.
     */
    private boolean preloading;
    /**
     * Holds the raw delaySeconds argument of preload, before any clamping.
     */
    private int requestCount;
    /**
     * Every slot id from the preload call, in order, with duplicates and empty ids kept; null
     * until preload has run.
     */
    private List<String> slotIds;

    /**
     * Slot key to in-flight flag, shared by both preload paths, so one slot never has two of these
     * loads running at once; a missing key counts as not loading.
     */
    private final Map<String, Boolean> preloadingSlots = new ConcurrentHashMap<>();

    private static volatile PreloadManager sInstance;

    /**
     * 获取单例对象
     */
    public static PreloadManager getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // mean only one instance is ever built, even if threads race here.
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Caps how many one-slot entries uniqueRequests returns; setMaxPreloadSize does no range
     * check, so a value of 0 or less makes that list empty and the bulk preload then does nothing.
     */
    private int maxPreloadSize = 20;

    public void setMaxPreloadSize(int size) {
        maxPreloadSize = size;
    }

    /**
     * 开始预加载
     */
    public void startPreload(int reqType, PreloadCallback preloadCallback, AdRequest2 adRequest) {
        final String slotKey = adRequest.getSlotKey();
        // Boolean.TRUE.equals treats a key that is missing (null) the same as FALSE.
        boolean preloading = Boolean.TRUE.equals(preloadingSlots.get(slotKey));
        ArrayList<CachedRequest> cached = cachedRequests.get(slotKey);
        boolean hasCache = cached != null && !cached.isEmpty();
        // The callback gets requested=false when the slot is already loading or still has a cached
        // queue, so no load starts for it.
        if (preloading || hasCache) {
            Logger2.log("PAGMediationSDK", slotKey, " has started preload, return");
            if (preloadCallback != null) {
                preloadCallback.onPreloadFinished(slotKey, false);
            }
            return;
        }

        preloadingSlots.put(slotKey, Boolean.TRUE);
        // The load uses a copy of the request derived for reqType (5 from bulk preload, 6 and 2
        // from the show hooks).
        final AdLoadController loadController = new AdLoadController(RequestFactory.createAdType(adRequest.getAdType()), adRequest.deriveForType(reqType));
        loadController.loadAd(new AdLoadController.LoadListener() {

            @Override
            public void onSuccess() {
                // The queue is cached before the flag is cleared, so a caller that checks after
                // onSuccess finds either the flag or the cache and returns early.
                cacheRequest(loadController);
                preloadingSlots.put(slotKey, Boolean.FALSE);
                if (preloadCallback != null) {
                    preloadCallback.onPreloadFinished(slotKey, true);
                }
            }

            @Override
            public void onFailure(@NonNull AdError2 error) {
                preloadingSlots.put(slotKey, Boolean.FALSE);
                if (preloadCallback != null) {
                    // A failed load also reports requested=true, since a request was made; the
                    // flag says a load was tried, not that it worked.
                    preloadCallback.onPreloadFinished(slotKey, true);
                }
            }
        });
    }

    /**
     * Sets the ad type code from the request subclass: 3 for app open, 7 for rewarded, 8 for
     * interstitial, 1 for banner, 5 for native; any other request gives null.
     */
    private AdRequest2 createPreloadInfo(PAGRequest pagRequest, String slotId) {
        if (pagRequest instanceof PAGAppOpenRequest) {
            return new AdRequest2(pagRequest, slotId, 3);
        } else if (pagRequest instanceof PAGRewardedRequest) {
            return new AdRequest2(pagRequest, slotId, 7);
        } else if (pagRequest instanceof PAGInterstitialRequest) {
            return new AdRequest2(pagRequest, slotId, 8);
        } else if (pagRequest instanceof PAGBannerRequest) {
            return new AdRequest2(pagRequest, slotId, 1);
        } else if (pagRequest instanceof PAGNativeRequest) {
            return new AdRequest2(pagRequest, slotId, 5);
        } else {
            return null;
        }
    }

    /**
     * Splits each info into one-slot entries and keeps only the first time a slot id appears.
     * Example with the cap at 20: A(slots a,b) and B(slots b,c) give A:a, A:b, B:c. Null infos,
     * null slot lists and empty ids are skipped.
     */
    private List<PAGMPreloadRequestInfo> uniqueRequests(List<PAGMPreloadRequestInfo> requests) {
        int max_num = maxPreloadSize;
        List<PAGMPreloadRequestInfo> result = new ArrayList<>();
        final Set<String> seenSlots = new HashSet<>();
        for (PAGMPreloadRequestInfo requestInfo : requests) {
            // Checked in both loops so the output stops exactly at the cap, even in the middle of
            // one info's slot list.
            if (result.size() >= max_num) break;
            if (requestInfo == null || requestInfo.getSlotIds() == null) continue;

            for (String slotId : requestInfo.getSlotIds()) {
                if (result.size() >= max_num) break;

                if (!TextUtils.isEmpty(slotId) && seenSlots.add(slotId)) {
                    ArrayList<String> slotIds = new ArrayList<>(1);
                    slotIds.add(slotId);
                    result.add(new PAGMPreloadRequestInfo(requestInfo.getPagRequest(), slotIds));
                }
            }
        }

        return result;
    }

    public void preload(final Context context, final List<PAGMPreloadRequestInfo> requests, final int parallelNum, final int delaySeconds) {
        ThreadManager.execute(new NamedRunnable("pagm_preload") {
            @Override
            public void run() {
                // Runs on the background thread, so the guard and the state below are set off the
                // caller's thread.
                if (PreloadManager.this.preloading || requests == null || requests.isEmpty()) {
                    return;
                }

                PreloadManager.this.preloading = true;

                PreloadManager.this.preloadNum = parallelNum;
                PreloadManager.this.requestCount = delaySeconds;
                PreloadManager.this.slotIds = new ArrayList<>();
                for (PAGMPreloadRequestInfo requestInfo : requests) {
                    if (requestInfo != null && requestInfo.getSlotIds() != null) {
                        PreloadManager.this.slotIds.addAll(requestInfo.getSlotIds());
                    }
                }

                // Out-of-range values fall back to 2. For example, parallelNum 0 or 25 becomes 2
                // and 5 stays 5; delaySeconds 15 becomes 2. The getters still report the raw
                // values.
                int finalParallelNum = (parallelNum > 0 && parallelNum <= 20) ? parallelNum : 2;
                int finalDelaySeconds = (delaySeconds > 0 && delaySeconds <= 10) ? delaySeconds : 2;
                List<PAGMPreloadRequestInfo> unique = PreloadManager.this.uniqueRequests(requests);
                if (!unique.isEmpty()) {
                    final PreloadTask preloadTask = new PreloadTask(context, unique, finalParallelNum, finalDelaySeconds);
                    preloadTask.loadBatch();
                }
            }
        });
    }

    /**
     * Only waterfalls with global cache enabled start anything here; the chain begins at step 1.
     */
    public void preloadIfNeeded(final AdRequest2 adRequest) {
        if (adRequest.getWaterfallConfig().isGlobalCache()) {
            ThreadManager.execute(new NamedRunnable("pagm_preload") {
                @Override
                public void run() {
                    startGlobalCachePreload(adRequest, 1);
                }
            });
        }
    }

    public void onShowApi(final AdBidItem adBidItem) {
        final AdRequest2 adRequest = adBidItem.getAdRequest();
        // Returns early for request type 2 and for ad types other than 7 and 8, the codes
        // createPreloadInfo gives rewarded and interstitial requests.
        if (adRequest.getRequestType() == 2 || (adRequest.getAdType() != 8 && adRequest.getAdType() != 7)) {
            Logger2.log("PAGMediationSDK", adRequest.getSlotKey(), " start pre request in show api");
            return;
        }

        final WaterfallConfig waterfallConfig = adRequest.getWaterfallConfig();
        // Only waterfall request type 3 refills the slot when the show API is called.
        if (waterfallConfig.getReqType() != 3) {
            return;
        }
        ThreadManager.execute(new NamedRunnable("pagm_preload") {
            @Override
            public void run() {
                startPreload(6, null, adRequest);
            }
        });
    }


    public void onShowListen(final AdBidItem adBidItem) {
        final AdRequest2 adRequest = adBidItem.getAdRequest();
        // Same check as onShowApi, except that type 3 (app open in createPreloadInfo) is also
        // allowed through.
        if (adRequest.getRequestType() == 2
                || (adRequest.getAdType() != 8 && adRequest.getAdType() != 7 && adRequest.getAdType() != 3)) {
            Logger2.log("PAGMediationSDK", adRequest.getSlotKey(), " start pre request in show listen");
            return;
        }

        final WaterfallConfig waterfallConfig = adRequest.getWaterfallConfig();
        // Global cache comes first: when it is on, the plain reqType-2 refill below never runs for
        // this request.
        if (waterfallConfig.isGlobalCache()) {
            ThreadManager.execute(new NamedRunnable("pagm_preload") {
                @Override
                public void run() {
                    startGlobalCachePreload(adRequest, 1);
                }
            });
            return;
        }
        if (waterfallConfig.getReqType() != 2) {
            return;
        }
        ThreadManager.execute(new NamedRunnable("pagm_preload") {
            @Override
            public void run() {
                startPreload(2, null, adRequest);
            }
        });
    }

    /**
     * Loads at most two steps in a row: a step runs only while preLoadNum <= 2 and AdPoolRouter
     * says it has a preloaded ad for the request. Step 1 loads, then step 2 runs after any failure
     * or after a success where hasMatchingAd is true; step 3 always ends with "don't need
     * preload".
     */
    private void startGlobalCachePreload(final AdRequest2 adRequest, final int preLoadNum) {
        Logger2.log("PAGMediationSDK", adRequest.getSlotKey(), "startPreloadByGlobalCache preLoadNum: ", preLoadNum);
        if (preLoadNum <= 2 && AdPoolRouter.getInstance().hasPreloadedAd(adRequest)) {
            final String slotKey = adRequest.getSlotKey();
            final Boolean preloading = preloadingSlots.get(slotKey);
            if (preloading != null && preloading) {
                Logger2.log("PAGMediationSDK", slotKey, " has started global cache preload, return");
                return;
            }
            preloadingSlots.put(slotKey, Boolean.TRUE);
            // The derived request, not the original, goes into the next step, so each later step
            // derives type 7 again from it.
            final AdRequest2 preloadAdRequest = adRequest.deriveForType(7);
            final AdLoadController loadController = new AdLoadController(RequestFactory.createAdType(adRequest.getAdType()), preloadAdRequest);
            loadController.loadAd(new AdLoadController.LoadListener() {
                @Override
                public void onSuccess() {
                    boolean needMore = AdPoolRouter.getInstance().hasMatchingAd(preloadAdRequest, loadController);
                    Logger2.log("PAGMediationSDK", slotKey, "global cache preload success , need continue preload: ", needMore);
                    // The flag is cleared before the next step, or that step would see its own
                    // slot as busy and return.
                    preloadingSlots.put(slotKey, Boolean.FALSE);
                    if (needMore) {
                        startGlobalCachePreload(preloadAdRequest, preLoadNum + 1);
                    }
                }

                @Override
                public void onFailure(@NonNull AdError2 error) {
                    preloadingSlots.put(slotKey, Boolean.FALSE);
                    Logger2.log("PAGMediationSDK", slotKey, "global cache preload error");
                    startGlobalCachePreload(preloadAdRequest, preLoadNum + 1);
                }
            });

        } else {
            Logger2.log("PAGMediationSDK", adRequest.getSlotKey(), "don't need preload");
        }
    }

    public interface PreloadCallback {
        /**
         * requested is false only when startPreload skipped the slot; it is true after any load
         * attempt, whether it succeeded or failed.
         */
        void onPreloadFinished(String slotId, boolean requested);
    }

    /**
     * Keyed by the controller's slot id; a null or empty id is dropped. A queue already in the
     * list (by equals) is not added again.
     */
    public void cacheRequest(AdLoadController controller) {
        final String slotId = controller.getSlotId();
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        synchronized (cachedRequests) {
            ArrayList<CachedRequest> requests = cachedRequests.get(slotId);
            if (requests == null) {
                requests = new ArrayList<>();
                cachedRequests.put(slotId, requests);
            }
            final CachedRequest cachedRequest = controller.getAdQueue();
            if (!requests.contains(cachedRequest)) {
                requests.add(cachedRequest);
            }
        }
    }

    /**
     * Under the lock, first drops every queue whose hasValidAd is false, then removes and returns
     * the oldest left. Returns null for an empty id, an unknown slot, or when no valid queue is
     * left; an emptied list stays in the map.
     */
    public CachedRequest pollCachedRequest(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }
        synchronized (cachedRequests) {
            final List<CachedRequest> cached = cachedRequests.get(slotId);
            if (cached == null || cached.isEmpty()) {
                return null;
            }
            Iterator<CachedRequest> iterator = cached.iterator();
            while (iterator.hasNext()) {
                CachedRequest request = iterator.next();
                if (!request.hasValidAd()) {
                    iterator.remove();
                }
            }
            if (!cached.isEmpty()) {
                return cached.remove(0);
            }
        }
        return null;
    }

    /**
     * One bulk preload run; it takes entries off the front of its list in place, so
     * preloadRequests shrinks as batches start.
     */
    public class PreloadTask {
        private final List<PAGMPreloadRequestInfo> preloadRequests;
        /**
         * Goes down only when a slot was skipped as already loading or cached.
         */
        private int remainingCount;
        private final Context context;
        private final int parallelNum;
        private final int delaySeconds;

        /**
         * Starts at the entry count and goes down by one on each finished callback; reaching zero
         * is only logged.
         */
        private int pendingLoadNum;

        public PreloadTask(Context context, List<PAGMPreloadRequestInfo> preloadRequestInfos, int parallelNum, int delaySeconds) {
            this.pendingLoadNum = preloadRequestInfos.size();
            this.remainingCount = preloadRequestInfos.size();
            this.preloadRequests = preloadRequestInfos;
            this.context = context;
            this.parallelNum = parallelNum;
            this.delaySeconds = delaySeconds;
        }

        /**
         * Starts up to parallelNum entries per call, then reschedules itself if any are left.
         * Example: 7 entries, parallelNum 3, delay 2 gives batches of 3, 3 and 1, each batch at
         * least 2 seconds after the one before.
         */
        private void loadBatch() {
            for (int index = 0; index < parallelNum; index++) {
                Logger2.log("PAGMediationSDK", ": parallel request index:" + index);
                if (!preloadRequests.isEmpty()) {
                    PAGMPreloadRequestInfo preloadRequestInfo = preloadRequests.remove(0);
                    if (preloadRequestInfo != null) {
                        // Safe to read index 0: uniqueRequests builds each entry with exactly one
                        // slot id.
                        final String slotId = preloadRequestInfo.getSlotIds().get(0);
                        AdRequest2 adRequest = createPreloadInfo(preloadRequestInfo.getPagRequest(), slotId);
                        if (adRequest != null) {
                            // Type 1 is the code createPreloadInfo gives PAGBannerRequest; such
                            // entries are taken off the list but not loaded.
                            if (adRequest.getAdType() == 1) {
                                Logger2.log("PAGMediationSDK", "The PAGMPreloadRequestInfo passed in by preload is of Banner type, which does not support preloading of this type, slot: " + slotId);
                            } else {
                                startPreload(5, new PreloadCallback() {
                                    @Override
                                    public void onPreloadFinished(String slot, boolean requested) {
                                        pendingLoadNum--;
                                        if (!requested) {
                                            remainingCount--;
                                        }
                                        Logger2.log("PAGMediationSDK", "--==-- pendingLoadNum: " + pendingLoadNum);
                                        if (pendingLoadNum <= 0) {
                                            Logger2.log("PAGMediationSDK", "--==-- preloadCompleted");
                                        }
                                    }
                                }, adRequest);
                            }
                        } else {
                            Logger2.log("PAGMediationSDK", "The GMAdSlotBase passed in by preload is empty, the slot: " + slotId);
                        }
                    }
                }
            }
            if (!preloadRequests.isEmpty()) {
                // The delay is timed on the main handler, then the next batch goes back to a
                // background thread, so loads never start on the main thread.
                ThreadManager.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThreadManager.execute(new NamedRunnable("pagm_load_preload") {
                            @Override
                            public void run() {
                                loadBatch();
                            }
                        });
                    }
                }, (long) delaySeconds * 1000L);
            }
        }
    }

    /**
     * Returns the raw parallelNum from the last preload call that got past its guard, before
     * clamping; 0 if none has.
     */
    public int getPreloadNum() {
        return preloadNum;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public List<String> getSlotIds() {
        return slotIds;
    }
}
