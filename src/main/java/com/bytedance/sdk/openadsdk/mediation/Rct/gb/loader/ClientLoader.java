/*
 * Runs one round of client-side ad loading: each serial ad source is loaded through the adapter
 * request on a worker thread, and each bid group is dispatched alongside. Every fill or failure
 * goes through one synchronized counter. startLoad must run before start, because start reads the
 * lists it stores. pendingCount starts at the number of sources plus bid groups, and each reported
 * result lowers it by one. When it reaches zero, the finish callback fires with index set to 1 if
 * any fill arrived or 2 if none did. Filled ads are added to the shared adQueue.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.core.state.LoadingState;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdPoolRouter;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.ItemSelector;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.util.List;

public class ClientLoader extends LoadStrategy {

    /**
     * Bid groups from the waterfall config. Each one can report a result, no result, or an item
     * that is then loaded with a cache type.
     */
    private List<ItemSelector> loaders;

    /**
     * Results still awaited before the round finishes. It is set in start and lowered only in
     * onResult, which finishes when it hits exactly zero.
     */
    int pendingCount;

    public ClientLoader(AdRequest2 slot, BaseAdapterLoader<?> request, CachedRequest cachedRequest, WaterfallConfig sequence, AdLoadController.TaskCallback finishCallback, AdLoadController controller) {
        super(slot, request, cachedRequest, sequence, finishCallback, controller);
    }

    @Override
    public void startLoad(WaterfallConfig waterfallConfig) {
        // Only stores the lists; no request starts until start is called.
        sources = waterfallConfig.getSerialItems();
        loaders = waterfallConfig.getBidGroups();
    }

    @Override
    public void start() {
        Logger2.log("PAGMediationSDK", "cb start request");
        ThreadManager.execute(new NamedRunnable("pgm_client_load") {
            @Override
            public void run() {
                // With nothing to load, the callback fires at once and index keeps whatever value
                // it already had.
                if ((sources == null || sources.isEmpty()) && (loaders == null || loaders.isEmpty())) {
                    finishCallback.onFinished();
                    return;
                }
                final int total = sources == null ? 0 : sources.size();
                // Example: 3 serial sources and 2 bid groups give pendingCount 5, so the round
                // finishes after the fifth reported result. The count is set before any load is
                // launched, so an early result cannot bring it to zero too soon.
                pendingCount = total + (loaders == null ? 0 : loaders.size());

                for (int i = 0; i < total; i++) {
                    final AdContext context = sources.get(i);
                    Logger2.log("PAGMediationSDK", context.getAdName(), "cb start request inner");
                    dispatchLoad(ClientLoader.this, context);
                }
                // Bid groups are dispatched only after every serial load has been queued.
                startLoadersOf(ClientLoader.this);
            }
        });
    }

    private void startLoaders() {
        if (loaders == null) {
            return;
        }
        for (ItemSelector loader : loaders) {
            // Each callback reports to onResult, except onItemReady. That one starts a cache-typed
            // load whose fill or failure is itself reported to onResult.
            loader.dispatch(slot, new ItemSelector.Callback2() {

                @Override
                public void onNoResult() {
                    dispatchResult(ClientLoader.this, false, null);
                }

                @Override
                public void onResult(AdBidItem item) {
                    dispatchResult(ClientLoader.this, true, item);
                }

                @Override
                public void onItemReady(AdContext item, boolean cache) {
                    dispatchLoadCached(ClientLoader.this, item, cache);
                }
            });
        }
    }

    /**
     * Loads one serial source on a worker thread and reports its fill or failure to onResult.
     */
    private void loadItem(final AdContext context) {
        ThreadManager.execute(new NamedRunnable("pgm_client_load") {
            @Override
            public void run() {
                Logger2.log("PAGMediationSDK", context.getAdName(), "cb start request real");
                AdLoadRequest loadRequest = new AdLoadRequest(slot, context);
                request.loadAd(loadRequest, new AdLoadCallback() {
                    @Override
                    public void onLoaded(@NonNull AdBidItem bean) {
                        Logger2.log("PAGMediationSDK", context.getAdName(), "cb fill");
                        dispatchResult(ClientLoader.this, true, bean);
                    }

                    @Override
                    public void onFailure(@NonNull AdError2 error) {
                        Logger2.log("PAGMediationSDK", context.getAdName(), "cb fill fail code:", error.code,
                                "msg:", error.message);
                        dispatchResult(ClientLoader.this, false, null);
                    }

                    // Cached ads go into adQueue only while the controller has not finished
                    // loading, and they do not lower pendingCount. With global cache on, the same
                    // ad is also removed from the shared pool through AdPoolRouter.
                    @Override
                    public void onCached(@NonNull AdBidItem bean) {
                        if (!controller.isLoaded()) {
                            adQueue.add(bean);
                        }
                        if (slot.getWaterfallConfig().isGlobalCache()) {
                            AdPoolRouter.getInstance().removeAdFromPool(bean);
                        }
                    }
                });
            }
        });
    }

    private void loadCachedItem(final AdContext context, final boolean cacheType) {
        // The loading flag is raised on the calling thread before the work is queued. It is
        // cleared under LoadingState.LOCK on fill or failure, while onCached leaves it set.
        LoadingState.setLoading(context.getAdName(), true);
        ThreadManager.execute(new NamedRunnable("pgm_client_load") {
            @Override
            public void run() {
                Logger2.log("PAGMediationSDK", context.getAdName(), "cb start request real");
                // A cacheType of true becomes request cache type 1, and false becomes 2.
                AdLoadRequest loadRequest = new AdLoadRequest(slot, context).setCacheType(cacheType ? 1 : 2);
                request.loadAd(loadRequest, new AdLoadCallback() {
                    @Override
                    public void onLoaded(@NonNull AdBidItem bean) {
                        synchronized (LoadingState.LOCK){
                            LoadingState.setLoading(context.getAdName(), false);
                        }
                        Logger2.log("PAGMediationSDK", context.getAdName(), "cb fill");
                        dispatchResult(ClientLoader.this, true, bean);
                    }

                    @Override
                    public void onFailure(@NonNull AdError2 error) {
                        synchronized (LoadingState.LOCK){
                            LoadingState.setLoading(context.getAdName(), false);
                        }
                        Logger2.log("PAGMediationSDK", context.getAdName(), "cb fill fail code:", error.code,
                                "msg:", error.message);
                        dispatchResult(ClientLoader.this, false, null);
                    }

                    @Override
                    public void onCached(@NonNull AdBidItem bean) {
                        if (!controller.isLoaded()) {
                            adQueue.add(bean);
                        }
                        if (slot.getWaterfallConfig().isGlobalCache()) {
                            AdPoolRouter.getInstance().removeAdFromPool(bean);
                        }
                    }
                });
            }
        });
    }

    /**
     * These static forwarders let the anonymous callbacks reach the private instance methods of
     * the given client.
     */
    public static void dispatchLoad(ClientLoader client, AdContext context) {
        client.loadItem(context);
    }

    public static void dispatchLoadCached(ClientLoader client, AdContext context, boolean cache) {
        client.loadCachedItem(context, cache);
    }

    public static void dispatchResult(ClientLoader client, boolean result, AdBidItem bean) {
        client.onResult(result, bean);
    }

    /**
     * Synchronized because results arrive from several worker threads and bid group callbacks, and
     * the counter, index and queue must change together.
     */
    private synchronized void onResult(boolean result, AdBidItem bean) {
        // index: 1 成功, 2 失败
        if (result) {
            index = 1;
            adQueue.add(bean);
        }
        pendingCount--;
        if (pendingCount == 0) {
            // Example: with pendingCount 2, a fill then a failure sets index 1 on the fill and
            // leaves it at 1 when the count hits zero. Two failures leave index untouched until
            // the second one, which sets it to 2.
            if (!result && index != 1) {
                index = 2;
            }
            Logger2.log("PAGMediationSDK", "cb all has result, cb finish");
            finishCallback.onFinished();
        }
    }

    public static void startLoadersOf(ClientLoader client) {
        client.startLoaders();
    }
}
