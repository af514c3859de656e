/*
 * Base for the child loaders that AdLoadController starts: it holds the slot, request, shared ad
 * queue, finish callback and controller, and tracks progress in index.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;

import java.util.List;

/**
 * LoadStrategy holds the information a loading task needs.
 */
public abstract class LoadStrategy {

    protected final AdRequest2 slot;
    protected final BaseAdapterLoader<?> request;
    protected final CachedRequest adQueue;
    protected final AdLoadController.TaskCallback finishCallback;
    protected final AdLoadController controller;
    protected int index = 0;
    protected List<AdContext> sources;

    public LoadStrategy(AdRequest2 slot,
                        BaseAdapterLoader<?> request,
                        CachedRequest adQueue,
                        WaterfallConfig slotConfig,
                        AdLoadController.TaskCallback finishCallback,
                        AdLoadController controller) {
        this.slot = slot;
        this.request = request;
        this.adQueue = adQueue;
        this.finishCallback = finishCallback;
        this.controller = controller;
        // startLoad runs inside this constructor, so an override sees subclass fields before their
        // own initializers run; slotConfig goes only to it and is not kept.
        startLoad(slotConfig);
    }

    public abstract void startLoad(WaterfallConfig slotConfig);

    public abstract void start();

    /**
     * True once index has moved off 0; finalJudge waits for this on every created loader before
     * judging, unless the load timed out.
     */
    public boolean hasAds() {
        return index != 0;
    }

}
