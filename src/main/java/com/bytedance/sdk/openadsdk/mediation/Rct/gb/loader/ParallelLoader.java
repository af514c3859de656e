/*
 * Loads every parallel source of a slot at once and counts the requests still outstanding. Filled
 * ads go into the shared queue. When the last request answers and the load wasn't cancelled, index
 * records whether anything filled (1) or not (2), the best queued price goes to the waterfall and
 * the finish callback fires. startLoad must run before start, because it sets the sources that
 * start walks; with no sources, nothing is requested and onResult never runs.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;

/** The slot's parallel (bidding) sources: all load at once; the best price they fill cuts the waterfall short. */
public class ParallelLoader extends LoadStrategy {
    /**
     * Set by startParallelLoad; stays null when start is called directly, and then no price is
     * forwarded.
     */
    private Cancelable waterfall;
    /**
     * Requests still outstanding; set in start and counted down under the object lock in onResult.
     */
    private int pending;
    /**
     * volatile so the flag written by cancelOnTimeout is visible to callbacks on other threads.
     */
    private volatile boolean cancelled;

    public ParallelLoader(AdRequest2 slot, BaseAdapterLoader<?> request, CachedRequest cachedRequest, WaterfallConfig config, AdLoadController.TaskCallback finishCallback, AdLoadController controller) {
        super(slot, request, cachedRequest, config, finishCallback, controller);
    }

    @Override
    public void startLoad(WaterfallConfig config) {
        sources = config.getParallelItems();
    }

    public void startParallelLoad(Cancelable waterfall) {
        this.waterfall = waterfall;
        start();
    }

    @Override
    public void start() {
        pending = sources.size();
        for (AdContext context : sources) {
            Logger2.log("PAGMediationSDK", slot.getLogTag(), context.getAdName(), "sb start request");
            loadBidAd(new AdBidItem(slot, context, null), new AdLoadCallback() {
                @Override
                public void onLoaded(@NonNull AdBidItem item) {
                    adQueue.add(item);
                    onResult(true);
                }

                @Override
                public void onFailure(@NonNull AdError2 error) {
                    onResult(false);
                }

                @Override
                public void onCached(@NonNull AdBidItem item) {
                    // A cached ad is queued only while the controller hasn't finished loading, and
                    // it doesn't count toward pending.
                    if (!controller.isLoaded()) {
                        adQueue.add(item);
                    }
                }
            });
        }
    }

    private synchronized void onResult(boolean filled) {
        if (filled) {
            // One fill is enough to mark success; later failures don't undo it.
            index = 1;
        }
        // Waits for the last answer: with 3 sources, the first two results only count pending down
        // from 3 to 1, and the third reaches 0 and goes on. A cancelled load stops here without
        // finishing.
        if (--pending > 0 || cancelled) {
            return;
        }
        // Any index other than 1 here means no source filled.
        if (index != 1) {
            index = 2;
        } else if (waterfall != null) {
            // The queue head's price goes to the waterfall as text, so it can skip sources below
            // it.
            waterfall.onBidPrice(String.valueOf(adQueue.peek().getPrice()));
        }
        finishCallback.onFinished();
    }

    public void cancelOnTimeout(boolean cancel) {
        // Once true, results still count down pending but never fire the finish callback.
        cancelled = cancel;
    }

    /** Loads an item's source (a bid's ad markup, or a parallel source's ad). */
    public void loadBidAd(AdBidItem item, AdLoadCallback callback) {
        // Only the slot and the item's ad context go into the request.
        request.loadAd(new AdLoadRequest(slot, item.getAdContext()), callback);
    }
}
