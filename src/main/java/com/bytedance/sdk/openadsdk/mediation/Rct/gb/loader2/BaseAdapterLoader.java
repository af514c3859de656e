/*
 * Runs one ad network (ADN) load for a waterfall request. load applies the creative-frequency,
 * show-interval and error-code gates, the adapter lookup, the reuse cache and a per-slot loading
 * lock, then arms a main-thread timeout and hands back the adapter. loadAd wraps a subclass's
 * startLoad with a listener that cancels that timeout, attaches bid prices, enforces price floors,
 * caches and reports fresh ads, and forwards the outcome to an AdLoadCallback. request.isDone()
 * decides whether the caller still gets onLoaded or onFailure; a timeout clears it, after which a
 * late success only reaches onCached. Static helpers build the Bundles handed to adapters and
 * fetch RTB bidding tokens.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.util.PPOPO_2;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration;
import com.bytedance.sdk.openadsdk.mediation.ad.cache.AdReuseCache;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdLoadRequest;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdResultModel;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.BidInfo;
import com.bytedance.sdk.openadsdk.mediation.core.report.AdLoadReporter;
import com.bytedance.sdk.openadsdk.mediation.core.state.LoadingState;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.core.util.PriceKeys;
import com.bytedance.sdk.openadsdk.mediation.core.util.PriceParser;
import com.bytedance.sdk.openadsdk.mediation.loader.RequestFactory;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.error.AdInfoError;
import com.bytedance.sdk.openadsdk.mediation.error.AdResultError;
import com.bytedance.sdk.openadsdk.mediation.error.AdShowError;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.AdShowReporter;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.CreativeCache;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.ErrorCodeInterceptor;
import com.bytedance.sdk.openadsdk.mediation.strategy.rule.ShowRecord;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Base for per-ADN loaders: subclasses supply startLoad, and the gate, bundle, pricing and
 * callback logic here is shared.
 */
public abstract class BaseAdapterLoader<T extends PAGMAdConfiguration> {
    /**
     * Makes AdLoadReporter.reportAd run for the first successful bid item of this loader instance
     * only; later successes skip it.
     */
    protected AtomicBoolean reported = new AtomicBoolean(false);

    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Tag put on results served from AdReuseCache; onSuccess compares a result's cache type with
     * it to report a cache hit instead of caching the ad again.
     */
    public static int cacheType = 2;

    public void setLoading(boolean loading) {
        this.loading.set(loading);
    }

    // 抽象方法：具体加载逻辑由子类实现
    public abstract void startLoad(AdLoadRequest request, AdLoadListener listener);

    /**
     * Returns the adapter to call only when every gate in loadAdapter passes; on a null return the
     * listener has already received an error or a cached success, and no timeout is armed.
     */
    @Nullable
    public PAGMAdapter load(@NonNull AdLoadRequest request, @NonNull AdLoadListener listener) {
        PAGMAdapter adapter = loadAdapter(request, listener);
        if (adapter == null) {
            return null;
        }
        // Status 0 is reported only for requests that go on to a real adapter load, unlike the 1
        // and 2 reports in loadAdapter.
        AdLoadReporter.report(request.getAdRequest(), request.getAdContext(), 0, request.getIndex());
        int timeout = request.getAdContext().getTimeout();
        // A timeout of zero or less arms no timer; otherwise the task fires onStart with error
        // 41012 after that many milliseconds on the main handler, unless onSuccess or onError
        // removes it first.
        if (timeout > 0) {
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    listener.onStart(newErrorResponse(request, new AdError2(41012, "adn load timeout")));
                }
            };
            // Stored on the request so newAdResponse and newErrorResponse copy it into results,
            // which is how the listener finds the task to cancel.
            request.setTimeoutTask(timeoutTask);
            ThreadManager.getMainHandler().postDelayed(timeoutTask, timeout);
        }
        return adapter;
    }


    /**
     * Checks run in a fixed order and the first failure wins: creative frequency (41041), show
     * interval (41042), error-code interceptor (40044), adapter lookup (-99999), reuse-cache hit,
     * then the per-slot loading lock (40049). Each rejection reports status 2 before notifying the
     * listener.
     */
    private PAGMAdapter loadAdapter(AdLoadRequest request, AdLoadListener listener) {
        AdContext adContext = request.getAdContext();
        AdRequest2 adRequest = request.getAdRequest();
        String primeRitId = adRequest.getPrimeRit();
        String adnSlotId = adContext.getSlotId();
        int adIndex = request.getIndex();
        if (!CreativeCache.getInstance().isAllowed(primeRitId, adnSlotId)) {
            Logger2.log("PAGMediationSDK", "Adn request trigger number of times ................");
            // The pair holds the creative id first and the name second; both stay empty strings
            // when no creative info is recorded.
            Pair<String, String> pair = CreativeCache.getInstance().getCreativeInfo(primeRitId, adnSlotId);
            String creativeName = "";
            String creativeId = "";
            if (pair != null) {
                creativeName = pair.second;
                creativeId = pair.first;
            }
            AdLoadReporter.report(adRequest, adContext, 2, adIndex);
            listener.onError(newErrorResponse(request, new AdResultError(41041, AdError2.messageOf(41041), creativeName, creativeId)));
            return null;
        }

        if (!AdShowReporter.getInstance().isIntervalPassed(adRequest.getPrimeRit(), adContext.getSlotId())) {
            Logger2.log("PAGMediationSDK", "Adn request trigger time interval ...");
            ShowRecord record = AdShowReporter.getInstance().getRecord(primeRitId, adnSlotId);
            String interval = "";
            String reason = "";
            if (null != record) {
                // The interval is passed on as a string; with no show record both interval and
                // reason stay empty.
                interval = "" + AdShowReporter.getInstance().getTriggerInterval(primeRitId, adnSlotId);
                reason = record.getReason();
            }
            AdLoadReporter.report(adRequest, adContext, 2, adIndex);
            listener.onError(newErrorResponse(request, new AdInfoError(41042, AdError2.messageOf(41042), interval, reason)));
            return null;
        }

        if (!ErrorCodeInterceptor.getInstance().isAllowed(adContext.getAdnName(), adnSlotId)) {
            Logger2.log("PAGMediationSDK", "Adn request triggered the error code intercept ...");
            AdLoadReporter.report(adRequest, adContext, 2, adIndex);
            listener.onError(newErrorResponse(request, new AdShowError(40044, AdError2.messageOf(40044))));
            return null;
        }

        PAGMAdapter adapter = AdapterManager.getInstance().getAdapter(adContext.getAdnName());
        if (adapter == null) {
            AdLoadReporter.report(adRequest, adContext, 2, adIndex);
            listener.onError(newErrorResponse(request, new AdError2(-99999, "adapter create fail !")));
            return null;
        }

        // A cached ad counts only if it carries bid info; the hit goes straight to onSuccess
        // tagged with cacheType, so neither an adapter load nor the loading lock happens.
        AdBidItem bidItem = AdReuseCache.getInstance().getCachedAd(adContext, adRequest);
        if (bidItem != null && bidItem.getBidInfo() != null) {
            Logger2.log("PAGMediationSDK", adContext.getSlotId(), "cb fill, hit cache");
            AdLoadReporter.report(adRequest, adContext, 1, adIndex);
            AdResultModel result = new AdResultModel(adRequest, adContext, bidItem)
                    .setElapsed(SystemClock.elapsedRealtime() - request.getStartTime())
                    .setBidInfo(request.getBidInfo()).setSource(request.getSource()).setCacheType(cacheType);
            listener.onSuccess(result);
            return null;
        }
        // Slots that need loading allow one load at a time: the check and the set share
        // LoadingState.LOCK, so two concurrent requests cannot both see the slot free.
        // releaseLoadingState frees it later.
        if (adContext.needsLoading()) {
            synchronized (LoadingState.LOCK) {
                if (LoadingState.isLoading(adContext.getSlotId())) {
                    AdLoadReporter.report(adRequest, adContext, 2, adIndex);
                    if (listener != null) {
                        // Rejected before any flag is set, so the slot stays marked for the load
                        // already in flight.
                        listener.onError(newErrorResponse(request, new AdError2(40049, "ADN is loading")));
                        return null;
                    }
                } else {
                    LoadingState.setLoading(adContext.getSlotId(), true);
                }
            }
        }
        return adapter;
    }

    /**
     * Starts from buildExtraBundle, adds link id, request id, prime rit and waterfall id and
     * version only for the "pangle" ADN, then sub ad type, request type, slot and ADN name for
     * every ADN, replacing same-named keys from the params.
     */
    public static Bundle buildRequestBundle(AdLoadRequest request) {
        Bundle bundle = buildExtraBundle(request);
        AdRequest2 adRequest = request.getAdRequest();
        AdContext adContext = request.getAdContext();
        String adn = adContext.getAdnName();
        if ("pangle".equals(adn)) {
            bundle.putString("mediation_link_id", adRequest.getLinkId());
            bundle.putString("mediation_req_id", RequestFactory.buildCacheKey(adRequest, adContext));
            bundle.putString("mediation_prime_rit", adRequest.getPrimeRit());
            bundle.putLong("mediation_waterfall_id", adRequest.getWaterfallConfig().getWaterfallId());
            bundle.putString("mediation_waterfall_version", adRequest.getWaterfallConfig().getVersion());
        }
        bundle.putInt("sub_ad_type", adContext.getSubAdType());
        bundle.putInt("mediation_req_type", adContext.getReqType());
        bundle.putString("adn_slot_id", adContext.getSlotId());
        bundle.putString("adn_name", adn);
        return bundle;
    }

    /**
     * Returns the sub-bundle stored under the adapter's class name in the request's extra bundle,
     * with the scenario added; with no extra bundle at all it returns an empty Bundle without the
     * scenario key.
     */
    public static Bundle buildAdapterBundle(@NonNull PAGMAdapter adapter, AdRequest2 adRequest) {
        Bundle bundle = adRequest.getExtraBundle();
        if (bundle == null) {
            return new Bundle();
        }
        Bundle current = bundle.getBundle(adapter.getClass().getName());
        if (current == null) {
            current = new Bundle();
        }
        current.putString("scenario", adRequest.getScenario());
        return current;
    }

    /**
     * Copies every JSON key into the Bundle as a string. A null object gives an empty Bundle; if
     * reading a value throws, the loop stops and the keys copied so far are returned.
     */
    public static Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json != null) {
            try {
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    bundle.putString(key, json.getString(key));
                }
            } catch (Throwable ignored) {
            }
        }
        return bundle;
    }

    /**
     * Builds an RTB configuration from the ADN's remote params plus slot id and ad type, and from
     * the adapter-specific bundle, then asks the adapter for a token; each failure path here ends
     * in callback.onFailure.
     */
    public static void getBiddingToken(Context context, AdContext adnConfig, AdRequest2 adRequest, PAGMRtbCallback callback) {
        try {
            // Only modes -1, 0 and 1 are accepted; any other value fails with 10004 before the
            // adapter is looked up.
            int rtbMode = AdConfigProvider.getInstance().getRtbMode();
            if (rtbMode < -1 || rtbMode > 1) {
                callback.onFailure(new PAGMErrorModel(10004, AdError2.messageOf(10004)));
                return;
            }
            PAGMAdapter adapter = AdapterManager.getInstance().getAdapter(adnConfig.getAdnName());
            if (adapter == null) {
                callback.onFailure(new PAGMErrorModel(70003, "get adn adapter fail"));
                return;
            }
            Bundle remoteExtraBundle = jsonToBundle(adnConfig.getAdnParams());
            remoteExtraBundle.putString("adn_slot_id", adnConfig.getSlotId());
            remoteExtraBundle.putInt("ad_type", adRequest.getAdType());
            PAGMRtbConfiguration configuration = new PAGMRtbConfiguration(context, remoteExtraBundle, buildAdapterBundle(adapter, adRequest));
            adapter.getBiddingToken(configuration, callback);
        } catch (Throwable e) {
            // Any throwable from config, adapter lookup or the adapter call becomes error 70003
            // with a message starting "get bidding token crash: ".
            callback.onFailure(new PAGMErrorModel(70003, PPOPO_2.POPP(new StringBuilder("get bidding token crash: "), e)));
        }
    }

    /**
     * Attaches the ADN-reported price to the bid item. It acts only when the ADN is one of the two
     * PriceKeys names, bidding is enabled, and the ad's media extra info has both price and
     * currency; any exception, such as a non-numeric currency, is only logged.
     */
    private void applyBidPrice(AdLoadRequest request, AdResultModel result) {
        try {
            AdBidItem bidItem = null;
            if (null != result) {
                bidItem = result.getBidItem();
            }
            PAGMBaseAd baseAd = null;
            if (null != bidItem) {
                baseAd = bidItem.getBaseAd();
            }
            AdapterConfig adapterConfig = null;
            if (null != request) {
                // Without an adapter config or a loaded ad there is no rate to apply and no price
                // to read, so it returns early.
                adapterConfig = SdkInitManager.getAdapter(request);
            }
            if (null == adapterConfig || null == baseAd) {
                return;
            }
            AdContext adnConfig = request.getAdContext();
            if (adnConfig == null) {
                return;
            }
            boolean isPriceStandard = PriceKeys.ADN_NAME_FIRST.equals(adnConfig.getAdnName()) || PriceKeys.ADN_NAME_SECOND.equals(adnConfig.getAdnName());
            // 是否需要竞价
            boolean isBidEnabled = adnConfig.isBidEnabled();
            if (isPriceStandard && isBidEnabled) {
                Map<String, Object> extraInfo = baseAd.getMediaExtraInfo();
                Object priceObj = extraInfo.get(PriceKeys.PRICE_KEY);
                Object currencyObj = extraInfo.get(PriceKeys.CURRENCY_KEY);
                if (null != priceObj && null != currencyObj) {
                    // The currency is parsed from its string form as an int, so a value such as
                    // "1" works while a non-numeric one throws into the catch below.
                    PriceParser.PriceResult priceResult = PriceParser.parse(priceObj, adapterConfig, Integer.parseInt(String.valueOf(currencyObj)));
                    if (null != priceResult) {
                        bidItem.setPriceResult(priceResult);
                        boolean isBidPriceEnabled = adnConfig.isBidPriceEnabled();
                        // The bid price is overwritten only when price bidding is enabled and the
                        // parsed price is positive, scaled by the config rate: a price of 2.0 with
                        // rate 0.8 gives 1.6.
                        if (isBidPriceEnabled && priceResult.getPrice() > 0) {
                            BidInfo bidInfo = bidItem.getBidInfo();
                            if (bidInfo != null) {
                                bidInfo.setPrice(priceResult.getPrice() * adapterConfig.getRate());
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.log("BaseAdapterLoader", e.getMessage());
        }
    }

    /**
     * Static bridges let the anonymous listener in loadAd reach the private methods through an
     * explicit loader reference.
     */
    public static void releaseLoading(BaseAdapterLoader loader, AdLoadRequest request, AdResultModel result) {
        loader.releaseLoadingState(request, result);
    }

    /**
     * The delivery logic of onSuccess and onError runs inside this, so results reported from the
     * main thread reach the callback on the thread ThreadManager.post2 uses.
     */
    public static void invokeOnMainThread(BaseAdapterLoader loader, Runnable runnable) {
        loader.runOnMainThread(runnable);
    }

    // 在主线程时切换到后台线程执行，否则直接执行
    private void runOnMainThread(Runnable runnable) {
        // A thread without a looper gets null from myLooper, which is not the main looper, so the
        // task runs inline there.
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            ThreadManager.post2(new com.bytedance.sdk.component.thread.NamedRunnable("pagm_adn_callback") {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * For ad type 1 only, fills in keys from the ADN's config extra JSON that the remote params
     * lack, so remote values win: remote {a:1} with extras {a:2, b:3} yields a="1", b="3". Any
     * exception makes it return null rather than a partial bundle.
     */
    public static Bundle buildExtraBundle(AdLoadRequest request) {
        try {
            AdRequest2 adRequest = request.getAdRequest();
            AdContext adContext = request.getAdContext();
            String adnName = adContext.getAdnName();
            Bundle remoteExtraBundle = jsonToBundle(adContext.getAdnParams());
            if (adRequest.getAdType() == 1) {
                AdnConfigHolder holder = SdkInitManager.getInstance().getConfig().getAdnConfig(adnName);
                if (holder != null) {
                    JSONObject extraJson = holder.getExtraJson();
                    if (extraJson != null) {
                        Iterator<String> iterator = extraJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            if (!remoteExtraBundle.containsKey(key)) {
                                // 如果配置中没传入相应的key，采用配置文件中的值
                                remoteExtraBundle.putString(key, extraJson.getString(key));
                            }
                        }
                    }
                }
            }
            return remoteExtraBundle;
        } catch (Throwable ignored) {
        }
        return null;
    }


    /**
     * Clears the per-slot loading flag that loadAdapter set so the next request for the slot can
     * load; it does nothing for a null request, a missing context or a slot that does not need
     * loading.
     */
    private void releaseLoadingState(AdLoadRequest request, AdResultModel result) {
        if (null == request) {
            return;
        }
        // a load turned away as "ADN is loading" holds no loading state of its own
        if (result != null && result.getError() != null && result.getError().code == 40049) {
            return;
        }
        AdContext adContext = request.getAdContext();
        if (null == adContext) {
            return;
        }
        if (adContext.needsLoading()) {
            LoadingState.setLoading(adContext.getSlotId(), false);
        }
    }

    /**
     * Applies the ADN-reported bid price through applyBidPrice; loading state is not touched here.
     */
    public static void callReleaseLoading(BaseAdapterLoader loader, AdLoadRequest request, AdResultModel result) {
        loader.applyBidPrice(request, result);
    }

    /**
     * Elapsed time is taken on the elapsedRealtime clock from the request's start, e.g. start 1000
     * and now 1350 gives 350; the timeout task is copied so the listener can cancel it.
     */
    public AdResultModel newAdResponse(@NonNull AdLoadRequest request, PAGMBaseAd baseAd) {
        return new AdResultModel(request.getAdRequest(), request.getAdContext(), baseAd)
                .setElapsed(SystemClock.elapsedRealtime() - request.getStartTime())
                .setBidInfo(request.getBidInfo()).setSource(request.getSource()).setTimeoutTask(request.getTimeoutTask());
    }

    /**
     * Same fields as newAdResponse plus the error and no ad; loadAdapter's early errors carry a
     * null timeout task because load arms it only afterwards.
     */
    public AdResultModel newErrorResponse(@NonNull AdLoadRequest request, AdError2 error) {
        return new AdResultModel(request.getAdRequest(), request.getAdContext())
                .setElapsed(SystemClock.elapsedRealtime() - request.getStartTime())
                .setBidInfo(request.getBidInfo()).setSource(request.getSource()).setError(error).setTimeoutTask(request.getTimeoutTask());
    }

    /**
     * Wraps startLoad's listener so each outcome cancels the timeout, is reported and reaches the
     * callback. Only while request.isDone() is true does the caller get onLoaded or onFailure and
     * the slot's loading state get released.
     */
    public void loadAd(AdLoadRequest request, AdLoadCallback callback) {
        startLoad(request, new AdLoadListener() {
            @Override
            public void onStart(@NonNull AdResultModel result) {
                // The timeout path fires only while the caller is still waiting, then clears done,
                // so a later success is handed to onCached and a later error is only reported.
                if (!request.isDone()) {
                    return;
                }
                request.setDone(false);
                AdLoadReporter.reportStart(result.getError(), result.getAdRequest(), result.getAdContext(), result.getSource());
                callback.onFailure(result.getError());
                releaseLoading(BaseAdapterLoader.this, request, result);
            }

            @Override
            public void onSuccess(@NonNull AdResultModel result) {
                // 是否已完成加载
                boolean isAlreadyDone = request.isDone();
                invokeOnMainThread(BaseAdapterLoader.this, new Runnable() {
                    @Override
                    public void run() {
                        AdBidItem bidItem = result.getBidItem();
                        AdRequest2 adRequest = request.getAdRequest();
                        // 取消超时任务
                        Runnable timeoutTask = result.getTimeoutTask();
                        // Removing the task here stops the 41012 timeout from firing after a real
                        // result has arrived.
                        if (null != timeoutTask) {
                            ThreadManager.getMainHandler().removeCallbacks(timeoutTask);
                            result.setTimeoutTask(null);
                        }
                        AdContext adContext = result.getAdContext();
                        if (null != bidItem) {
                            // Price data from the ADN is attached first, ahead of the floor
                            // checks.
                            callReleaseLoading(BaseAdapterLoader.this, request, result);
                            if (adContext.isPriceCheck()) {
                                // Two floors apply in order: this layer's price floor (95101) and,
                                // unless skipped, the waterfall bid floor (50100); a floor of 0 or
                                // less disables its check. For example floor 5 with price 3
                                // rejects with 95101, while price 5 passes.
                                int current = adContext.getPriceFloor();
                                if (current > 0 && current > bidItem.getPrice()) {
                                    // 低于本层价格（本层的价格小于本层最低价）
                                    AdError2 error2 = new AdError2(95101, AdError2.messageOf(95101));
                                    AdLoadReporter.report(error2, adRequest, adContext, result.getSource(), request.getSource(), String.valueOf(bidItem.getPrice()));
                                    // A rejected ad is reported in every case, but the caller only
                                    // hears of it, and the slot is only released, if it was still
                                    // waiting.
                                    if (isAlreadyDone) {
                                        callback.onFailure(error2);
                                        releaseLoading(BaseAdapterLoader.this, request, result);
                                    }
                                    return;
                                }
                                if (!adContext.isSkipPriceCheck()) {
                                    // 低于瀑布流底价
                                    double threshold = adRequest.getWaterfallConfig().getBidFloor();
                                    if (threshold > 0 && threshold > bidItem.getPrice()) {
                                        AdError2 error2 = new AdError2(50100, AdError2.messageOf(50100));
                                        AdLoadReporter.report(error2, adRequest, adContext, result.getSource(), request.getSource(), String.valueOf(bidItem.getPrice()));
                                        if (isAlreadyDone) {
                                            callback.onFailure(error2);
                                            releaseLoading(BaseAdapterLoader.this, request, result);
                                        }
                                        return;
                                    }
                                }
                            }
                            if (!reported.get()) {
                                reported.set(true);
                                AdLoadReporter.reportAd(bidItem);
                            }

                            // Results from the reuse cache are only reported as a hit; fresh ads
                            // are stored in AdReuseCache so later requests for the same context
                            // can reuse them.
                            if (result.getCacheType() == cacheType) {
                                AdLoadReporter.report(adRequest, bidItem, 1L, 2);
                            } else {
                                AdReuseCache.getInstance().cacheAd(bidItem);
                                AdLoadReporter.report(adRequest, bidItem, result.getSource(), 0, request.getSource());
                            }

                            // Late ads go to onCached instead of onLoaded.
                            if (isAlreadyDone) {
                                callback.onLoaded(bidItem);
                                releaseLoading(BaseAdapterLoader.this, request, result);
                            } else {
                                callback.onCached(bidItem);
                            }
                        } else {
                            // A success without a bid item is turned into error 95103.
                            AdError2 error2 = new AdError2(95103, AdError2.messageOf(95103));
                            AdLoadReporter.report(error2, adRequest, adContext, result.getSource(), request.getSource());
                            if (isAlreadyDone) {
                                callback.onFailure(error2);
                                releaseLoading(BaseAdapterLoader.this, request, result);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(@NonNull AdResultModel result) {
                // Errors follow the same rule as successes: reported in every case, forwarded with
                // onFailure and a loading release only if the caller was still waiting.
                boolean isAlreadyDone = request.isDone();
                invokeOnMainThread(BaseAdapterLoader.this, new Runnable() {
                    @Override
                    public void run() {
                        Runnable timeoutTask = result.getTimeoutTask();
                        if (null != timeoutTask) {
                            ThreadManager.getMainHandler().removeCallbacks(timeoutTask);
                            result.setTimeoutTask(null);
                        }
                        AdLoadReporter.report(result.getError(), result.getAdRequest(), result.getAdContext(), result.getSource(), request.getSource());
                        if (isAlreadyDone) {
                            callback.onFailure(result.getError());
                            releaseLoading(BaseAdapterLoader.this, request, result);
                        }
                    }
                });
            }
        });
    }
}
