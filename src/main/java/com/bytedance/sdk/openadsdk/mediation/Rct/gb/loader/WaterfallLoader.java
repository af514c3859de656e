/*
 * Runs a priced fallback waterfall: sources are tried a few at a time in list order, and the first
 * accepted fill ends the round. startLoad must run first to build one WaterfallItem per source,
 * holding its parsed price and status, and to fetch the main Handler. That Handler serializes
 * state changes: start, item results, layer timeouts and bid-price updates all run as posts on it,
 * while the ad requests run on worker threads. Each failure or timeout advances currentIndex and
 * launches the next source, and a bid price can cut off cheaper sources. index is set to 1 on a
 * fill or 2 when nothing remains, before the finish callback runs.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.AdLoadCallback;
import com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2.BaseAdapterLoader;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdPoolRouter;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WaterfallLoader extends LoadStrategy implements Cancelable {

    /**
     * Kept parallel to sources by position, so an index means the same source in both lists.
     */
    protected List<WaterfallItem> items;

    protected Handler handler;

    /**
     * Number of leading items still eligible. It starts at the item count and is lowered by
     * onBidPrice to the first item priced below the bid.
     */
    protected int itemCount;

    /**
     * Highest item index launched so far. It is only advanced inside Handler posts, so increments
     * do not race.
     */
    protected int currentIndex;

    /**
     * Set when the first accepted fill finishes the round; from then on, later fills and launches
     * are ignored.
     */
    protected boolean filled;

    private long timeoutMillis;

    /**
     * Holds the parallel request count from the config and is used only to size the first batch in
     * start.
     */
    private int timeLimit;

    private BigDecimal bestPrice;

    public WaterfallLoader(AdRequest2 slot, BaseAdapterLoader<?> request, CachedRequest cachedRequest, WaterfallConfig sequence, AdLoadController.TaskCallback finishCallback, AdLoadController controller) {
        super(slot, request, cachedRequest, sequence, finishCallback, controller);
    }

    @Override
    public void startLoad(WaterfallConfig waterfallConfig) {
        sources = waterfallConfig.getFallbackItems();
        handler = ThreadManager.getMainHandler();
        timeLimit = waterfallConfig.getReqParallelNum();
        timeoutMillis = waterfallConfig.getLayerTimeOut();
        items = new ArrayList<>();
        if (sources != null) {
            for (AdContext item : sources) {
                // Prices are parsed in source order. A string that Double.parseDouble rejects
                // throws here and stops startLoad.
                items.add(new WaterfallItem(item.getPriceString()));
            }
            itemCount = items.size();
        }
    }

    @Override
    public void cancel() {
        // Clears every pending layer timeout and queued post on the Handler, so none of them
        // launches another item.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBidPrice(final String price) {
        // Checked here and again inside the post, since ads can arrive between the two.
        if (hasAds()) {
            return;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hasAds()) {
                        return;
                    }
                    bestPrice = new BigDecimal(price);
                    boolean found = false;
                    for (int i = 0; i < items.size(); i++) {
                        WaterfallItem item = items.get(i);
                        // 当前出价比比价小，前面的广告未加载成功时不再加载了
                        if (item.price.compareTo(bestPrice) < 0) {
                            // Example: prices 5, 3, 1 with a bid of 2 stop at index 2, so
                            // itemCount becomes 2 and item 2 is cancelled below. found is true if
                            // item 0 or 1 is still at status 0, which also covers requests in
                            // flight. If no item is priced below the bid, itemCount stays as it
                            // was.
                            itemCount = i;
                            break;
                        }
                        if (item.status == 0) {
                            found = true;
                        }
                    }
                    // Cancelled items are ignored by onItemResult even if their request later
                    // fills.
                    for (int i = itemCount; i < items.size(); i++) {
                        items.get(i).setStatus(4);
                    }
                    // 前面的广告已加载完毕，且存在比较好的价格
                    if (!found) {
                        Logger2.log("PAGMediationSDK", slot.getLogTag(), "sb break wf");
                        // 2: 失败
                        index = 2;
                        finishCallback.onFinished();
                    }
                }
            });
        }
    }

    @Override
    public void start() {
        Logger2.log("PAGMediationSDK", slot.getLogTag(), "wf start request");
        if (handler == null) {
            Logger2.log("PAGMediationSDK", slot.getLogTag(), "wf thread error callback");
            index = 2;
            finishCallback.onFinished();
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (sources == null || sources.isEmpty()) {
                    index = 2;
                    finishCallback.onFinished();
                    Logger2.log("PAGMediationSDK", slot.getLogTag(), "wf empty callback");
                    return;
                }
                // Example: a parallel number of 2 with 5 items launches items 0 and 1 and sets
                // currentIndex to 1. Each later failure or timeout launches the next item.
                final int concurrency = Math.min(timeLimit, itemCount);
                currentIndex = concurrency - 1;
                for (int i = 0; i <= currentIndex; i++) {
                    loadItem(i);
                }
            }
        });
    }

    public void loadItem(final int itemIndex) {
        // Running past the eligible items, or already having a fill, stops launching.
        // checkAllFailed then decides whether to report failure.
        if (itemIndex >= itemCount || itemIndex >= sources.size() || hasAds() || filled) {
            checkAllFailed();
            Logger2.log("PAGMediationSDK", slot.getLogTag(), "wf break");
            return;
        }

        final AdContext context = sources.get(itemIndex);
        ThreadManager.execute(new NamedRunnable("pagm_wf_adn_load") {
            @Override
            public void run() {
                final Runnable timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        // 超时后调用下一个请求
                        loadItem(++currentIndex);
                    }
                };
                Logger2.log("PAGMediationSDK", slot.getLogTag(), context.getAdName(), "wf start request real");
                AdLoadRequest loadRequest = new AdLoadRequest(slot, context);
                // The timeout only launches the next source. It neither cancels this request nor
                // changes its status, so a late result is still handled.
                handler.postDelayed(timeoutTask, timeoutMillis);
                request.loadAd(loadRequest, new AdLoadCallback() {
                    @Override
                    public void onLoaded(@NonNull AdBidItem bean) {
                        Logger2.log("PAGMediationSDK", slot.getLogTag(), context.getAdName(), "wf fill, now wf callback");
                        handler.removeCallbacks(timeoutTask);
                        // The bean is queued before onItemResult checks for cancellation or an
                        // earlier fill.
                        adQueue.add(bean);
                        onItemResult(true, itemIndex);
                    }

                    @Override
                    public void onFailure(@NonNull AdError2 error) {
                        Logger2.log("PAGMediationSDK", slot.getLogTag(), context.getAdName(), "wf fill fail code:", error.code,
                                "msg:", error.message);
                        handler.removeCallbacks(timeoutTask);
                        onItemResult(false, itemIndex);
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

    public void onItemResult(final boolean success, final int itemIndex) {
        if (success) {
            // Only the first fill on an item that is not cancelled sets index 1 and finishes;
            // filled then blocks every later one.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (itemIndex < items.size()) {
                        WaterfallItem item = items.get(itemIndex);
                        if (item.status == 4 || filled) {
                            return;
                        }
                        item.setStatus(1);
                        filled = true;
                        // 1: 成功
                        index = 1;
                        finishCallback.onFinished();
                    }
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (itemIndex < items.size()) {
                        // A failure marks the item and immediately launches the next index,
                        // whether or not another item's timeout is still pending.
                        items.get(itemIndex).setStatus(2);
                    }
                    // 当前请求失败，继续请求下一个。
                    loadItem(++currentIndex);
                }
            });
        }
    }

    /**
     * Reports failure only when no ads exist and every eligible item has left status 0, meaning
     * none is waiting or in flight.
     */
    public void checkAllFailed() {
        if (hasAds()) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            if (items.get(i).status == 0) {
                return;
            }
        }
        Logger2.log("PAGMediationSDK", slot.getLogTag(), "wf all failed");
        index = 2;
        finishCallback.onFinished();
    }

    public static class WaterfallItem {

        public BigDecimal price;

        // 0 未开始, 1 成功, 2 失败, 4 取消
        public int status = 0;

        public WaterfallItem(String priceStr) {
            // Because the string is parsed through a double, the stored price carries double
            // precision, not the exact decimal text.
            price = BigDecimal.valueOf(Double.parseDouble(priceStr));
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
