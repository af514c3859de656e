/*
 * Drives one ad-unit load from request to a success or failure delivered to a LoadListener. loadAd
 * first applies fusion, frequency and interval limits and may serve a preloaded CachedRequest
 * instead. Otherwise it arms a main-thread timeout and starts a client, waterfall and parallel
 * loader, each only when the WaterfallConfig lists sources for it; they all fill the same adQueue
 * and call finishCallback. finalJudge runs on that callback or on the timeout, decides once, and
 * may first load a server-bid top item's markup. Afterwards callers take ads from adQueue through
 * popBestAd or pollAvailableAd.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.core.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.PreloadManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdPoolRouter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.error.AdShowError;
import com.bytedance.sdk.openadsdk.mediation.control.frequency.AdShowTracker;
import com.bytedance.sdk.openadsdk.mediation.control.frequency.FrequencyRule;
import com.bytedance.sdk.openadsdk.mediation.control.frequency.IntervalInfo;
import com.bytedance.sdk.openadsdk.mediation.control.fusion.FusionGuard;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.ItemSelector;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.error.AdInfoError;
import com.bytedance.sdk.openadsdk.mediation.error.AdResultError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdLoadController is responsible for detail loading of one ad-spot.
 */
public class AdLoadController {

    /**
     * Set by the first finalJudge that gets past its early checks; later calls from the timer or
     * other loaders then return without reporting again.
     */
    private final AtomicBoolean judged = new AtomicBoolean(false);
    /**
     * Posted on the main handler in loadAd with the computed timeout and removed once a judgement
     * is made; when it fires, finalJudge skips the hasAds checks.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            triggerJudge(AdLoadController.this, true);
        }
    };
    /**
     * Handed to every child loader; each call asks finalJudge to decide, which it does only when
     * every created loader reports hasAds.
     */
    private final TaskCallback finishCallback = new TaskCallback() {
        @Override
        public void onFinished() {
            triggerJudge(AdLoadController.this, false);
        }
    };
    /**
     * Volatile so that a value written through setLoaded is seen by readers such as isLoadDone on
     * other threads.
     */
    private volatile boolean loaded;
    private BaseAdapterLoader<?> request;
    protected AdRequest2 adSlot;
    /**
     * Shared with every child loader and read by finalJudge; tryFallbackAd may replace it with a
     * preloaded queue, which happens before any loader is created.
     */
    protected CachedRequest adQueue;
    protected ParallelLoader parallelLoader;
    /**
     * Cancelled in finishLoad whatever the outcome, and handed to the parallel loader when that
     * one starts.
     */
    protected Cancelable waterfallLoader;
    private ClientLoader clientLoader;
    private WaterfallConfig slotConfig;
    protected LoadListener loadListener;

    /**
     * The queue starts empty for this request; the config is read once here and used by loadAd and
     * by every child loader.
     */
    public AdLoadController(BaseAdapterLoader<?> request, AdRequest2 adRequest) {
        this.request = request;
        this.adSlot = adRequest;
        this.adQueue = new CachedRequest(adRequest);
        this.slotConfig = adRequest.getWaterfallConfig();
    }

    /**
     * Picks BiddingAdLoader only when the slot has a config with global cache on; a null config
     * falls through to this class.
     */
    public static AdLoadController create(BaseAdapterLoader<?> request, AdRequest2 adRequest) {
        WaterfallConfig config = adRequest.getWaterfallConfig();
        if(config != null && config.isGlobalCache()){

            return new BiddingAdLoader(request,adRequest);

        }
        else{
            return new AdLoadController(request, adRequest);
        }
    }

    /**
     * Runs the final decision; called on timeout or when a child load task finishes.
     */
    public static void triggerJudge(AdLoadController controller, boolean timeout) {
        controller.finalJudge(timeout);
    }

    /**
     * Check if the loading task has been completed.
     *
     */
    public static boolean isLoadDone(AdLoadController controller) {
        return controller.loaded;
    }

    /**
     * Returns true when the request must stop here. Checks run in the order fusion, frequency,
     * interval, and the first one that blocks ends the request with its own code: 40043, 40041 or
     * 40042.
     */
    private boolean interceptByFrequency() {
        // Fusion guard
        if (FusionGuard.getInstance().isTriggered()) {
            Logger2.log("PAGMediationSDK", adSlot.getAdUnitId()
                    + "request too frequent, triggers the fusion mechanism");
            AdEventReporter.reportRequest(adSlot);
            finishLoad(new AdShowError(40043,
                    AdError2.messageFor(40043)));
            return true;
        }
        //Frequency limit
        if (!AdShowTracker.getInstance().passesFrequency(adSlot.getAdUnitId())) {
            Logger2.log("PAGMediationSDK", "Advertising in request trigger frequency interception ...");
            FrequencyRule rule = AdShowTracker.getInstance().getFrequencyRule(adSlot.getAdUnitId());
            Pair<String, String> str = AdShowTracker.getInstance().getFrequencyPair(adSlot.getAdUnitId());
            // The request counts as blocked even when rule or pair is missing; only when both
            // exist are the request report and the 40041 result sent, with the pair's second value
            // passed before its first.
            if (rule != null && str != null) {
                AdResultError error = new AdResultError(40041,
                        AdError2.messageFor(40041), str.second, str.first);
                AdEventReporter.reportRequest(adSlot);
                finishLoad(error);
            }
            return true;
        }
        // Interval limit
        if (!AdShowTracker.getInstance().passesInterval(adSlot.getAdUnitId()) && adSlot.getLoadMode() == 1) {
            Logger2.log("PAGMediationSDK", "Advertising request trigger time interval ...");
            IntervalInfo info = AdShowTracker.getInstance().getIntervalInfo(adSlot.getAdUnitId());
            // The interval limit applies only in load mode 1; the error carries the tracker's
            // interval value as a string and the interval from info.
            if (info != null) {
                AdInfoError error = new AdInfoError(40042,
                        AdError2.messageFor(40042),
                        AdShowTracker.getInstance().getIntervalValue(adSlot.getAdUnitId()) + "", info.getInterval());
                AdEventReporter.reportRequest(adSlot);
                finishLoad(error);
            }
            return true;
        }

        return false;
    }

    /**
     * Serves a preloaded request instead of loading, only for slots that support cache, with
     * config req type 2 or 3, and when PreloadManager has one for this ad unit. On success the
     * queue is swapped, its request key copied to the slot, and success reported at once, with no
     * loader or timeout started.
     */
    private boolean tryFallbackAd() {
        if (!adSlot.supportsCache()) {
            return false;
        }
        int preloadPolicy = slotConfig.getReqType();
        if (preloadPolicy == 2 || preloadPolicy == 3) {
            CachedRequest cache = PreloadManager.getInstance().pollCachedRequest(adSlot.getAdUnitId());
            if (cache == null) {
                return false;
            }
            this.adQueue = cache;
            adSlot.setRequestKey(adQueue.getRequestKey());
            AdEventReporter.reportRequest(adSlot);
            finishLoad((AdError2) null);
            return true;
        }
        return false;
    }

    /**
     * With timeout false it returns early while any created loader still reports no ads, so
     * judgement waits for all of them. With timeout true it skips those checks, cancels the
     * parallel loader and clears the request's loading flag, even if a judgement was already made,
     * then decides with whatever the queue holds.
     */
    private synchronized void finalJudge(boolean timeout) {
        // ensure that the decision can only be carried out once.
        if (!timeout) {
            if (clientLoader != null && !clientLoader.hasAds()) {
                return;
            }

            if (parallelLoader != null && !parallelLoader.hasAds()) {
                return;
            }

            if (waterfallLoader != null && !waterfallLoader.hasAds()) {
                return;
            }

        } else {
            Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(), "load ad timeout");
            if (parallelLoader != null) {
                parallelLoader.cancelOnTimeout(true);
            }

            this.request.setLoading(false);
        }

        if (judged.get()) {
            return;
        }

        judged.set(true);

        // Removes the pending timer so it cannot start a second judgement after a loader-triggered
        // one.
        ThreadManager.getMainHandler().removeCallbacks(timeoutRunnable);

        Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(), "final judge");
        int count = adQueue.size();
        // An empty queue at judgement time means every source failed, reported as 20005.
        if (count == 0) {
            Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(), "All code positions fail");
            finishLoad(new AdError2(20005,
                    AdError2.messageFor(20005)));
            return;
        }

        // A top item from server bidding needs its bid markup loaded before success is reported
        AdBidItem item = adQueue.peek();

        // A server-bidding winner is only ready once its bid markup is loaded, so success waits
        // for bidAdLoader's callback rather than being reported here.
        if (item.isServerBidding() && !item.isBidAdmLoaded()) {
            Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(), "top is sb, bidadm ad");
            bidAdLoader().loadBidAd(item, new AdLoadCallback() {
                @Override
                public void onLoaded(@NonNull AdBidItem item) {
                    Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(),
                            "load success, bidadm success count: ", adQueue.size());
                    finishLoad((AdError2) null);
                }

                @Override
                public void onFailure(@NonNull AdError2 error) {
                    // The failed winner is dropped; if other ads remain, the load still succeeds
                    // with the next top item, otherwise it fails with 20005.
                    adQueue.remove(item);
                    // Locks on the class object, which every controller instance shares, around
                    // the size check and the report.
                    synchronized (AdLoadController.class) {
                        if (adQueue.size() > 0) {
                            Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(),
                                    "load success, bidadm failed, but has other ad, count: ", adQueue.size());
                            finishLoad((AdError2) null);
                        } else {
                            Logger2.log("PAGMediationSDK",
                                    adSlot.getAdUnitId(),
                                    "load success, bidadm failed, all ad load failed");
                            finishLoad(new AdError2(20005,
                                    AdError2.messageFor(20005)));
                        }
                    }
                }

                @Override
                public void onCached(@NonNull AdBidItem item) {
                    // Cached items join this queue only while the load is not marked done; under
                    // global cache the item is also taken out of the shared pool.
                    if (!isLoadDone(AdLoadController.this)) {
                        adQueue.add(item);
                    }
                    if (adSlot.getWaterfallConfig().isGlobalCache()) {
                        AdPoolRouter.getInstance().removeAdFromPool(item);
                    }
                }
            });
        } else {
            Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(), "load success, count: ", adQueue.size());
            finishLoad((AdError2) null);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasPendingAd() {
        return adQueue.hasValidAd();
    }

    public CachedRequest getAdQueue() {
        return adQueue;
    }

    /**
     * Returns an empty string rather than null when there is no slot.
     */
    public String getSlotId() {
        if (adSlot != null) {
            return adSlot.getAdUnitId();
        }

        return "";
    }

    /**
     * The listener is stored first because interceptByFrequency and tryFallbackAd may call
     * finishLoad, which calls it.
     */
    public void loadAd(@NonNull LoadListener listener) {
        Logger2.log("PAGMediationSDK", adSlot.getAdUnitId(), "load ad start");
        this.loadListener = listener;
        if (interceptByFrequency() || tryFallbackAd()) {
            return;
        }

        AdEventReporter.reportRequest(adSlot);

        // For ad format 3 a nonzero custom timeout replaces the total only when smaller: total
        // 5000 with custom 3000 gives 3000, while custom 0 or 8000 keeps 5000.
        long timeout = slotConfig.getTotalTimeOut();
        if (adSlot.getAdFormat() == 3) {
            int customTimeout = adSlot.getCustomTimeout();
            if (customTimeout != 0 && customTimeout < timeout) {
                timeout = customTimeout;
            }
        }

        // Armed before any loader starts, so it covers their whole run.
        ThreadManager.getMainHandler().postDelayed(timeoutRunnable, timeout);

        List<AdContext> clientSources = slotConfig.getSerialItems();
        List<ItemSelector> clientSelectors = slotConfig.getBidGroups();
        // A client loader is started if either serial items or bid groups are listed.
        if ((clientSources != null && !clientSources.isEmpty()) || (clientSelectors != null && !clientSelectors.isEmpty())) {
            this.clientLoader = new ClientLoader(adSlot, request, adQueue, slotConfig, finishCallback, this);
            this.clientLoader.start();
        }

        List<AdContext> fallbackSources = slotConfig.getFallbackItems();
        if (fallbackSources != null && !fallbackSources.isEmpty()) {
            this.waterfallLoader = new WaterfallLoader(adSlot, request, adQueue, slotConfig, finishCallback, this);
            this.waterfallLoader.start();
        }

        List<AdContext> parallelSources = slotConfig.getParallelItems();
        if (parallelSources != null && !parallelSources.isEmpty()) {
            parallelLoader = new ParallelLoader(adSlot, request, adQueue, slotConfig, finishCallback, this);
            // Started last so it receives the waterfall loader, which is null when there are no
            // fallback items.
            parallelLoader.startParallelLoad(waterfallLoader);
        }
    }

    /** Loads a bid's markup: the parallel sources' loader, made here for a slot without parallel sources. */
    protected ParallelLoader bidAdLoader() {
        // Keeping the lazily made loader in parallelLoader means a later timeout's cancelOnTimeout
        // also reaches it.
        if (parallelLoader == null) {
            parallelLoader = new ParallelLoader(adSlot, request, adQueue, slotConfig, finishCallback, this);
        }
        return parallelLoader;
    }

    /**
     * Success reports the waterfall result and the time since the slot's start using the current
     * top item, then calls onSuccess; failure reports the error and elapsed time, then calls
     * onFailure. Either way the waterfall loader is then cancelled. loadListener must already have
     * been set by loadAd.
     */
    public void finishLoad(AdError2 error) {
        if (error == null) {
            AdBidItem topItem = adQueue.peek();
            AdEventReporter.
                    reportWaterfallResult(topItem, adQueue.getSuccessRecords(), adQueue.getFailureRecords(), adSlot, null);
            AdEventReporter.reportLoadSuccess(adSlot, topItem, SystemClock.elapsedRealtime() - adSlot.getStartTime(), null);
            loadListener.onSuccess();

        } else {
            AdEventReporter.reportLoadFail(adSlot, error, SystemClock.elapsedRealtime() - adSlot.getStartTime());
            loadListener.onFailure(error);
        }

        if (waterfallLoader != null) {
            waterfallLoader.cancel();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Try to extract the ad of the first location
     */
    public AdBidItem popBestAd() {
        // Takes items off the front until a valid one is found and returns it, now out of the
        // queue; each invalid one is released and collected. If none is valid, including when the
        // queue is empty, the collected list is reported with 40052 and null is returned.
        AdEventReporter.reportAdFetch(adSlot);
        ArrayList<AdBidItem> items = new ArrayList<>();
        while (adQueue.size() > 0) {
            AdBidItem item = adQueue.poll();
            if (item.isValid()) {
                return item;
            }
            item.release();
            items.add(item);
        }

        // None of the queued ads was usable
        AdEventReporter.reportInvalidAds(items, adSlot,
                new AdError2(40052,
                        AdError2.messageFor(40052)));
        return null;
    }

    public AdBidItem pollAvailableAd() {
        // Returns null while the SDK is not initialized, leaving the queue untouched.
        if (!SdkInitManager.getInstance().getState().isInitialized()) {
            return null;
        }

        // Unlike popBestAd, the valid item stays in the queue, and invalid ones are removed
        // without release or report.
        while (adQueue.size() > 0) {
            AdBidItem item = adQueue.peek();
            if (item.isValid()) {
                return item;
            }
            adQueue.remove(item);
        }

        return null;
    }

    /**
     * Null when the queue is empty or the top item has no ad; otherwise the top ad's media extra
     * info, without removing the item.
     */
    public Map<String, Object> getExtraInfo() {
        AdBidItem item = adQueue.peek();
        if (item == null) {
            return null;
        }

        PAGMBaseAd client = item.getAd();
        if (client == null) {
            return null;
        }

        return client.getMediaExtraInfo();
    }

    /**
     * Called by a child loader when it finishes; here each call leads to triggerJudge with timeout
     * false.
     */
    public interface TaskCallback {
        void onFinished();
    }

    /**
     * Each finishLoad call makes exactly one call here, onSuccess when its error is null and
     * onFailure otherwise.
     */
    public interface LoadListener {
        void onSuccess();

        void onFailure(@NonNull AdError2 error);
    }
}
