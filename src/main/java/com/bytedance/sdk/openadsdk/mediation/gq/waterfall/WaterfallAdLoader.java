package com.bytedance.sdk.openadsdk.mediation.gq.waterfall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.PreferenceStore;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.ad.AdTypeUtil;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.bean.AdError;
import com.bytedance.sdk.openadsdk.mediation.core.AdViewInfo;
import com.bytedance.sdk.openadsdk.mediation.bean.AdnLoadStat;
import com.bytedance.sdk.openadsdk.mediation.core.AdEvent;
import com.bytedance.sdk.openadsdk.mediation.bean.error.AdFrequencyError;
import com.bytedance.sdk.openadsdk.mediation.bean.error.AdIntervalError;
import com.bytedance.sdk.openadsdk.mediation.error.AdLoadError;
import com.bytedance.sdk.openadsdk.mediation.error.AdResultError;
import com.bytedance.sdk.openadsdk.mediation.config.init.InitConfigManager;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.core.cache.adn.AdCacheManager;
import com.bytedance.sdk.openadsdk.mediation.core.cache.load.AdLoadManager;
import com.bytedance.sdk.openadsdk.mediation.core.cache.load.AdLoadStrategy;
import com.bytedance.sdk.openadsdk.mediation.core.cache.load.CachedAdItem;
import com.bytedance.sdk.openadsdk.mediation.core.limit.AdShowTracker;
import com.bytedance.sdk.openadsdk.mediation.core.limit.AdnCountLimiter;
import com.bytedance.sdk.openadsdk.mediation.core.limit.AdnIntervalLimiter;
import com.bytedance.sdk.openadsdk.mediation.core.limit.ErrorCodeInterceptor;
import com.bytedance.sdk.openadsdk.mediation.core.limit.ShowCountModel;
import com.bytedance.sdk.openadsdk.mediation.core.limit.ShowIntervalModel;
import com.bytedance.sdk.openadsdk.mediation.core.model.AdNetworkInfo;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.core.model.AdTimeoutTask;
import com.bytedance.sdk.openadsdk.mediation.core.adn.AdnInfo;
import com.bytedance.sdk.openadsdk.mediation.core.model.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.core.rotation.RotationTracker;
import com.bytedance.sdk.openadsdk.mediation.core.rotation.event.RotationEvent;
import com.bytedance.sdk.openadsdk.mediation.core.settings.AdConfigManager;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.core.testtool.TestToolHelper;
import com.bytedance.sdk.openadsdk.mediation.init.InitState;
import com.bytedance.sdk.openadsdk.mediation.adn.AdLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterManager;
import com.bytedance.sdk.openadsdk.mediation.loader.config.AdConfigHolder;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.gb.util.TagUtils;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediation.support.id.CommonHelper;
import com.bytedance.sdk.openadsdk.mediation.utils.AdInfoConverter;
import com.bytedance.sdk.openadsdk.mediation.utils.AppInfo;
import com.bytedance.sdk.openadsdk.mediation.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Base loader that runs a mediation waterfall layer by layer.
 */
public abstract class WaterfallAdLoader extends BaseWaterfallLoader implements AdLoaderBase.Callback {

    private final long retryDelay = 500L;

    /**
     * Context handed to every adapter load. startLoad fails with code 41005 when it is null, and
     * destroy clears it, so loads started after destroy record a failure in tryLoadAdapter instead
     * of loading.
     */
    protected Context appContext;

    /**
     * Settings source captured at construction and used to look up this slot's request info;
     * destroy sets it to null, and startLoad only refetches request info while it is non-null.
     */
    protected SdkSettingsManager adManager;

    /**
     * Ad picked by selectLowestPriceAd the first time reportBiddingResult runs with it unset; it
     * is never cleared by resetState, so a later load on the same loader reuses the first choice.
     */
    protected AdContext bestAd;

    /**
     * Ad read by getCurrentAdInfo, getExtraInfo, reportCacheResult and destroy; each of them falls
     * back or returns null when it is unset.
     */
    protected AdContext currentAd;

    /**
     * Set only after startLoad's early checks pass; destroy reads it to decide whether to report
     * failure code 41044 for a load that was actually running.
     */
    protected volatile boolean started = false;

    protected volatile boolean paused = false;

    /**
     * Written by destroy's worker task after cleanup; startLoad, requestWaterfall,
     * collectAdConfigs and onBidLost all check it so that no new layer or callback follows a
     * destroy.
     */
    protected volatile boolean destroyed = false;

    // adapters running in this loader
    private final Map<String, AdLoaderBase> subAdapters = new HashMap<>();

    /**
     * Load sort of the last non-P layer started. The value -1000 means none yet, so indexOfLayer
     * on it gives indexOf -1 plus 1 = 0, and a layer timeout before any layer starts retries index
     * 0.
     */
    protected int currentLayer = -1000;

    /**
     * Load sort of the last P layer (any load sort below -100) started; message 4 uses it to find
     * the layer after it.
     */
    protected int pLayer = -1000;

    /**
     * Cleared in resetState at the start of each load and passed along to validateSlot.
     */
    protected final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    /**
     * Per-adn load statistics keyed by adn slot id, filled by recordStats on each request, success
     * and failure; prepareLoad replaces the whole map with the one stored in the cached load
     * strategy.
     */
    private ConcurrentHashMap<String, AdnLoadStat> statsMap = new ConcurrentHashMap<>();

    /**
     * Elapsed-realtime stamp taken when startLoad's worker task begins; bid-result and success
     * reports measure their durations from it.
     */
    protected long requestStartTime = 0L;

    /**
     * Stamp taken when the bidding result is reported; reportCacheResult measures the time from
     * here to the cache result.
     */
    private long lastRequestTime = 0L;

    /**
     * Subset of the level configs chosen in the constructor; it is only filled there.
     */
    private final Map<Integer, List<AdSlotConfig>> layerMap = new HashMap<>();

    /**
     * Set when startLoad serves the request from the load cache; onLoadSuccess then skips the bid
     * win/loss report in standard mode.
     */
    protected boolean screenPocketShown = false;

    /**
     * When non-null it routes startLoad's no-config splash case into openScreenPocket; destroy
     * clears it.
     */
    protected AdEvent requestHolder;

    protected AdConfigHolder adConfigHolder;

    /**
     * Listener told the final result through notifyLoadFinished, and only in preload-V3 mode; it
     * is read on the worker at dispatch time, so a null listener just drops the result.
     */
    protected AdLoadManager.CacheListener callback;

    /**
     * One-shot claim shared by onLoadSuccess and markLoadFailed. The first claimer may append the
     * bottom config as an extra layer instead of finishing. resetState does not clear it, so the
     * retry can happen at most once per loader.
     */
    private final AtomicBoolean failCallbackFlag = new AtomicBoolean(false);

    /**
     * 0 = init, 1 = waiting for bidding, 2 = serial phase, 3 = bidding not needed
     */
    protected int loadState = 0;

    /**
     * Adn slot id -> timeout task
     */
    private final ConcurrentHashMap<String,
            AdTimeoutTask> timeoutTasks = new ConcurrentHashMap<>();

    /**
     * Layer timer delay used by loadAdsByLoadSort when the layer's first config has bidding type 1
     * or 3 (message 5).
     */
    protected long proTimeout;

    /**
     * Delay of the shortest-layer-time message 3, re-armed on every layer start; 0 disables that
     * message.
     */
    protected long waitTimeout;

    /**
     * Layer timer delay used for every layer whose first config is not of bidding type 1 or 3.
     */
    protected long commonTimeout;

    /**
     * Delay of the total-timeout message 2 that startLoad arms just before the first layer.
     */
    protected long cacheTimeout;

    /**
     * Request-level bid floor copied from request info by refreshConfig and exposed through
     * getBidFloor.
     */
    protected int bidFloor;

    /**
     * Layer count copied from request info by refreshConfig.
     */
    protected int layerCount;

    /**
     * Set by reportLoadFail; after a reported failure, reportBiddingResult no longer sends a bid
     * result.
     */
    private boolean loadFailed;


    /**
     * Orders configs by show sort, smallest first: show sorts 3 and 1 give 3 - 1 = 2, so the
     * config with show sort 1 comes first.
     */
    private final Comparator<AdSlotConfig> ascendingComparator = new Comparator<AdSlotConfig>() {
        @Override
        public int compare(AdSlotConfig a, AdSlotConfig b) {
            return a.getShowSort() - b.getShowSort();
        }
    };

    /**
     * Orders configs by cpm, highest first; a cpm of 8 is placed ahead of a cpm of 6.
     */
    private final Comparator<AdSlotConfig> descendingComparator = new Comparator<AdSlotConfig>() {
        @Override
        public int compare(AdSlotConfig a, AdSlotConfig b) {
            if (a.getCpm() >= b.getCpm()) {
                return -1;
            }
            return 1;
        }
    };

    /**
     * Construction time; reportLoadFail measures the failed waterfall's duration from here, while
     * success reports measure from requestStartTime.
     */
    protected final long startTime;

    /**
     * Pulls global switches, global config and this slot's request info from the settings manager,
     * then caches timeouts and flags through refreshConfig. If the settings manager is missing,
     * request info stays null and startLoad looks it up again later.
     */
    public WaterfallAdLoader(Context context, String slotId) {
        this.startTime = SystemClock.elapsedRealtime();
        this.appContext = context;
        this.slotId = slotId;

        adManager = AdManagerFactory.getSettingsManager();
        if (adManager != null) {
            applyGlobalSwitch(adManager.getGlobalSwitch());
            applyGlobalConfig(adManager.getGlobalConfig());
            this.requestInfo = adManager.getRequestInfo(this.slotId);
            rotationTracker.attach(this.requestInfo);
            refreshConfig();
        }
        // Only layers whose config list is non-empty are looked at, and only the first config of
        // each layer decides whether the whole layer is kept.
        if (this.requestInfo != null) {
            Map<Integer, List<AdSlotConfig>> originalMap = this.requestInfo.getLevelConfigs();
            if (originalMap != null) {
                for (Map.Entry<Integer, List<AdSlotConfig>> entry : originalMap.entrySet()) {
                    List<AdSlotConfig> configs = entry.getValue();
                    // keep layers whose first config has bidding type 100
                    if (configs != null && configs.size() > 0 && configs.get(0).getBiddingType() == 100) {
                        layerMap.put(entry.getKey(), entry.getValue());
                    }
                }

            }
        }

        // Timer messages are handled on the ThreadManager looper. Without a looper mainHandler
        // stays null: startLoad then fails with code 41043, and the adapter callbacks return
        // early.
        Looper looper = ThreadManager.getLooper();
        if (looper != null) {
            mainHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    handleMessage2(msg);
                }
            };

        }
    }


    /**
     * re-order ads: top priority configs first, bidding configs copied and sorted by price
     */

    private List<AdSlotConfig> reorderAds(List<AdSlotConfig> originalList) {
        // Rebuilds the config order for bidding requests and mutates and returns the given list.
        // Example: top-priority A (show sort 2) and B (show sort 1), bid config C (cpm 5, loaded
        // ad at cpm 8) and normal D (cpm 6) become B, A, C' (8), D (6).
        List<AdSlotConfig> result = new ArrayList<>();
        List<AdSlotConfig> highestPriorityAds = new ArrayList<>();

        Iterator<AdSlotConfig> iterator = originalList.iterator();
        while (iterator.hasNext()) {
            AdSlotConfig ad = iterator.next();
            if (ad.isTopPriority()) {
                // Top-priority configs are pulled out here and put back at the front after
                // sorting, so their cpm never competes with the others.
                iterator.remove();
                highestPriorityAds.add(ad);
                continue;
            }
            // bidding configs are replaced by copies carrying the loaded price
            if (ad.isServerBid() || ad.isMultiPrice() || ad.isClientBid()) {
                iterator.remove();
                // A fresh config is built instead of editing the original, so the cpm can be
                // replaced by the loaded ad's price without changing the shared config from
                // request info.
                AdSlotConfig newAd = new AdSlotConfig();
                newAd.setAdnSlotId(ad.getAdnSlotId());
                newAd.setBiddingType(ad.getBiddingType());
                newAd.setAdnName(ad.getAdnName());
                newAd.setAdStyle(ad.getAdStyle());
                newAd.setRequestParams(ad.getRequestParams());
                newAd.setLoadSort(ad.getLoadSort());
                newAd.setShowSort(ad.getShowSort());
                newAd.setRenderControl(ad.getRenderControl());
                newAd.setCpm(ad.getCpm() + "");
                newAd.setPriceLevel(ad.getPriceLevel());
                newAd.setAdNum(ad.getAdNum());
                newAd.setDspExtra(ad.getDspExtra());
                newAd.setDspInfo(ad.getDspInfo());

                // findAdForConfig looks the copy up in the pools by adn slot id (and dsp id for
                // server bidding); when nothing has loaded, the copy keeps the configured cpm.
                AdContext foundAd = findAdForConfig(newAd);
                if (foundAd != null) {
                    newAd.setCpm(foundAd.getCpm() + "");
                }

                result.add(newAd);
            }
        }

        // Copies are appended after the remaining normal configs, all of them are sorted by cpm,
        // and then the top-priority block, sorted by show sort, is inserted at index 0.
        originalList.addAll(result);
        Collections.sort(originalList, descendingComparator);
        Collections.sort(highestPriorityAds, ascendingComparator);
        originalList.addAll(0, highestPriorityAds);
        return originalList;
    }

    /**
     * whether any pooled ad is ready
     */
    private boolean hasReadyAd() {
        // Returns true as soon as any pooled ad reports its cache as ready, checking the P-layer
        // pool, then standby, then ordinary; null pools are skipped.
        if (topLayerPool != null) {
            for (AdContext ad : topLayerPool) {
                if (ad.isCacheReady()) {
                    return true;
                }
            }
        }
        if (standbyAds != null) {
            for (AdContext ad : standbyAds) {
                if (ad.isCacheReady()) {
                    return true;
                }
            }
        }
        if (ordinaryAds != null) {
            for (AdContext ad : ordinaryAds) {
                if (ad.isCacheReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * report cache result
     */
    private void reportCacheResult() {
        // Sends the cache result for ad formats 7 and 8, with the time since the bidding result
        // was reported and the waterfall id.
        if (config != null && config.getAdFormat() == 7 || config.getAdFormat() == 8) {
            AdStatsReporter.reportCacheResult(config, currentAd, SystemClock.elapsedRealtime() - lastRequestTime,
                    requestInfo != null ? requestInfo.getWaterfallId() : null);
        }
    }

    /**
     * True only in preload-V3 mode with bid mode 2; onLoadSuccess treats that as a reason to send
     * the win/loss report.
     */
    private boolean isLoadComplete() {
        if (!isPreLoadV3()) {
            return false;
        }
        return getBidMode() == 2;
    }

    /**
     * cancel all pending messages
     */
    private void cancelTimeoutMessages() {
        if (mainHandler != null) {
            // Passing null removes every pending message and posted runnable, including the total
            // timeout, layer timers, per-source timeouts and any delayed cache-timeout runnable.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * notify the video cache result now or after the cache timeout
     */
    private void scheduleCacheTimeout() {
        // Runs after a successful standard callback. If an ad is already cache-ready, the cache
        // result is reported at once; otherwise the same check runs again after the settings cache
        // timeout. The stopped and not-finished guard, with finished set before reporting, makes
        // sure this and onCacheTimeout report only once per load.
        if (mainHandler == null) {
            return;
        }
        if (hasReadyAd()) {
            if (!stopped.get() || finished.get()) {
                return;
            }
            finished.set(true);
            if (config != null && config.getAdFormat() == 7 || config.getAdFormat() == 8) {
                Logger2.i("PAGMediationSDK", TagUtils.tag(slotId)
                        + "From onAdLoaded to external invokeAdVideoCache");
            }
            // In preload-V3 mode finished is still set but nothing is reported.
            if (!isPreLoadV3()) {
                reportCacheResult();
                ThreadManager.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // no-op
                    }
                });
                return;
            }
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!stopped.get() || finished.get()) {
                        return;
                    }
                    finished.set(true);
                    if (config != null && config.getAdFormat() == 7 || config.getAdFormat() == 8) {
                        Logger2.i("PAGMediationSDK",
                                TagUtils.tag(slotId) + "M-SDK ---- Setting CacheTimeout has reached time [" +
                                        AdManagerFactory.getSettingsManager().getCacheTimeout(config.getAdUnitId()) + "], Give the external invokeadvideocache ...");
                    }
                    if (!isPreLoadV3()) {
                        callReportCacheResult(WaterfallAdLoader.this);
                        ThreadManager.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // no-op
                            }
                        });
                    }
                }
            }, AdManagerFactory.getSettingsManager().getCacheTimeout(config.getAdUnitId()));
        }
    }

    /**
     * find the loaded ad for a config
     */
    private AdContext findAdForConfig(AdSlotConfig slotConfig) {
        // Looks up the loaded ad for a config by adn slot id, checking the P-layer pool, then
        // ordinary, then standby, and returning the first match. An empty slot id returns null.
        if (slotConfig == null) {
            return null;
        }

        String adnName = slotConfig.getAdnSlotId();
        String currentDspId = null;
        if (slotConfig.getDspInfo() != null) {
            currentDspId = slotConfig.getDspInfo().getDspId();
        }

        if (TextUtils.isEmpty(adnName)) {
            return null;
        }

        for (AdContext ad : topLayerPool) {
            if (ad != null && adnName.equals(ad.getAdnSlotId())) {
                return ad;
            }
        }

        for (AdContext ad : ordinaryAds) {
            if (ad != null && adnName.equals(ad.getAdnSlotId())) {
                return ad;
            }
        }

        for (AdContext ad : standbyAds) {
            if (ad != null) {
                // A server-bidding standby ad needs both dsp ids present and equal, so two dsps
                // bidding on the same adn slot are told apart; if either dsp id is empty, the slot
                // id alone decides.
                if (ad.isServerBidding() && !TextUtils.isEmpty(currentDspId) && !TextUtils.isEmpty(ad.getDspId())) {
                    // server bidding ads with a dsp id match slot id and dsp id
                    if (adnName.equals(ad.getAdnSlotId()) && currentDspId.equals(ad.getDspId())) {
                        return ad;
                    }
                } else if (adnName.equals(ad.getAdnSlotId())) {
                    return ad;
                }
            }
        }

        return null;
    }


    /**
     * Price entry for the bottom-bidding params; a default ad reports price 0.0 so its placeholder
     * cpm does not count as a bid.
     */
    private static JSONObject buildBidJson(AdContext ad) throws Exception {
        JSONObject json = new JSONObject();
        if (ad.isDefault()) {
            json.put("price", 0.0);
        } else {
            json.put("price", ad.getCpm());
        }
        json.put("adn_name", ad.getAdnName());
        json.put("adn_slot_id", ad.getAdnSlotId());
        json.put("is_def", ad.isDefault() ? 1 : 0);
        return json;
    }

    /**
     * report network ad count
     */
    private void reportNetworkAdNum() {
        // Adds an event named after the network ad count, for example "network_ad_num_3" when the
        // count is 3, to the config and, if present, to the load recorder.
        if (config == null || requestInfo == null) {
            return;
        }
        config.addEvent("network_ad_num_" + requestInfo.getNetworkAdNum());
        if (loadRecorder != null) {
            loadRecorder.addEvent("network_ad_num_" + requestInfo.getNetworkAdNum());
        }
    }

    /**
     * Static bridge so that anonymous runnables can call the private report on a given loader.
     */
    public static void callReportCacheResult(WaterfallAdLoader loader) {
        loader.reportCacheResult();
    }

    /**
     * select the ad with the lowest price rank
     */
    private AdContext selectLowestPriceAd(List<AdContext> ads) {
        // Returns the ad with the smallest price rank; ties keep the earlier one, so ranks [2, 1,
        // 1] select the second ad. A null or empty list returns null.
        if (ads == null || ads.size() == 0) {
            return null;
        }

        AdContext candidate = null;
        for (AdContext ad : ads) {
            if (candidate == null || ad.getPriceRank() < candidate.getPriceRank()) {
                candidate = ad;
            }
        }
        return candidate;
    }

    /**
     * Builds the extras for one adapter load. Only when the config is the very object held as the
     * bottom config is the bottom-bidding JSON added, with the best and second prices drawn from
     * the loaded pools, the bid results and the client-bidding ads.
     */
    private Map<String, Object> buildExtras(int idx, int total, AdSlotConfig slotConfig, long startTime) {
        Map<String, Object> extras = WaterfallHelper.buildLoadExtras(slotConfig, config, extras_old, requestHolder,
                idx, total, !isPreLoadV3(), startTime);
        if (requestInfo != null && requestInfo.getBottomConfig() == slotConfig) {
            try {
                JSONObject json = new JSONObject();
                json.put("is_bottom", slotConfig.isBottom() ? 1 : 0);
                json.put("req_bidding_type", slotConfig.getBiddingType());
                // The higher of the request-level and config-level floors is sent; a bottom floor
                // of 50 with a config floor of 80 gives 80.
                json.put("bid_floor", Math.max(requestInfo.getBottomBidFloor(), slotConfig.getBidFloor()));
                List<AdContext> sortedAds = getOrdinaryAndStandbyAds();
                // With loaded ordinary or standby ads, the top one is the max bid, and the second
                // is the next ad or else the first server bid result; with none, the first bid
                // result is the max and the top client-bidding ad is the second.
                if (!sortedAds.isEmpty()) {
                    json.put("max_bid_price", buildBidJson(sortedAds.get(0)));
                    if (sortedAds.size() > 1) {
                        json.put("sec_bid_price", buildBidJson(sortedAds.get(1)));
                    } else if (bidResults != null && !bidResults.isEmpty()) {
                        json.put("sec_bid_price", buildBidPriceInfo(bidResults.get(0)));
                    }
                } else if (bidResults != null && !bidResults.isEmpty()) {
                    json.put("max_bid_price", buildBidPriceInfo(bidResults.get(0)));
                    List<AdContext> clientBiddingAds = getClientBiddingAds();
                    if (!clientBiddingAds.isEmpty()) {
                        json.put("sec_bid_price", buildBidJson(clientBiddingAds.get(0)));
                    }
                }
                // Any exception while building the JSON leaves the extras without this key rather
                // than failing the load.
                extras.put("mediation_bottom_bidding_params", json.toString());
            } catch (Exception ignore) {
            }
        }
        return extras;
    }

    /**
     * Same price entry as buildBidJson but built from a bid result instead of a loaded ad.
     */
    private static JSONObject buildBidPriceInfo(AdNetworkInfo networkInfo) throws Exception {
        JSONObject json = new JSONObject();
        if (networkInfo.isDefault()) {
            json.put("price", 0.0);
        } else {
            json.put("price", networkInfo.getPrice());
        }
        json.put("adn_name", networkInfo.getAdnName());
        json.put("adn_slot_id", networkInfo.getAdnSlotId());
        json.put("is_def", networkInfo.isDefault() ? 1 : 0);
        return json;
    }

    public static void callReportNetworkAdNum(WaterfallAdLoader loader) {
        loader.reportNetworkAdNum();
    }

    /**
     * notify load finished
     */
    private void notifyLoadFinished(boolean success) {
        // The listener is called on a worker thread and takes the slot id and a success flag.
        ThreadManager.runOnWorker(new Runnable() {
            @Override
            public void run() {
                AdLoadManager.CacheListener listener = callback;
                if (listener != null) {
                    listener.onCacheResult(slotId, success);
                }
            }
        });
    }

    /**
     * try load adapter
     */
    private boolean tryLoadAdapter(int total, int idx, AdSlotConfig slotConfig,
                                   int attempt, long startTime,
                                   RotationTracker floorHolder,
                                   AdLoaderBase loader) {
        // RTB adns are served by the RTB adapter registry and all other adns by the normal one; a
        // missing adapter or loader cancels the source timeout and counts as a finished failure.
        PAGMAdapter ttAbstractAdapter = !AdManagerFactory.getSettingsManager().isRtbAdn(slotConfig.getAdnName())
                ? AdapterManager.getInstance().getAdapter(slotConfig.getAdnName())
                : AdapterManager.getInstance().getRtbAdapter(slotConfig.getAdnName());
        if (loader == null || ttAbstractAdapter == null) {
            cancelAdTimeout(slotConfig.getAdnSlotId());
            recordLoadFailure(slotConfig, total, idx);
            StringBuilder builder = new StringBuilder();
            CommonHelper.logTagged(slotId, "creation TTAbsAdLoaderAdapter failure", "PAGMediationSDK", builder);
            return false;
        }
        int ageRestriction = PrivacyConfig.getInstance().getPersonalizedState();
        // Personalized state must be -1, 0 or 1; any other value is reported as a failed adn
        // request with code 10004, and nothing is loaded.
        if (ageRestriction < -1 || ageRestriction > 1) {
            AdLoadError adLoadError = new AdLoadError(10004, AdError.messageFor(10004));
            AdStatsReporter.reportAdnRequestResult(slotConfig, config, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), !isPreLoadV3(),
                    2, attempt, total, idx, adLoadError, -1L);
            AdStatsReporter.reportAdnLoadFail(adLoadError, config, slotConfig, attempt, total, idx, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()),
                    0L, null, null, null);
            return false;
        } else if (ageRestriction == 0 && !ttAbstractAdapter.supportNonPersonalizedAds()) {
            AdLoadError adLoadError = new AdLoadError(41045, AdError.messageFor(41045));
            AdStatsReporter.reportAdnRequestResult(slotConfig, config, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), !isPreLoadV3(),
                    2, attempt, total, idx, adLoadError, -1L);
            AdStatsReporter.reportAdnLoadFail(adLoadError, config, slotConfig, attempt, total, idx, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()),
                    0L, null, null, null);
        } else {
            loader.adapter = ttAbstractAdapter;
            if (appContext != null) {
                // The loader reports back through this object's onAdsLoaded and onLoadError2, so
                // the callback has to be set before loadAd starts.
                loader.setCallback(this);
                if (bidInfo != null) {
                    slotConfig.setBidResponse(bidInfo.bidResponse);
                }
                if (slotConfig.getBiddingType() == 2 && slotConfig.getDspInfo() != null) {
                    AdStatsReporter.reportMultiPriceRequest(slotConfig, config, loader.getBidRequestInfo());
                }
                loader.loadAd(appContext, slotConfig, buildExtras(total, idx, slotConfig, startTime), config,
                        bidInfo, attempt, loadRecorder,
                        ttAbstractAdapter, requestInfo, floorHolder);
                // The request is recorded in the adn cache manager only after loadAd was called;
                // that record is part of the reuse bookkeeping that AdCacheManager checks later.
                String adnSlotId = slotConfig.getAdnSlotId();
                AdCacheManager.getInstance().recordRequest(slotId, adnSlotId,
                        slotConfig, attempt);
                return true;
            } else {
                cancelAdTimeout(slotConfig.getAdnSlotId());
                recordLoadFailure(slotConfig, total, idx);
            }
        }
        return false;
    }

    /**
     * Try cached ad for this config
     * @return true if cache hit and ad loaded from cache
     */
    private boolean tryCachedAd(String adnSlotId, AdSlotConfig slotConfig, int attempt) {
        // Serves a config from the adn cache. All cached items share the reuse state of the first
        // item, are marked with cache status 3 and get the load and show sorts of the stored
        // config. They then go through onAdsLoaded with the first item's adn info, exactly like a
        // network result. The request is recorded even on a miss.
        AdCacheManager.getInstance().recordRequest(slotId, adnSlotId, slotConfig, attempt);

        List<CachedAdItem> cached = AdCacheManager.getInstance()
                .getCachedAds(adnSlotId, config);
        if (cached != null && cached.size() > 0) {
            int finalCpm = cached.get(0).ad.getReuseState(config != null ? config.getReuseKey() : null);
            AdStatsReporter.reportAdnRequest(slotConfig, config, 3, finalCpm);
            AdStatsReporter.reportAdnRequestResult(slotConfig, config, AdCacheManager.getInstance().getCacheStatus(adnSlotId), !isPreLoadV3(),
                    1, attempt, 3, finalCpm, null, -1L);
            List<AdContext> ads = new ArrayList<>();
            for (CachedAdItem cacheItem : cached) {
                cacheItem.ad.setCacheStatus(3);
                cacheItem.ad.setReuseState(finalCpm);
                copyConfigToAd(cacheItem.ad, adnSlotId);
                ads.add(cacheItem.ad);
            }
            CachedAdItem first = cached.get(0);
            MediationAdSlot cachedSlot = first.getAdSlot();
            String reuseKey = cachedSlot != null ? cachedSlot.getReuseKey() : "";
            AdStatsReporter.reportAdnLoadSuccess(first.ad, 0, "adn cache hit", 0L,
                    config, attempt, ads.size(), 2,
                    null, -1L, reuseKey);
            onAdsLoaded(ads, cached.get(0).adnInfo);
            return true;
        }
        return false;
    }

    private void validateFailure() {
        if (requestHolder != null) {
            // unsupported path: fails with a NullPointerException
            throw null;
        }
        markLoadFailed(new AdError(40027, AdError.messageFor(40027)), null);
    }

    /**
     * Counts the configs in every layer that loadController reports as loaded. Example: layers
     * -100 (2 configs), 0 (1) and 1 (3), with -100 and 1 started, give 5.
     */
    private int countLoadableAds() {
        int loadableAds = 0;
        if (requestInfo == null) {
            return loadableAds;
        }

        Map<Integer, List<AdSlotConfig>> levelConfig = requestInfo.getLevelConfigs();
        if (levelConfig == null || levelConfig.size() == 0) {
            return loadableAds;
        }

        List<Integer> loadSortList = new ArrayList<>();
        Set<Integer> loadSortSet = levelConfig.keySet();
        loadSortList.addAll(loadSortSet);

        // count configs of layers that have already been started
        for (int loadSort : loadSortList) {
            if (loadController.isLayerLoaded(loadSort)) {
                List<AdSlotConfig> waterFallConfig = levelConfig.get(loadSort);
                if (waterFallConfig != null) {
                    loadableAds += waterFallConfig.size();
                }
            }
        }
        return loadableAds;
    }

    /**
     * Builds the per-config loader through WaterfallHelper; a null config is logged and yields
     * null, which tryLoadAdapter then counts as a failure.
     */
    private AdLoaderBase createAdapterFor(AdSlotConfig slotConfig) {
        if (slotConfig == null) {
            Logger2.e("PAGMediationSDK",
                    "wfcBean is null getTTAbsAdLoaderAdapter fail");
            return null;
        }
        return WaterfallHelper.createAdapter(slotId, slotConfig);
    }

    /**
     * Exposes the live adapter map, so destroy's worker task can iterate over it and clear it.
     */
    public static Map getAdapterMap(WaterfallAdLoader loader) {
        return loader.subAdapters;
    }

    /**
     * Marks the load as failed before reporting, which stops any later bid-result report; the
     * duration is measured from construction.
     */
    private void reportLoadFail(AdError adError) {
        loadFailed = true;
        String adType = requestInfo != null ? requestInfo.getWaterfallId() : null;
        AdStatsReporter.reportWaterfallFail(config, adError, adType, getBidToken(), SystemClock.elapsedRealtime() - startTime, !isPreLoadV3());
    }

    private boolean isStandardMode() {
        return !isPreLoadV3();
    }


    /**
     * append the bottom config as an extra layer and run it
     */
    public void addCachedAd() {
        // Appends the bottom config as a new last layer and requests it. Example: levels [-100, 0,
        // 1, 2] with bottom load sort 3 become [-100, 0, 1, 2, 3], the layer count grows by one
        // and index 4 is requested. If the load sort already exists, the config is added to that
        // layer's list and the key is listed twice.
        if (requestInfo == null) {
            return;
        }
        AdSlotConfig bottomConfig = requestInfo.getBottomConfig();
        if (bottomConfig == null) {
            return;
        }
        int loadSort = bottomConfig.getLoadSort();
        if (levels != null) {
            levels.add(loadSort);
        }
        List<AdSlotConfig> configList = levelAds.get(loadSort);
        if (configList == null) {
            configList = new ArrayList<>();
            levelAds.put(loadSort, configList);
        }
        configList.add(bottomConfig);
        loadController.setLayerCount(loadController.getLayerCount() + 1);
        requestWaterfall(levels.size() - 1, false);
    }

    /**
     * Prepare the loader from a cached load
     */
    public void prepareLoad() {
        // Finishes a request served from the load cache. It copies the reuse key and extra of the
        // saved slot, re-saves the config, reports the request and the bidding result, and takes
        // over the stored bid info and stats map before calling onLoadSuccess.
        MediationAdSlot cachedSlot = AdLoadManager.getInstance()
                .getAdSlot(this.slotId);
        if (cachedSlot != null) {
            config.setReuseKey(cachedSlot.getReuseKey());
            config.setReuseExtra(cachedSlot.getReuseExtra());
        }
        AdLoadManager.getInstance().saveAdSlot(slotId, config);
        reportRequest(0);
        reportBiddingResult(null);

        AdLoadStrategy _adLoadConfig = AdLoadManager.getInstance().getLoadStrategy(slotId);
        if (_adLoadConfig != null) {
            bidInfo = _adLoadConfig.bidInfo;
            statsMap = _adLoadConfig.getStatsMap();
        }
        onLoadSuccess();
    }

    public void startFirstLayer() {
        requestWaterfall(0, false);
    }


    /**
     * collect and sort ad configs
     */
    public List<AdSlotConfig> collectAdConfigs() {
        // Collects every config in load-sort order and adds the configs of client or multi-price
        // standby ads when there is no -100 layer, and the pending ads when there is no layer
        // below -100. Nulls are dropped, then bidding requests are reordered by reorderAds and the
        // rest are sorted by show sort. A destroyed loader returns an empty list.
        List<AdSlotConfig> configList = new ArrayList<>();

        if (destroyed) {
            return configList;
        }
        List<Integer> loadSortList = levels;

        int containNegativeLoadSort = 0;
        int containLessNegativeHundred = 0;

        if (loadSortList != null && loadSortList.size() > 0) {
            for (int i = 0; i < loadSortList.size(); i++) {
                int loadSort = loadSortList.get(i);
                if (loadSort == -100) {
                    containNegativeLoadSort = 1;
                }
                if (loadSort < -100) {
                    containLessNegativeHundred = 1;
                }

                if (levelAds.get(loadSort) != null) {
                    configList.addAll(levelAds.get(loadSort));
                }
            }
        }

        if (containNegativeLoadSort == 0 && this.isClientBidding() && !ListUtils.isEmpty(standbyAds)) {
            for (AdContext ad : standbyAds) {
                if (requestInfo != null && (ad.isMultiPrice() || ad.isClientBid())) {
                    AdSlotConfig cfg = requestInfo.getConfigBySlotId(ad.getAdnSlotId());
                    if (cfg != null) {
                        configList.add(cfg);
                    }
                }
            }
        }

        if (containLessNegativeHundred == 0) {
            List<AdSlotConfig> pendingLayerAdList = getPendingAds();
            if (!ListUtils.isNullOrEmpty(pendingLayerAdList)) {
                configList.addAll(pendingLayerAdList);
            }
        }

        Iterator<AdSlotConfig> iterator = configList.iterator();
        while (iterator.hasNext()) {
            AdSlotConfig adContext = iterator.next();
            if (adContext == null) {
                iterator.remove();
            }
        }


        if (isServerBidding() || this.isClientBidding()) {
            return reorderAds(configList);
        } else {
            Collections.sort(configList, ascendingComparator);
        }

        return configList;
    }

    /**
     * load one config of layer 0
     *
     * @return whether the load was started
     */
    public boolean loadLayerAt(int layerIdx) {
        // Starts a single config from the layer keyed 0 at position layerIdx and arms message 10
        // with that config's request timeout. Any failure to start moves loadState to 2, which
        // makes shouldWaitBidding stop waiting.
        if (levelAds == null) {
            loadState = 2;
            return false;
        }
        List<AdSlotConfig> configList = levelAds.get(0);
        if (configList == null || configList.size() == 0) {
            loadState = 2;
            return false;
        }

        AdSlotConfig slotConfig = configList.get(layerIdx);

        boolean loadSuccNum = loadSingleConfig(slotConfig, configList.size());
        if (loadSuccNum) {
            mainHandler.sendEmptyMessageDelayed(10, slotConfig != null ? slotConfig.getRequestTimeout() : 5000L);
        } else {
            loadState = 2;
        }
        return loadSuccNum;
    }


    /**
     * notify running sub adapters of the total timeout
     */
    public void notifySubAdapters() {
        // Flags every registered adapter that the total timeout has passed; null entries and
        // values are skipped.
        Iterator<Map.Entry<String, AdLoaderBase>> iterator = subAdapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AdLoaderBase> subBeanAdapter = iterator.next();
            if (subBeanAdapter != null) {
                AdLoaderBase ttAbstractAdLoaderAdapter = subBeanAdapter.getValue();
                if (ttAbstractAdLoaderAdapter != null) {
                    ttAbstractAdLoaderAdapter.setTotalTimeout(true);
                }
            }
        }
    }

    public int getBidFloor() {
        return bidFloor;
    }

    /**
     * start ad load
     */
    public void startLoad() {
        // A blocked region fails on the main thread with code 41007 before any other work is done.
        if (AdManagerFactory.getSettingsManager().isRegionBlocked()) {
            ThreadManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    notifyLoadFail(new AdError(41007,
                            "Pangle Mediation can't serve ad requests from current region"));
                }
            });
            return;
        }
        final boolean isOpenThread = AdManagerFactory.getSettingsManager().isStackTraceEnabled();
        StackTraceElement[] ele = null;
        // The caller's stack is captured before the hop to the worker so that recordCallStack can
        // store the stack of the caller.
        if (isOpenThread) {
            ele = java.lang.Thread.currentThread().getStackTrace();
        }
        // Without a handler no timers could run, so the request fails at once on the calling
        // thread with code 41043.
        if (mainHandler == null) {
            StringBuilder builder = new StringBuilder();
            CommonHelper.logTagged(slotId, "msdk ThreadHandler can't be null!", "PAGMediationSDK", builder);
            reportRequest(41043);
            markLoadFailed(new AdResultError(41043, AdError.messageFor(41043)), null);
            return;
        }
        final StackTraceElement[] stackTrace = ele;
        ThreadManager.runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Every check below reports the request with its own code and ends through
                // markLoadFailed, so the caller always gets exactly one failure.
                requestStartTime = SystemClock.elapsedRealtime();
                callReportNetworkAdNum(WaterfallAdLoader.this);
                if (!InitState.isInitialized()) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.logTagged(slotId, "msdk is not initialized !!!", "PAGMediationSDK", builder);
                    reportRequest(1);
                    markLoadFailed(new AdResultError(1, AdError.messageFor(1)), null);
                    return;
                }
                if (destroyed) {
                    Logger2.w("PAGMediationSDK",
                            "Call the destroyer_destroy () !!!");
                    reportRequest(41044);
                    markLoadFailed(new AdResultError(41044, AdError.messageFor(41044)), null);
                    return;
                }
                if (appContext == null) {
                    Logger2.w("PAGMediationSDK", "context is null !!!");
                    reportRequest(41005);
                    markLoadFailed(new AdResultError(41005, AdError.messageFor(41005)), null);
                    return;
                }
                if (config == null) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.logTagged(slotId, "adslot cannot be null!", "PAGMediationSDK", builder);
                    reportRequest(40026);
                    markLoadFailed(new AdResultError(40026, AdError.messageFor(40026)), null);
                    return;
                }
                // Request info may have been missing at construction; it is fetched again here and
                // the cached timeouts are refreshed.
                if (requestInfo == null && adManager != null) {
                    requestInfo = adManager.getRequestInfo(slotId);
                    refreshConfig();
                    callReportNetworkAdNum(WaterfallAdLoader.this);
                }

                // started is set before resetState, which clears the pools, flags, loadController
                // and every pending message from any earlier load on this loader.
                started = true;
                resetState();

                if (FuseController.getInstance().isFused()) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.logTagged(slotId, "request too frequent, triggers the fusion mechanism", "PAGMediationSDK",
                            builder);
                    reportRequest(40043);
                    markLoadFailed(new AdResultError(40043, AdError.messageFor(40043)), null);
                    return;
                }

                // A test-tool slot id, or in debug builds a stored single-source value, replaces
                // the request info before anything is loaded, and refreshConfig re-reads the
                // timeouts from the new info.
                String _slotId = TestToolHelper.getTestSlotId(config.getTestToolKey());
                if (!TextUtils.isEmpty(_slotId)) {
                    resetForTestTool();
                    requestInfo = TestToolHelper.applyTestSlot(requestInfo, _slotId);
                    refreshConfig();
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "test tool loaded advertisements ......... TotalWaterfallCount:  ,rit_id:");
                    Logger2.w("PAGMediationSDK",
                            builder.append(slotId).append(" ,slot_id:").append(_slotId).toString());
                } else if (Logger2.isDebug()) {
                    String singleSource = PreferenceStore.get(
                            AdManagerFactory.getContext(), "tt_single_source").getString("single_source", "");
                    if (!TextUtils.isEmpty(singleSource)) {
                        resetForTestTool();
                        requestInfo = TestToolHelper.applySingleSource(requestInfo, singleSource);
                        refreshConfig();
                    }
                }

                fillRequestParams();
                // For ad format 3, one hard-coded package name with force-pocket set goes straight
                // to openScreenPocket.
                if (config.getAdFormat() == 3
                        && TextUtils.equals(AppInfo.getPackageName(), "com.header.app.untext")
                        && config.isForcePocket()) {
                    Logger2.w("PAGMediationSDK", "Forced opening the screen pocket ...");
                    openScreenPocket();
                } else {
                    // Without request info, a format-3 request goes to openScreenPocket when the
                    // pocket is enabled and a request holder exists. Otherwise the missing config
                    // is reported, with type 2 while the init config is still loading and type 1
                    // when it has loaded, and validateSlot tries a fallback.
                    if (requestInfo == null) {
                        if (config.getAdFormat() == 3
                                && !AdManagerFactory.getSettingsManager().isSplashPocketDisabled()
                                && requestHolder != null) {
                            Logger2.w("PAGMediationSDK", "execute the opening of the screen pocket ...");
                            openScreenPocket();
                            return;
                        }
                        if (adManager != null
                                && !InitConfigManager.getInstance().isConfigLoaded()) {
                            StringBuilder builder = new StringBuilder();
                            CommonHelper.appendTagged(slotId, builder, "settings config ....... note, adUnitId =");
                            Logger2.w("PAGMediationSDK",
                                    builder.append(config.getAdUnitId()).append(" configuration information is null !!")
                                            .toString());
                            reportRequest(40045);
                            AdStatsReporter.reportConfigMissing(config, 2);
                        } else {
                            StringBuilder builder = new StringBuilder();
                            CommonHelper.appendTagged(slotId, builder,
                                    "settings config.......no settings config configuration information, AdUnitId = ");
                            Logger2.w("PAGMediationSDK",
                                    builder.append(config.getAdUnitId()).toString());
                            reportRequest(40045);
                            AdStatsReporter.reportConfigMissing(config, 1);
                        }
                        validateSlot(slotId, loadingFlag);
                        return;
                    }
                    // levels is a copy, so the later sort and the bottom-config append never
                    // change the list held by request info.
                    targetAdCount = config.getAdCount();
                    levelAds = requestInfo.getLevelConfigs();
                    levels = new ArrayList<>(requestInfo.getLoadSortList());

                    if (!AdManagerFactory.getSettingsManager().hasSlotConfig(slotId)
                            || levels == null || levels.size() == 0 || levelAds == null || levelAds.size() == 0) {
                        StringBuilder builder = new StringBuilder();
                        CommonHelper.appendTagged(slotId, builder, "settings config.......Attention, AdUnitId = ");
                        Logger2.w("PAGMediationSDK",
                                builder.append(config.getAdUnitId())
                                        .append(" There is no corresponding waterfall configuration information").toString());
                        AdStatsReporter.reportConfigMissing(config, 3);
                        reportRequest(40045);
                        validateSlot(slotId, loadingFlag);
                        return;
                    }

                    // The show-count limit is checked first; the interval limit is checked only
                    // when the count passes and is ignored in preload-V3 mode. A limited request
                    // fails with code 40042 or 40041.
                    if (AdShowTracker.getInstance().checkCount("" + slotId)) {
                        if (!AdShowTracker.getInstance().checkInterval("" + slotId) && !WaterfallAdLoader.this.isPreLoadV3()) {
                            Logger2.d("PAGMediationSDK",
                                    "Advertising request trigger time interval ...");
                            ShowIntervalModel msdkShowRequestModel = AdShowTracker.getInstance().getIntervalModel("" + slotId);
                            if (msdkShowRequestModel != null) {
                                AdError formatInfoError = new AdIntervalError(40042, AdError.messageFor(40042),
                                        "" +
                                                AdShowTracker.getInstance().getRemainingInterval(slotId), msdkShowRequestModel.getIntervalLimit());
                                reportRequest(formatInfoError.code);
                                markLoadFailed(formatInfoError, null);
                            }
                        } else {
                            // Levels are sorted before use. In standard mode an existing
                            // load-cache entry is tried first, and a hit finishes through
                            // prepareLoad without any network load.
                            LoadSortSorter.sort(levels);
                            boolean objectIsNull = AdLoadManager.getInstance().getCacheEntry(slotId) == null;

                            if (!isPreLoadV3() && !objectIsNull && loadFromCache()) {
                                WaterfallAdLoader.this.screenPocketShown = true;
                                prepareLoad();
                                return;
                            }
                            // In standard mode, a cache entry that exists but gave no ads switches
                            // the config to load mode 3 before the waterfall runs.
                            if (!isPreLoadV3() && !objectIsNull) {
                                WaterfallAdLoader.this.config.setLoadMode(3);
                            }
                            AdLoadManager.getInstance().saveAdSlot(slotId, config);
                            prepareRequest();
                            reportRequest(0);
                            recordCallStack(isOpenThread, stackTrace);
                            loadController.setLoadSortList(levels);
                            loadController.setLayerConfig(requestInfo.getLoadConfig());

                            // The total timeout is armed before the first layer starts, so it also
                            // covers layers that start at once because earlier ones could not
                            // load.
                            if (mainHandler != null) {
                                mainHandler.sendEmptyMessageDelayed(2, cacheTimeout);
                            }
                            startFirstLayer();
                            AdConfigManager msdkConfigManager =
                                    AdConfigManager.of(AdManagerFactory.getSettingsManager());
                            msdkConfigManager.updateRequestFlag(1);

                        }
                    } else {
                        Logger2.d("PAGMediationSDK",
                                "Advertising in request trigger frequency interception ...");
                        ShowCountModel msdkShowCacheModel3 = AdShowTracker.getInstance().getCountModel("" + slotId);
                        Pair mKey = AdShowTracker.getInstance().getCountLimitPair(slotId);

                        if (msdkShowCacheModel3 != null && mKey != null) {
                            AdError formatInfoError = new AdFrequencyError(40041, AdError.messageFor(40041
                            ), (String) mKey.second,
                                    (String) mKey.first);
                            reportRequest(formatInfoError.code);
                            markLoadFailed(formatInfoError, null);
                        }
                    }
                }
            }
        });
    }


    /**
     * populate request params
     */
    public void fillRequestParams() {
        // Copies the request identity (ad type, count, slot, session, sequence) and, when present,
        // the segment, version, experiment, uuid, floors and layer count into the config that
        // every adapter load and report uses.
        config.setAdType(getAdType());
        config.setRequestCount(getRequestCount());
        config.setSlotId(WaterfallAdLoader.this.slotId);
        config.setSessionId(WaterfallHelper.currentSessionId());
        config.setSequence(WaterfallHelper.currentSequence());
        config.setRequestInfo(requestInfo);

        if (config.getMediationExtra() != null) {
            config.getMediationExtra().getParams().put("tt_request_ad_type", config.getRequestAdType());
        }

        config.setReuseInfo(AdLoadManager.getInstance().getReuseInfo(WaterfallAdLoader.this.slotId,
                getAdType()));

        if (requestInfo != null) {
            config.setSegmentId(requestInfo.getSegmentId());
            config.setSegmentVersion(requestInfo.getSegmentVersion());
            config.setWaterfallVersion(requestInfo.getWaterfallVersion());
            config.setExperimentId(requestInfo.getExperimentId());
            config.setRequestUuid(requestInfo.getRequestUuid());
            config.setBottomBidFloor(requestInfo.getBottomBidFloor());
            config.setLayerCount(requestInfo.getLayerCount());
            config.setBidFloor(requestInfo.getBidFloor());
        }
    }

    /**
     * video cache result
     */
    @Override
    public void requestAds() {
        // Only formats 7 and 8 log the cache success; in preload-V3 mode nothing is reported.
        if (config != null && config.getAdFormat() == 7 || config.getAdFormat() == 8) {
            Logger2.i("PAGMediationSDK",
                    TagUtils.tag(slotId) + "advertising cache is successful! Return to the outside: InvokeAdvideocacheonMainui ...");
        }

        if (isPreLoadV3()) {
            return;
        }
        reportCacheResult();
        ThreadManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                // no-op
            }
        });
    }

    /**
     * open the screen pocket
     */
    public void openScreenPocket() {
        if (requestHolder != null) {
            TagUtils.tag(slotId);
            // unsupported path: fails with a NullPointerException
            throw null;
        }
        // Reports the request with code 41006 and the missing config with type -4 before failing
        // through validateFailure.
        reportRequest(41006);
        AdStatsReporter.reportConfigMissing(config, -4);
        validateFailure();
    }


    /**
     * Report the request result
     *
     * @param code result code
     */
    public void reportRequest(final int code) {

        // Request report with the waterfall id, whether this is a standard (non-preload-V3)
        // request, the bid token and the result code, where 0 means the request went ahead.
        String adType = requestInfo != null ? requestInfo.getWaterfallId() : null;
        boolean isSingleAd = !isPreLoadV3();
        AdStatsReporter.reportRequest(config, adType, isSingleAd, this.getBidToken(), code);

    }

    /**
     * Remove the timeout message of a single ad source
     *
     * @param timeoutKey adn slot id
     */
    public void cancelAdTimeout(String timeoutKey) {
        // Removes only the message 6 whose object is the task registered for this adn slot id; an
        // unknown id does nothing, and the task stays in the map.
        AdTimeoutTask adTaskBean = timeoutTasks.get(timeoutKey);
        if (adTaskBean != null) {
            mainHandler.removeMessages(6, adTaskBean);
        }
    }

    /**
     * report bidding result once per load
     *
     * @param groupTTCAdList loaded ads
     */
    public void reportBiddingResult(List<AdContext> groupTTCAdList) {
        // The first call picks the best ad. The bid result is then sent only once per load, gated
        // by callbackSent (cleared in resetState) and by loadFailed. prepareLoad passes null, so
        // on a cache hit the best ad stays whatever was picked before.
        if (bestAd == null) {
            bestAd = selectLowestPriceAd(groupTTCAdList);
        }

        if (!callbackSent.get() && !loadFailed) {
            lastRequestTime = SystemClock.elapsedRealtime();
            boolean isSinleAd = !isPreLoadV3();
            AdStatsReporter.reportBidResult(bestAd, config, requestInfo,
                    lastRequestTime - requestStartTime, this.getBidToken(), isSinleAd,
                    groupTTCAdList != null ? groupTTCAdList.size() : 0);

            callbackSent.set(true);
        }
    }

    /**
     * cache successfully loaded ads that can be reused
     */
    public void cacheSuccessAds(List<AdContext> results, AdnInfo adnInfo) {
        // The first ad decides both the cache key and whether the batch can be cached at all;
        // every non-null ad in the batch is stored under that first ad's adn slot id.
        if (results == null || results.size() <= 0) {
            return;
        }
        String adnSlotId = results.get(0).getAdnSlotId();
        if (!results.get(0).isCacheable()) {
            return;
        }
        if (!AdCacheManager.getInstance().canReuse(slotId, adnSlotId, getAdType())) {
            return;
        }

        List<CachedAdItem> cacheitem = new ArrayList<>();
        for (AdContext adContext : results) {
            if (adContext != null) {
                cacheitem.add(new CachedAdItem(
                        adContext, adnInfo, 0L, config));
            }
        }

        if (cacheitem.size() > 0) {
            AdContext before = cacheitem.get(0).ad;
            Logger2.d("PAGMediationSDK",
                    "-==-Advertising replica: successful advertising cache ------" + before.getAdnName() + ", adType: " +
                            AdTypeUtil.getAdTypeName(before.getAdType(), before.getSubAdType()) + ", adslotid:" +
                            before.getAdnSlotId() + ", number ad:" + cacheitem.size());
            AdCacheManager.getInstance().putCachedAds(adnSlotId, cacheitem);
        }

    }

    /**
     * get the index after the given load sort, or -1 when there is no list
     *
     * @param groupId load sort
     */
    public int indexOfLayer(int groupId) {
        // Returns the position after the given load sort. With levels [-200, -100, 0, 5],
        // indexOfLayer(0) is 3. An unknown load sort gives 0, and a null list gives -1.
        if (levels == null) {
            return -1;
        }
        return levels.indexOf(groupId) + 1;
    }

    public AdViewInfo getCurrentAdInfo() {
        if (currentAd == null) {
            return null;
        }
        return AdInfoConverter.toViewInfo(currentAd, true);
    }

    /**
     * handle total timeout
     */
    public void handleTotalTimeout() {
        // The timeout flag and the adapter notice are set before the stopped check, so late
        // results are marked as timed out even after a callback was sent.
        loadController.setTotalTimeout(true);
        notifySubAdapters();

        if (stopped.get() || cancelled.get()) {
            return;
        }

        // Only the P-layer, ordinary and standby pools count here; with all three empty the load
        // fails with code 10003, which is one of the codes that can still trigger the
        // bottom-config retry.
        if ((topLayerPool == null || topLayerPool.size() <= 0) &&
                (ordinaryAds == null || ordinaryAds.size() <= 0) &&
                (standbyAds == null || standbyAds.size() <= 0)) {
            Logger2.d("PAGMediationSDK",
                    TagUtils.tag(slotId)
                            + "total load time timeout ....... without advertising recovery failure");

            markLoadFailed(new AdError(10003, AdError.messageFor(10003)), null);
        } else {
            Logger2.d("PAGMediationSDK",
                    TagUtils.tag(slotId)
                            + "total load time timeout ....... there is a successful recovery");
            onLoadSuccess();
        }
    }

    @Override
    public void onCacheTimeout() {
        if (mainHandler == null) {
            return;
        }
        if (cancelled.get() || finished.get() || !stopped.get()) {
            return;
        }
        finished.set(true);

        requestAds();
    }

    /**
     * request the waterfall layer at an index
     *
     * @param loadSortIndex              layer index
     * @param isFromAdapterFailCallback whether triggered by an ad failure callback
     */
    @Override
    public void requestWaterfall(int loadSortIndex,
                                 boolean isFromAdapterFailCallback) {

        // Starts the layer at loadSortIndex or skips to the next one. It recurses forward through
        // layers that are already loaded, that cannot load, or that run in parallel (-100 and 0),
        // so one call may start several layers.
        if (stopped.get() || cancelled.get()) {
            return;
        }
        if (loadSortIndex < levels.size()) {
            Logger2.w("PAGMediationSDK",
                    TagUtils.tag(slotId) + "Layer operation...start to execute index: " + loadSortIndex + " Layer number: " + String.valueOf(levels.get(loadSortIndex)) + " config configuration. ..........");
        }

        if (destroyed) {
            StringBuilder builder = new StringBuilder();
            CommonHelper.logTagged(slotId,
                    "layer operation ... have been called Destroy method, no longer continue to advertise requests",
                    "PAGMediationSDK", builder);
            return;
        }

        // Entered for an index past the end or a layer that has already started. When every adn
        // has finished, empty pools fail with code 20005, and pools with ads succeed if client
        // bidding is satisfied.
        if (loadSortIndex >= levels.size() || loadController.isLayerLoaded(levels.get(loadSortIndex))) {
            if (loadController.isAllLoaded()) {
                boolean hasTTAdLoader =
                        (topLayerPool.size() > 0 || ordinaryAds.size() > 0 || standbyAds.size() > 0);
                if (!hasTTAdLoader) {
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId) + "layer operation ... all advertisements have been loaded and no advertisement returns ...");
                    markLoadFailed(new AdError(20005,
                            AdError.messageFor(20005)), null);
                    return;
                }
                Logger2.w("PAGMediationSDK",
                        TagUtils.tag(slotId) + "layer operation ... All advertisements have been loaded and there are advertisements returning ..............invokeAdLoadedOnMSDKThread");
                if (isClientBidSatisfied()) {
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId) + "existing client bidding and satisfying the condition of triggering successful recovery, then successfully call back ...");
                    onLoadSuccess();
                    return;
                }
            }

            // Calls from a failure callback stop here, so a failing ad does not re-walk layers
            // that are already running.
            if (isFromAdapterFailCallback) {
                StringBuilder builder = new StringBuilder();
                CommonHelper.logTagged(slotId,
                        "Layer operation...the advertisement of this layer has been loaded, isFromFailCallback is true....",
                        "PAGMediationSDK", builder);
                return;
            }

            if (loadSortIndex >= levels.size()) {
                StringBuilder builder = new StringBuilder();
                CommonHelper.logTagged(slotId, "layer operation ... index >= totalSize .........", "PAGMediationSDK", builder);
                return;
            }

            // A -100 layer that is already running is not followed by the next layer when preload
            // is enabled.
            if (levels.get(loadSortIndex) == -100 && isPreloadEnabled()) {
                StringBuilder builder = new StringBuilder();
                CommonHelper.logTagged(slotId,
                        "layer operation ... This layer of advertisements have been loaded, PRO and ClientBidding multi -order base advertisement is parallel, and the P layer has been executed and and the PRE has been executed. All requests fail, no need to request the next layer ... ",
                        "PAGMediationSDK", builder);
                return;
            }
        }


        int loadSortId = levels.get(loadSortIndex);

        if (!loadController.isLayerLoaded(loadSortId)) {
            if (loadSortId < -100) {
                StringBuilder builder = new StringBuilder();
                CommonHelper.logTagged(slotId, "Layer operation...Start executing P-layer advertisement....", "PAGMediationSDK",
                        builder);
            } else {
                if (loadSortId == -100) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.logTagged(slotId,
                            "layer operation...Start executing clientBidding and multi -order base price layer advertisements ...",
                            "PAGMediationSDK", builder);
                } else if (loadSortId == 0) {
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId) + "Layer operation...began to execute serverBidding layer advertisement...hasServerBidding: " + this.isServerBidding());
                } else {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.logTagged(slotId, "Layer operation...began to execute common layer advertisement....",
                            "PAGMediationSDK", builder);
                }
            }


            // the server bidding layer is started once and runs alongside the next layer
            if (loadSortId == 0 && this.isServerBidding() && !loadController.isServerBidStarted()) {
                loadController.setServerBidStarted(true);
                // A server-bid config with the adn name checked in hasPangleAtLayer and render
                // type 3 fails the whole load instead of starting bidding.
                if (hasPangleAtLayer(loadSortId)) {
                    AdError adError2 = new AdError("wrong render type");
                    markLoadFailed(adError2, null);
                    return;
                }
                loadServerBidding(appContext, config, levelAds.get(loadSortId), !isPreLoadV3());
                requestWaterfall(loadSortIndex + 1, false);

            } else {
                // Load sorts below -100 are tracked as the P layer and all others as the current
                // layer, so messages 4 and 1 each know which layer to advance from.
                if (loadSortId < -100) {
                    pLayer = loadSortId;
                } else {
                    currentLayer = loadSortId;
                }
                loadController.setCurrentLayer(loadSortId);
                loadController.setLayerStarted(loadSortId, true);
                boolean loadSuccess = loadAdsByLoadSort(loadSortId);
                // A layer where no config could start is passed over immediately to the next
                // index.
                if (!loadSuccess) {
                    requestWaterfall(loadSortIndex + 1, false);
                    return;
                }
                // Client-bidding (-100) and layer-0 loads do not block the waterfall; the
                // following layer is started alongside them.
                if (loadSortId == -100 || loadSortId == 0) {
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId) + "execute......ClientBidding,ServerBidding ,Simultaneous filing request............");
                    requestWaterfall(loadSortIndex + 1, false);
                }
            }

        }
        else {
            // The layer at this index has already started, so the call moves on to the next index.
            Logger2.w("PAGMediationSDK",
                    TagUtils.tag(slotId) + "layer operation ... INDEX:" + loadSortIndex + "layer:" + String.valueOf(levels.get(loadSortIndex)) + "has been loaded over , Start executing the next layer ... ");
            requestWaterfall(loadSortIndex + 1, false);
        }
    }


    /* ======================================================================
     * Callbacks and message handling
     * =================================================================== */

    /**
     * handles the loader's timer messages
     *
     * @param msg Message
     */
    public void handleMessage2(Message msg) {
        // All timers set by this loader arrive here on the handler thread; the what codes are the
        // ones armed in startLoad, loadSingleConfig, loadAdsByLoadSort and loadLayerAt.
        switch (msg.what) {
            // layer timeout
            case 1: {
                // While server bidding has not succeeded, a layer timeout always advances to the
                // layer after currentLayer.
                if (isServerBidding() && !isServerBidSuccess()) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "The current layer timed out.... server Bidding has not returned an interface, try to execute the lower layer (not necessarily executed)....mTTCommonAdPoolList.size()=");
                    Logger2.i("PAGMediationSDK",
                            builder.append(ordinaryAds.size()).toString());
                    requestWaterfall(indexOfLayer(currentLayer), false);
                    return;
                }

                // An unmet pool quota advances the waterfall; a met quota succeeds only when
                // client bidding is satisfied, and otherwise waits for another event.
                boolean ttAdPoolLoadFull = isLoadQuotaReached();
                if (!ttAdPoolLoadFull) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "The current layer timed out...the common advertising pool has no advertisements or the number is not up to the standard, try to execute the lower layer (not necessarily executed)....mTTCommonAdPoolList.size()=");
                    Logger2.i("PAGMediationSDK",
                            builder.append(ordinaryAds.size()).toString());
                    requestWaterfall(indexOfLayer(currentLayer), false);
                } else {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "The current layer has timed out...the advertisement pool already has an advertisement and does not execute the lower layer...mTTCommonAdPoolList.size()=");
                    Logger2.i("PAGMediationSDK",
                            builder.append(ordinaryAds.size()).toString());
                    if (isClientBidSatisfied()) {
                        StringBuilder builder1 = new StringBuilder();
                        CommonHelper.appendTagged(slotId, builder1,
                                "The current layer timed out...the advertisement pool already has an advertisement that does not execute the lower layer and meets the return conditions of client bidding...mTTCommonAdPoolList.size()=");
                        Logger2.i("PAGMediationSDK",
                                builder1.append(ordinaryAds.size()).toString());
                        onLoadSuccess();
                    }
                }
                break;
            }

            // total timeout
            case 2:
                handleTotalTimeout();
                break;

            // single ad source timeout
            case 6: {
                Logger2.i("PAGMediationSDK", TagUtils.tag(slotId) + "ADN_REQUEST_TIME_OUT");
                // The message object is the AdTimeoutTask registered in loadSingleConfig; its
                // config fills an AdnInfo flagged as timed out, so the timeout follows the same
                // path as an adapter failure.
                AdTimeoutTask adTaskBean = (AdTimeoutTask) msg.obj;

                AdSlotConfig groupBean = adTaskBean.getConfig();
                AdnInfo adnInfo = new AdnInfo();
                if (groupBean != null) {
                    adnInfo.setSubAdType(groupBean.getSubAdType()).setBiddingType(groupBean.getBiddingType())
                            .setLoadSort(groupBean.getLoadSort()).setShowSort(groupBean.getShowSort())
                            .setAdnName(groupBean.getAdnName()).setAdapterName(groupBean.getAdapterName())
                            .setAdnSlotId(groupBean.getAdnSlotId());
                }
                adnInfo.setAdFormat(config.getAdFormat()).setTimeout(true);

                // In price mode the loader's rotation event is updated with state 4 before the
                // failure is processed.
                if (requestInfo != null && requestInfo.isPriceMode()) {
                    RotationEvent holderValue = adTaskBean.getLoader().getRotationEvent();
                    if (holderValue != null) {
                        rotationTracker.updateEvent(holderValue, 4);
                    }
                }

                onLoadError2(new AdError(95102, AdError.messageFor(95102)), adnInfo);
                break;
            }
            // shortest layer load time reached
            case 3:
                onLayerTimeout();
                break;
            // P layer timeout
            case 4: {
                // When the P-layer pool has not reached its quota, the layer after pLayer is
                // requested; otherwise the load succeeds with what the P pool holds.
                if (!isTopLayerFull()) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "Current layer timed out.... P layer advertising pool has no advertisements or the number is not up to the standard. Try to execute the lower layer (not necessarily executed)....mTTPAdPoolList.size()=");
                    Logger2.i("PAGMediationSDK",
                            builder.append(topLayerPool.size()).toString());
                    requestWaterfall(indexOfLayer(pLayer), false);
                } else {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "The current layer timed out...the advertisement pool already has a P-type advertisement and does not execute the lower layer...mTTPAdPoolList.size()=");
                    Logger2.i("PAGMediationSDK",
                            builder.append(topLayerPool.size()).toString());
                    onLoadSuccess();
                }
                break;
            }
            // client bidding timeout
            case 5:
                // Marks the client-bidding wait as over, which also stops tryFinishCallback from
                // acting again for this load.
                clientBidSuccess.set(true);
                if (isServerBidding() && isServerBidSuccess()) {
                    if (isLoadQuotaReached()) {
                        Logger2.d("PAGMediationSDK",
                                TagUtils.tag(slotId) + "The waiting time for SeverBidding advertisements to return and reach ClientBidding, the number of advertisements in the advertisement pool is sufficient...Return directly...");
                        onLoadSuccess();
                    }
                    // When nothing timed out and every adn has finished, filtered ads also count
                    // as having ads; empty pools fail with code 20005.
                    if (!loadController.isTimeout() && loadController.isAllLoaded()) {
                        StringBuilder builder = new StringBuilder();
                        CommonHelper.logTagged(slotId, "all ads have been loaded ...", "PAGMediationSDK", builder);

                        boolean hasTTAdLoader =
                                (topLayerPool != null && topLayerPool.size() > 0) || (ordinaryAds != null && ordinaryAds.size() > 0) || (standbyAds != null && standbyAds.size() > 0) || (filteredAds != null && filteredAds.size() > 0);
                        if (!hasTTAdLoader) {
                            markLoadFailed(new AdError(20005,
                                    AdError.messageFor(20005)), null);
                            return;
                        } else {
                            Logger2.d("PAGMediationSDK",
                                    TagUtils.tag(slotId) + "severbidding advertisement returns and reaches clientBidding, all the advertisements have returned results ... directly ...");
                            onLoadSuccess();
                            return;
                        }
                    }
                }
                break;
            // layer 0 single config timeout
            case 10:
                // The single layer-0 load started by shouldWaitBidding has run out of time;
                // loadState 2 lets the pending outcome go ahead, with success if any ads exist and
                // code 20006 otherwise.
                loadState = 2;
                if (hasAnyAds()) {
                    onLoadSuccess();
                } else {
                    markLoadFailed(new AdError(20006, AdError.messageFor(20006)), null);
                }
                break;
            default:
                break;
        }
    }

    /* ======================================================================
     * Adapter-callback wiring
     * =================================================================== */

    @Override
    public void onAdLoaded(AdContext ad, AdnInfo adnInfo) {
        // Wraps a single ad in a list so that single and batch results share onAdsLoaded.
        List<AdContext> result = new ArrayList<>();
        result.add(ad);
        onAdsLoaded(result, adnInfo);
    }

    /**
     * Restamps an ad taken from the adn cache with the load and show sorts of the current stored
     * config. Price level, bidding type, cpm and dsp are copied only when the ad is not a standard
     * bid.
     */
    public void copyConfigToAd(AdContext result, String adnSlotId) {
        AdSlotConfig cfg = AdCacheManager.getInstance().getConfig(slotId, adnSlotId);
        if (result == null || cfg == null) {
            return;
        }
        result.setLoadSort(cfg.getLoadSort());
        result.setShowSort(cfg.getShowSort());
        if (!result.isStandardBid()) {
            result.setPriceLevel(cfg.getPriceLevel());
            result.setBiddingType(cfg.getBiddingType());
            result.setCpm(cfg.getCpm());
            result.setBidDsp(cfg.getBidDsp());
        }
    }

    /**
     * Records a config that never started as finished in both the adn and the per-layer
     * bookkeeping. Server-bid configs are left out, and client or multi-price configs also lower
     * the pending bid count and may complete the client-bidding wait.
     */
    public void recordConfigFailure(AdSlotConfig slotConfig) {
        if (slotConfig == null || slotConfig.isServerBid()) {
            return;
        }
        loadController.markAdnFinished(slotConfig.getAdnSlotId());
        loadController.markLayerAdnFinished(slotConfig.getLoadSort(), slotConfig.getAdnSlotId());
        if (slotConfig.isMultiPrice() || slotConfig.isClientBid()) {
            loadController.decrementPendingBid();
            tryFinishCallback();
        }
    }

    /**
     * Marks the config finished, stamps it with the current bid token and reports the adn failure.
     */
    public void recordLoadFailure(AdSlotConfig slotConfig, int atempt, int total) {
        if (slotConfig == null) {
            return;
        }
        recordConfigFailure(slotConfig);
        slotConfig.setBidToken(this.getBidToken());
        AdStatsReporter.reportAdnFail(slotConfig, config, atempt, total);
    }

    public abstract void notifyLoadFail(AdError error);

    /**
     * ad load failed callback
     *
     * @param error   Error
     * @param adnInfo info of the failed ad source
     */
    @Override
    public void onLoadError2(AdError error, AdnInfo adnInfo) {
        // Failure path shared by adapter errors and per-source timeouts (message 6).
        if (mainHandler == null || adnInfo == null) {
            return;
        }
        cancelAdTimeout(adnInfo.getAdnSlotId());

        // The single-ad failure is passed to the outside before any bookkeeping.
        onBidLost(null, error);

        if (error != null) {
            recordStats(adnInfo.getAdnSlotId(), adnInfo.getAdnName(), adnInfo.getAdapterName(),
                    AdTypeUtil.getAdTypeName(adnInfo.getAdFormat(), adnInfo.getSubAdType()), error.adnCode, error.adnMessage);
            Logger2.w("PAGMediationSDK",
                    TagUtils.tag(slotId)
                            + "Failed to load ad...........adnName:" +
                            adnInfo.getAdnName() + " ,slotId:" + adnInfo.getAdnSlotId() + ",slotType:" + adnInfo.getBiddingType() + ",loadSort:" + adnInfo.getLoadSort() + ",showSort:" + adnInfo.getShowSort() +
                            ", adError:" + error.toString());
        }

        // a normal ad filtered by server bidding is ignored
        boolean isFailedPriceOrderAd = false;
        // A normal (bidding type 0) source that server bidding has already filtered is ignored
        // completely and is not counted as finished.
        if (adnInfo.getBiddingType() == 0) {
            isFailedPriceOrderAd = isFilteredByServerBidding(adnInfo.getAdnSlotId());
        }

        if (!isFailedPriceOrderAd) {
            if (!adnInfo.isServerBidding()) {
                // Server-bidding sources are not added to the adn-finished set, but like all
                // others they are removed from their layer's count.
                loadController.markAdnFinished(adnInfo.getAdnSlotId());
            }
            int failLoadSort = adnInfo.getLoadSort();
            loadController.markLayerAdnFinished(failLoadSort, adnInfo.getAdnSlotId());
            if (adnInfo.isMultiPrice() || adnInfo.isClientBid()) {
                loadController.decrementPendingBid();
                tryFinishCallback();
            }

            // A failed server bid ends the waiting. With the quota met, it succeeds when the P
            // pool is full, or when a usable ordinary ad exists and client bidding is satisfied.
            // Otherwise loadState moves to 2 and the load ends as success if any pool has ads, or
            // with code 20006.
            if (adnInfo.isServerBidding()) {
                if (isLoadQuotaReached()) {
                    if (topLayerPool.size() >= getMaxPoolSize()) {
                        Logger2.d("PAGMediationSDK",
                                TagUtils.tag(slotId) + "severbidding ads have ads in the P layer pool directly ...");
                        onLoadSuccess();
                        return;
                    } else {
                        for (AdContext ttAd : ordinaryAds) {
                            if (isAdUsable(ttAd)) {
                                if (isClientBidSatisfied()) {
                                    Logger2.d("PAGMediationSDK",
                                            TagUtils.tag(slotId) + "severbidding advertisement has a return result and meets clientBidding. There is an advertisement in the ordinary pool directly ...");
                                    onLoadSuccess();
                                    return;
                                }
                            }
                        }
                    }
                }
                loadState = 2;
                if (hasAnyAds()) {
                    onLoadSuccess();
                } else {
                    markLoadFailed(new AdError(20006, AdError.messageFor(20006)), null);
                }
            } else {
                if (!stopped.get() && !cancelled.get()) {

                    boolean hasTTAdLoader =
                            (topLayerPool != null && topLayerPool.size() > 0) || (ordinaryAds != null && ordinaryAds.size() > 0)
                                    || (standbyAds != null && standbyAds.size() > 0)
                                    || (filteredAds != null && filteredAds.size() > 0);
                    // Every adn has finished before the total timeout and ads exist, so
                    // client-bidding satisfaction is enough to succeed.
                    if (hasTTAdLoader && !loadController.isTimeout() && loadController.isAllLoaded()
                            && isClientBidSatisfied()) {
                        Logger2.e("PAGMediationSDK", TagUtils.tag(slotId)
                                + "There are advertisements in the current advertisement pool and the return conditions of client bididing are met...Give a successful callback...");
                        onLoadSuccess();
                        return;
                    } else if (!hasTTAdLoader && !loadController.isTimeout() && loadController.isAllLoaded()) {
                        // with a test tool slot the failure is reported right away
                        if (config != null && !TextUtils.isEmpty(TestToolHelper.getTestSlotId(config.getTestToolKey()))) {
                            markLoadFailed(error, adnInfo);
                            return;
                        }

                    }

                    // Only non-bidding sources advance layers. When the last outstanding source of
                    // a layer fails, the next layer is requested, and that layer's timer (4 for P
                    // layers, 1 otherwise) is cancelled only if the next layer has not started.
                    if (!isFailedResult(adnInfo) && loadController.getRemainingInLayer(adnInfo.getLoadSort()) == 0) {
                        // every ad of this layer has returned: stop its timer and request the next layer
                        int nextIdx = indexOfLayer(adnInfo.getLoadSort());
                        Logger2.i("PAGMediationSDK", TagUtils.tag(slotId) + "onAdFailed--》 load the next layer -nextIdx=" + nextIdx);
                        if (nextIdx < levels.size() && !loadController.isLayerLoaded(levels.get(nextIdx))) {
                            if (adnInfo.isPLayer()) {
                                if (mainHandler != null) {
                                    mainHandler.removeMessages(4);
                                }
                            } else {
                                if (mainHandler != null) {
                                    mainHandler.removeMessages(1);
                                }
                            }
                        }

                        requestWaterfall(nextIdx, true);
                    }
                    // Once the total timeout has passed or every adn has finished, with client
                    // bidding satisfied, code 20005 is sent to markLoadFailed, which may still
                    // turn it into a bottom-config retry or hold it while the layer-0 bidding load
                    // is awaited.
                    if ((loadController.isTimeout() || loadController.isAllLoaded())
                            && isClientBidSatisfied()) {
                        Logger2.w("PAGMediationSDK", TagUtils.tag(slotId) + "all ads have failed to load ....");
                        markLoadFailed(new AdError(20005,
                                AdError.messageFor(20005)), adnInfo);
                    }
                }
            }
        }
    }

    /**
     * record load stats of an ad source
     */
    public void recordStats(String adnSlotId, String adnName, String adapterName, String adType, int errorCode,
                            String msg) {
        // Creates or updates the entry for this adn slot id, overwriting the name, adapter, type,
        // code and message of the previous entry.
        AdnLoadStat stat = statsMap.get(adnSlotId);
        if (stat == null) {
            stat = new AdnLoadStat();
        }
        stat.setAdnSlotId(adnSlotId).setAdnName(adnName).setAdapterName(adapterName).setErrorCode(errorCode).setMessage(msg)
                .setAdType(adType);
        statsMap.put(adnSlotId, stat);
    }

    /**
     * check the ad unit id, then run a fallback request
     *
     * @param adUnitId ad unit id
     */
    public void validateSlot(String adUnitId, AtomicBoolean isLoadingAdValue) {
        // Does nothing in preload-V3 mode. An invalid ad unit id fails with code 44406, and a
        // fallback config built from the request is then loaded in either case with a layer size
        // of -1.
        if (isPreLoadV3()) {
            return;
        }
        boolean hasAdUnitID = AdManagerFactory.getSettingsManager()
                .isSlotValid(adUnitId);
        if (!hasAdUnitID) {
            AdnInfo adnInfo = new AdnInfo();
            adnInfo.setLoadSort(-1);
            adnInfo.setShowSort(-1);
            markLoadFailed(new AdError(44406,
                    "Ad slot ID is invalid"), adnInfo);
        }
        loadSingleConfig(WaterfallHelper.createFallbackConfig(config, -1, -1), -1);
        AdConfigManager msdkConfigManager = AdConfigManager.of(
                AdManagerFactory.getSettingsManager());
        msdkConfigManager.updateRequestFlag(1);
    }

    /**
     * ads loaded callback
     *
     * @param ads     loaded ads
     * @param adnInfo info of the ad source
     */
    @Override
    public void onAdsLoaded(List<AdContext> ads, AdnInfo adnInfo) {
        // Success path for adapter results and adn cache hits.
        if (mainHandler == null || adnInfo == null) {
            return;
        }
        cancelAdTimeout(adnInfo.getAdnSlotId());
        String adType = AdTypeUtil.getAdTypeName(adnInfo.getAdFormat(),
                adnInfo.getSubAdType());

        recordStats(adnInfo.getAdnSlotId(), adnInfo.getAdnName(),
                adnInfo.getAdapterName(), adType, 0, "Profit Load");

        // Results are offered to the adn cache before any filtering, so ads that server bidding
        // filtered are still cached.
        cacheSuccessAds(ads, adnInfo);

        // A normal source that server bidding filtered is kept aside in the filtered pool and
        // returns before being marked finished, so it counts as ads only where the filtered pool
        // is checked.
        if (adnInfo.getBiddingType() == 0) {
            // normal ads filtered by server bidding go to the filtered pool
            if (!ListUtils.isEmpty(ads)) {
                String adnSlotId = ads.get(0).getAdnSlotId();
                if (isFilteredByServerBidding(adnSlotId)) {
                    filteredAds.addAll(ads);
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId)
                                    + "returned ordinary advertisements were filtered by Server Bidding ... Slotid:" + adnSlotId);
                    return;
                }
            }
        }

        if (!adnInfo.isServerBidding()) {
            loadController.markAdnFinished(adnInfo.getAdnSlotId());
        }
        if (isPreLoadV3()) {
            onSingleAdLoaded(ads, adnInfo);
        }

        // Pooling comes before the bid-result report so that the report's count and best-ad pick
        // include this batch.
        addLoadedAds(ads);
        reportBiddingResult(ads);
        // A server-bid result moves loadState to 2 and ends the load at once.
        if (adnInfo.isServerBidding()) {
            loadState = 2;
            onLoadSuccess();
        } else {
            if (!stopped.get() && !cancelled.get()) {
                // A P-layer ad that fills the P pool ends the load.
                if (!ListUtils.isEmpty(ads) && ads.get(0).isPLayer() && isTopLayerFull()) {
                    AdContext ttAd = ads.get(0);
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId) + "P layer advertisement has successfully returned loadSort:" + ttAd.getLoadSort() + " ,showSort:" + ttAd.getShowSort() + " mTTPAdPoolList.size:" + topLayerPool.size());
                    onLoadSuccess();
                } else if (((!isServerBidding() && !isClientBidding()) ||
                        (isServerBidding() && isServerBidSuccess())) &&
                        !ListUtils.isEmpty(ads)
                        && isAdUsable(ads.get(0))
                        && isLoadQuotaReached()) {
                    AdContext ttAd = ads.get(0);
                    Logger2.w("PAGMediationSDK",
                            TagUtils.tag(slotId) + "The ad with the highest priority in the current layer of common ad has successfully returned loadSort:" + ttAd.getLoadSort() + " ,showSort:" + ttAd.getShowSort() + " mTTCommonAdPoolList.size:" + ordinaryAds.size());
                    if (isClientBidSatisfied()) {
                        Logger2.w("PAGMediationSDK",
                                TagUtils.tag(slotId) + "Satisfies the return conditions of the advertisement...return directly...");
                        onLoadSuccess();
                    }
                } else {
                    if (adnInfo.isServerBidding() && isLoadQuotaReached()) {
                        if (topLayerPool.size() >= getMaxPoolSize()) {
                            Logger2.d("PAGMediationSDK",
                                    TagUtils.tag(slotId) + "severbidding ads have ads in the P layer pool and return directly ...");
                            onLoadSuccess();
                            return;
                        } else {
                            for (AdContext ttAd : ordinaryAds) {
                                if (isAdUsable(ttAd)) {
                                    if (isClientBidSatisfied()) {
                                        Logger2.d("PAGMediationSDK",
                                                TagUtils.tag(slotId) + "severbidding advertisement returns and meets clientBidding. There is an advertisement in the ordinary pool directly ...");
                                        onLoadSuccess();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Once every adn has finished, success needs only client-bidding satisfaction.
                    if (loadController.isAllLoaded() && isClientBidSatisfied()) {
                        Logger2.e("PAGMediationSDK", TagUtils.tag(slotId)
                                + "all levels and all Waterfall have been completed and met the clientBidding waiting time directly ...");
                        onLoadSuccess();
                    }

                }

            }
        }
    }

    /**
     * True for client-bid, multi-price and server-bidding sources; onLoadError2 uses this to keep
     * their failures from advancing the waterfall layers.
     */
    public boolean isFailedResult(AdnInfo adnInfo) {
        if (adnInfo == null) {
            return false;
        }
        return adnInfo.isClientBid() || adnInfo.isMultiPrice() || adnInfo.isServerBidding();
    }

    /**
     * check the request limits of a config and start its load
     *
     * @param slotConfig     config to load
     * @param from_loadSort  number of configs in its layer
     */
    @Override
    public boolean loadSingleConfig(AdSlotConfig slotConfig, int from_loadSort) {

        // Each check first records the request, then the adn count limit (41041), interval limit
        // (41042) and error-code interceptor (40044), in that order. Each limit that hits reports
        // the adn failure, marks the config finished and returns false.
        if (slotConfig != null && this.config != null) {
            recordStats(slotConfig.getAdnSlotId(), slotConfig.getAdnName(), slotConfig.getAdapterName(),
                    AdTypeUtil.getAdTypeName(this.config.getAdFormat(),
                            slotConfig.getSubAdType()), 0, "Advertising Request");
        }
        if ((slotConfig != null && !AdnCountLimiter.getInstance()
                .checkCount(slotId, slotConfig.getAdnSlotId()))) {
            Logger2.d("PAGMediationSDK", "Adn request trigger number of times ................");
            recordConfigFailure(slotConfig);

            Pair pairKey = AdnCountLimiter.getInstance().
                    getLimitPair(slotId, slotConfig.getAdnSlotId());
            if (pairKey != null) {
                AdFrequencyError info2 = new AdFrequencyError(41041,
                        AdError.messageFor(41041), (String) pairKey.second, (String) pairKey.first);
                AdStatsReporter.reportAdnRequest(slotConfig, this.config, 1, 1);
                AdStatsReporter.reportAdnRequestResult(slotConfig, config, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), !isPreLoadV3(),
                        2, from_loadSort, 1, 1, info2, -1L);
                AdStatsReporter.reportAdnLoadFail(info2, config, slotConfig, from_loadSort, 1, 1,
                        AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), 0L, null, null, null);
            }
            return false;
        } else {
            if (slotConfig !=
                    null && !AdnIntervalLimiter.getInstance().checkInterval(slotId, slotConfig.getAdnSlotId())) {
                Logger2.d("PAGMediationSDK", "Adn request trigger time interval ...");
                recordConfigFailure(slotConfig);
                ShowIntervalModel msdkShowRequestModel = AdnIntervalLimiter.getInstance().getIntervalModel(slotId, slotConfig.getAdnSlotId());
                if (msdkShowRequestModel != null) {
                    AdIntervalError info = new AdIntervalError(
                            41042, AdError.messageFor(41042),
                            "" + AdnIntervalLimiter.getInstance().getRemainingInterval(slotId, slotConfig.getAdnSlotId()), msdkShowRequestModel.getIntervalLimit());
                    AdStatsReporter.reportAdnRequest(slotConfig, this.config, 1, 1);
                    AdStatsReporter.reportAdnRequestResult(slotConfig, config, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), !isPreLoadV3(),
                            2, from_loadSort, 1, 1, info, -1L);
                    AdStatsReporter.reportAdnLoadFail(info, config, slotConfig, from_loadSort, 1, 1,
                            AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), 0L, null, null, null);
                }
                return false;
            }
            if (slotConfig != null &&
                    !ErrorCodeInterceptor.getInstance().isAllowed(slotConfig.getAdnName(), slotConfig.getAdnSlotId())) {
                Logger2.d("PAGMediationSDK", "Adn request triggered the error code intercept ...");
                AdResultError info2 = new AdResultError(40044, AdError.messageFor(40044));
                AdStatsReporter.reportAdnRequest(slotConfig, config, 1, 1);
                AdStatsReporter.reportAdnRequestResult(slotConfig, config, AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), !isPreLoadV3(),
                        2, from_loadSort, 1, 1, info2, -1L);

                recordConfigFailure(slotConfig);
                AdStatsReporter.reportAdnLoadFail(info2, config, slotConfig, from_loadSort, 1, 1,
                        AdCacheManager.getInstance().getCacheStatus(slotConfig.getAdnSlotId()), 0L, null, null, null);
                return false;
            }
        }
        // reusable configs may be served from the adn cache
        int cacheCount = 1;
        int cacheCpm = 1;

        if (slotConfig != null) {
            String config_slot_id = slotConfig.getAdnSlotId();
            if (slotConfig.isReusable() && AdCacheManager.getInstance().canReuse(slotId, config_slot_id, this.getAdType())) {
                cacheCount = AdCacheManager.getInstance().checkCacheState(config_slot_id, config, true);
                // State 3 tries the adn cache first, and a successful hit skips the network load;
                // a failed try falls through to a normal load. State 2 only reads the cached reuse
                // state for the report.
                if (cacheCount == 3) {
                    rotationTracker.record(
                            new RotationEvent(config_slot_id, 2));
                    if (tryCachedAd(config_slot_id, slotConfig, from_loadSort)) {
                        Logger2.d("PAGMediationSDK", "ad can reuse and cache is valid");
                        return true;
                    }
                } else if (cacheCount == 2) {
                    Logger2.d("PAGMediationSDK", "ad can reuse, but cache invalid");
                    List<CachedAdItem> cached = AdCacheManager.getInstance().getCachedAds(config_slot_id, config);
                    if (cached != null && cached.size() > 0) {
                        cacheCpm = cached.get(0).ad.
                                getReuseState(config != null ? config.getReuseKey() : null);
                    }
                }
            }
        }

        long jnvTime = SystemClock.elapsedRealtime();
        if (slotConfig != null) {
            slotConfig.setBidToken(this.getBidToken());
            AdStatsReporter.reportAdnRequest(slotConfig, this.config, cacheCount, cacheCpm);
        }

        if (slotConfig != null) {
            Logger2.w("PAGMediationSDK",
                    TagUtils.tag(slotId) + "starts at a level of waterfallconfig request WaterfallConfig:" + slotConfig.toString());

            // The per-config loader is kept under its adn slot id so that destroy and
            // notifySubAdapters can reach it; a second config with the same id replaces the
            // earlier entry.
            AdLoaderBase adLoaderBase = createAdapterFor(slotConfig);
            if (adLoaderBase != null) {
                subAdapters.put(slotConfig.getAdnSlotId(), adLoaderBase);
            }
            // Only bidding types 0 and 1 get a per-source timeout (message 6) after the config's
            // request timeout; other types depend on the layer timers.
            int loadbiddingType = slotConfig.getBiddingType();
            if (loadbiddingType == 0 || loadbiddingType == 1) {
                // register the timeout of this ad source
                AdTimeoutTask adTaskBean = new AdTimeoutTask(slotConfig, adLoaderBase);
                timeoutTasks.put(slotConfig.getAdnSlotId(), adTaskBean);
                Message msg = Message.obtain();
                msg.what = 6;
                msg.obj = adTaskBean;
                mainHandler.sendMessageDelayed(msg, slotConfig.getRequestTimeout());
            }
            return tryLoadAdapter(cacheCount, cacheCpm, slotConfig,
                    from_loadSort, jnvTime, rotationTracker, adLoaderBase);
        } else {
            // A null config passes every check above and ends here, where recordLoadFailure does
            // nothing, so the method returns false.
            recordLoadFailure(slotConfig, cacheCount, cacheCpm);
        }

        return false;
    }

    /**
     * The current ad is destroyed on the calling thread; everything else is released on a worker
     * thread.
     */
    public void destroy() {
        try {
            if (currentAd != null) {
                currentAd.destroy();
            }

        } catch (Throwable e) {
            Logger2.isDebug();
        }

        ThreadManager.runOnWorker(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);
                    }
                    if (topLayerPool != null) {
                        topLayerPool.clear();
                    }
                    if (ordinaryAds != null) {
                        ordinaryAds.clear();
                    }
                    if (standbyAds != null) {
                        standbyAds.clear();
                    }
                    // release adapter instances one by one
                    if (getAdapterMap(WaterfallAdLoader.this) != null) {
                        Iterator<Map.Entry<String, AdLoaderBase>> it = getAdapterMap(WaterfallAdLoader.this).entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, AdLoaderBase> entry = it.next();
                            if (entry != null) {
                                AdLoaderBase adapter = entry.getValue();
                                // Each adapter's callback is removed before it is destroyed, so
                                // its late results no longer reach this loader.
                                adapter.setCallback((AdLoaderBase.Callback) null);
                                adapter.destroy();
                            }
                        }
                        getAdapterMap(WaterfallAdLoader.this).clear();
                    }
                    loadController.reset();
                } catch (Throwable e) {
                    Logger2.isDebug();
                }
                // Fields are nulled and destroyed is set even if the cleanup above threw. A load
                // that had started is then ended with code 41044, which is not one of the
                // bottom-retry codes.
                adConfigHolder = null;
                adManager = null;
                levelAds = null;
                appContext = null;
                requestHolder = null;
                destroyed = true;
                if (started) {
                    markLoadFailed(new AdResultError(41044,
                            AdError.messageFor(41044)), null);
                }
            }
        });
    }

    /**
     * Marks an ad as served from cache (status 3) and stores the reuse state it reports for the
     * current reuse key.
     */
    public void applyCacheCpm(AdContext result) {
        int cacheCpm = result.getReuseState(config != null ? config.getReuseKey() : null);
        result.setCacheStatus(3);
        result.setReuseState(cacheCpm);
    }

    /**
     * Routes a batch into one pool, chosen by its first ad, and tells the outside about each
     * single result first. After the total timeout, a 10012 error is sent instead of the ads, but
     * the ads are still pooled.
     */
    public void addLoadedAds(List<AdContext> result) {
        if (ListUtils.isEmpty(result)) {
            return;
        }

        if (loadController.isTimeout()) {
            onBidLost(null, new AdError(10012, "load ad timeout !!!"));
        } else {
            onBidLost(result, (AdError) null);
        }

        AdContext adContext = result.get(0);
        if (adContext.isPLayer()) {
            // The P-layer and ordinary pools are re-sorted after every add; standby ads are
            // appended unsorted.
            topLayerPool.addAll(result);
            WaterfallHelper.sortAds(topLayerPool, null);
            if (Logger2.isDebug()) {
                for (AdContext ttAd : result) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "The advertisement was successfully loaded ................................................................................................................................................................................................................................... have P -layer advertisements_The number of ads cache pools in the current P layer:");
                    Logger2.d("PAGMediationSDK",
                            builder.append(topLayerPool.size()).append(", slotid:").append(ttAd.getAdnSlotId())
                                    .append(", advertising type:").append(ttAd.getAdnName()).append(",loadSort=").append(ttAd.getLoadSort())
                                    .append(",showSort=").append(ttAd.getShowSort()).append(",CPM=").append(ttAd.getCpm()).toString());
                }
            }
        } else if (adContext.isServerBidding()) {
            standbyAds.addAll(result);
            for (AdContext ttAd : result) {
                StringBuilder builder = new StringBuilder();
                CommonHelper.appendTagged(slotId, builder,
                        "Advertisement loaded successfully.......Returned ServerBidding layer advertisement_Current ServerBidding layer advertisement buffer pool quantity:");
                Logger2.d("PAGMediationSDK",
                        builder.append(standbyAds.size()).append(",slotId：").append(ttAd.getAdnSlotId())
                                .append(",adType：").append(ttAd.getAdnName()).append(",loadSort=").append(ttAd.getLoadSort())
                                .append(",showSort=").append(ttAd.getShowSort()).append(",CPM=").append(ttAd.getCpm()).toString());

            }
        } else if (adContext.isMultiPrice() || adContext.isClientBid()) {
            standbyAds.addAll(result);
            String tmpStr;
            if (adContext.isMultiPrice()) {
                tmpStr = "Multi-level base price";
            } else {
                tmpStr = "clientBidding";
            }
            for (AdContext ttAd : result) {
                Logger2.d("PAGMediationSDK", TagUtils.tag(slotId) + "Ad loaded successfully.......returned " +
                        tmpStr + " layer advertisement_current "
                        + tmpStr + " number of layer advertisement buffer pools:"
                        + standbyAds.size() + ", slotId: " +
                        ttAd.getAdnSlotId() + ", ad type: " +
                        ttAd.getAdnName() + ",loadSort=" + ttAd.getLoadSort() + ",showSort=" + ttAd.getShowSort() + ",CPM=" + ttAd.getCpm());

            }
            // Each client or multi-price result lowers the pending bid count, and the last one can
            // complete the client-bidding wait through tryFinishCallback.
            loadController.decrementPendingBid();
            tryFinishCallback();
        } else {
            ordinaryAds.addAll(result);
            WaterfallHelper.sortAds(ordinaryAds, null);
            if (Logger2.isDebug()) {
                for (AdContext ttAd : result) {
                    StringBuilder builder = new StringBuilder();
                    CommonHelper.appendTagged(slotId, builder,
                            "Advertisement loaded successfully.......Returned ordinary layer advertisement_the current number of common advertisement cache pool:");
                    Logger2.d("PAGMediationSDK",
                            builder.append(ordinaryAds.size()).append(",slotId: ").append(ttAd.getAdnSlotId()).append(", Ad type: ")
                                    .append(ttAd.getAdnName()).append(",loadSort=").append(ttAd.getLoadSort()).append(",showSort=")
                                    .append(ttAd.getShowSort()).append(",CPM=").append(ttAd.getCpm()).toString());
                }
            }
        }
    }

    /**
     * Finds the first server-bid config in the layer whose adn name equals the literal below and
     * returns true only when its render type is 3.
     */
    public boolean hasPangleAtLayer(int loadSort) {

        List<AdSlotConfig> configList = levelAds.get(loadSort);

        AdSlotConfig pangleConfig = null;
        if (configList != null) {
            for (AdSlotConfig adConfig : configList) {
                if (adConfig != null && adConfig.isServerBid() && TextUtils.equals(adConfig.getAdnName(),
                        "pangle")) {
                    pangleConfig = adConfig;
                    break;
                }
            }
        }

        return pangleConfig != null && pangleConfig.getRenderType() == 3;
    }

    /**
     * map ads by adn slot id
     *
     * @param list List
     * @return Map
     */
    public HashMap<String, AdContext> toAdMap(
            List<AdContext> list) {
        // Later ads with the same adn slot id overwrite earlier ones, and null ads are skipped.
        HashMap<String, AdContext> map =
                new HashMap<>();
        if (list != null && list.size() > 0) {
            for (AdContext cur : list) {
                if (cur != null) {
                    map.put(cur.getAdnSlotId(), cur);
                }
            }
        }
        return map;
    }

    public abstract void onLoadStart();


    /**
     * load every config of a layer and start the layer timers
     *
     * @param loadSort layer key
     * @return whether any load was started
     */
    public boolean loadAdsByLoadSort(int loadSort) {
        // Starts every config in a layer and arms the layer timers. The first config's bidding
        // type picks the timer: 100 arms message 4 and 1 or 3 arm message 5 after proTimeout,
        // while 0 arms message 1 after commonTimeout. Example: three type-1 configs set the
        // pending bid count to 3. A type-2 layer arms no layer timer.
        List<AdSlotConfig> groupDetailList = null;
        if (levelAds != null) {
            groupDetailList = levelAds.get(loadSort);
        }

        if (groupDetailList == null || groupDetailList.size() == 0) {
            return false;
        }
        Logger2.d("PAGMediationSDK", TagUtils.tag(slotId) + "loadAdByLoadSort start...execute the currently loaded level：loadSort:" + loadSort
                + "  waterFallConfig.size:" + groupDetailList.size());

        boolean isClientLayer =
                groupDetailList.get(0) != null && groupDetailList.get(0).getBiddingType() == 100;
        boolean isJiebaoBidPool =
                groupDetailList.get(0) != null && (groupDetailList.get(0).getBiddingType() == 1
                        || groupDetailList.get(0).getBiddingType() == 3);
        boolean isMultiPriceOrder =
                groupDetailList.get(0) != null && groupDetailList.get(0).getBiddingType() == 2;
        boolean isCommonLayer =
                groupDetailList.get(0) != null && groupDetailList.get(0).getBiddingType() == 0;

        if (isJiebaoBidPool) {
            loadController.setPendingBidCount(groupDetailList.size());
        }
        loadController.setLayerSize(loadSort, groupDetailList.size());
        Message m = new Message();
        if (isClientLayer) {
            m.what = 4;
        } else if (isJiebaoBidPool) {
            m.what = 5;
        } else if (isCommonLayer) {
            m.what = 1;

            m.arg1 = 10003;
        }
        long delay = isJiebaoBidPool ? proTimeout : commonTimeout;
        if (!isMultiPriceOrder) {
            if (mainHandler != null) {
                // Before the new timer is sent, the earlier one of the same kind is removed (4 for
                // a P layer, 1 for the rest), so only the latest layer's timer fires.
                if (m.what == 4) {
                    mainHandler.removeMessages(4);
                } else {
                    mainHandler.removeMessages(1);
                }
                mainHandler.sendMessageDelayed(m, delay);
            }

        }
        // The shortest-layer timer restarts with every layer when waitTimeout is non-zero.
        if (waitTimeout != 0L) {
            if (mainHandler != null) {
                mainHandler.removeMessages(3);
                mainHandler.sendEmptyMessageDelayed(3, waitTimeout);
            }

        }

        boolean loadSuccNum = false;
        // A throw from one config is swallowed so that the rest of the layer still loads; the
        // result is true if any config started.
        for (int i = 0; i < groupDetailList.size(); i++) {
            try {
                if (loadSingleConfig(groupDetailList.get(i), groupDetailList.size())) {
                    loadSuccNum = true;
                }
            } catch (Throwable e) {
            }
        }

        return loadSuccNum;
    }


    /**
     * refresh configuration
     */
    public void refreshConfig() {
        // Copies the timeouts, bidding flags, layer count and floor from request info;
        // preloadEnabled is true when the preload mode is 0. Null request info leaves the earlier
        // values in place.
        if (requestInfo != null) {
            bidPrice = requestInfo.getBidPrice();
            waitTimeout = requestInfo.getWaitTimeout();
            commonTimeout = requestInfo.getCommonTimeout();
            cacheTimeout = requestInfo.getCacheTimeout();
            proTimeout = requestInfo.getProTimeout();
            clientBidding = requestInfo.getClientBidding();
            serverBidding = requestInfo.getServerBidding();
            preloadEnabled = requestInfo.getPreloadMode() == 0;
            layerCount = requestInfo.getLayerCount();

            bidFloor = requestInfo.getBidFloor();
        }
    }


    /**
     * called when client bidding results have all returned
     */
    public void tryFinishCallback() {
        // Acts only when every client or multi-price source has answered and the client-bidding
        // timer has not already closed the wait; that timer is then removed.
        if (loadController.getPendingBidCount() != 0 || clientBidSuccess.get()) {
            return;
        }

        mainHandler.removeMessages(5);

        // Nothing happens unless server bidding has succeeded. In price mode with the ordinary
        // pool at its maximum, success also needs the best price to be ready.
        if (isServerBidding() && isServerBidSuccess()) {
            if (isLoadQuotaReached()) {
                if (requestInfo != null && requestInfo.isPriceMode() && ordinaryAds.size() >= getMaxPoolSize()) {
                    if (rotationTracker.isBestPriceReady()) {
                        Logger2.e("PAGMediationSDK", TagUtils.tag(slotId)
                                + "price mode, best price CallBackForClientBidding ...Give a successful callback...");
                        onLoadSuccess();
                    }
                } else {
                    Logger2.d("PAGMediationSDK", TagUtils.tag(slotId)
                            + "severbidding advertisement successfully returned ... All clientBidding has returned results and did not reach its layer time ... The number of advertisements in the current advertising pool meets the requirements ... Return directly ... ");
                    onLoadSuccess();
                }
            }
            // When nothing timed out and every adn has finished, filtered ads also count as having
            // ads, and empty pools fail with code 20005.
            if (!loadController.isTimeout() && loadController.isAllLoaded()) {
                StringBuilder builder = new StringBuilder();
                CommonHelper.logTagged(slotId, "all ads have been loaded ...", "PAGMediationSDK", builder);

                boolean hasTTAdLoader =
                        (topLayerPool != null && topLayerPool.size() > 0) || (ordinaryAds != null && ordinaryAds.size() > 0) || (standbyAds != null && standbyAds.size() > 0) || (filteredAds != null && filteredAds.size() > 0);
                if (!hasTTAdLoader) {
                    markLoadFailed(new AdError(20005,
                            AdError.messageFor(20005)), null);
                } else {
                    Logger2.d("PAGMediationSDK",
                            TagUtils.tag(slotId) + "severbidding advertisement returns and reaches clientBidding, all the advertisements have returned results ... directly ...");
                    onLoadSuccess();
                }
            }
        }


    }

    /**
     * load failed: may retry with the bottom config, otherwise notifies the failure once
     *
     * @param error   Error
     * @param adnInfo info of the ad source
     */
    @Override
    public void markLoadFailed(AdError error, AdnInfo adnInfo) {
        // Codes 20005, 10013 and 10003 may claim the one-shot flag. If bottom loading is enabled
        // and the P pool holds fewer than targetAdCount ads, the bottom config is loaded as an
        // extra layer instead of failing.
        if (error != null) {
            int errorCode = error.code;
            if ((errorCode == 20005 || errorCode == 10013
                    || errorCode == 10003)
                    && failCallbackFlag.compareAndSet(false, true)) {
                if (requestInfo != null && requestInfo.isBottomEnabled() && requestInfo.getBottomConfig() != null
                        && topLayerPool.size() < targetAdCount) {
                    addCachedAd();
                    return;
                }
            }
        }

        // While the layer-0 bidding load is awaited, the failure is dropped; a later event has to
        // end the load.
        if (shouldWaitBidding()) {
            return;
        }

        if (error == null) {
            error = new AdError(20005, AdError.messageFor(20005));
        }

        // All timers are cleared before the state check, so even a dropped duplicate failure stops
        // pending messages.
        cancelTimeoutMessages();

        if (cancelled.get() || stopped.get()) {
            return;
        }
        // cancelled blocks every later success or failure for this load.
        cancelled.set(true);

        reportLoadFail(error);

        // Preload-V3 requests tell the cache listener on a worker; standard requests call
        // notifyLoadFail on the main thread.
        if (isPreLoadV3()) {
            notifyLoadFinished(false);
        } else {
            StringBuilder builder = new StringBuilder();
            CommonHelper.appendTagged(slotId, builder,
                    "Ad loading failed! to the external callback: invokeAdLoadFailCallbackOnMainUI...... error Code = ");
            Logger2.w("PAGMediationSDK",
                    builder.append(error.code).append(" error Message = ").append(error.message).toString());

            AdError finalError = error;
            ThreadManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    notifyLoadFail(finalError);
                }
            });
        }
    }

    /**
     * single ad loaded callback
     *
     * @param ads     results list
     * @param adnInfo info of the ad source
     */
    public void onSingleAdLoaded(List<AdContext> ads, AdnInfo adnInfo) {
    }


    /**
     * single ad load result callback
     */
    @Override
    public final void onBidLost(List<AdContext> ads, AdError error) {
        // Single-ad callbacks are sent only when request info enables them, and never in
        // preload-V3 mode. After destroy, results are replaced by error 41044 with no ads.
        if (this.requestInfo == null || !requestInfo.isSingleCallbackEnabled()) {
            return;
        }
        if (destroyed) {
            error = new AdError(41044, AdError.messageFor(41044));
            ads = null;
        }

        if (isPreLoadV3()) {
            return;
        }
        if (!ListUtils.isNullOrEmpty(ads)) {
            Logger2.w("PAGMediationSDK",
                    TagUtils.tag(slotId)
                            + "Single ad loaded! to the external callback: invokeSingleAdLoadCallbackUI......");

            for (AdContext ttAdContext : ads) {
                Logger2.e("PAGMediationSDK", TagUtils.tagWithType(slotId,
                        "fill") + "AdNetWorkName["
                        + ttAdContext.getAdnName() + "] AdUnitId["
                        + ttAdContext.getAdnSlotId() + "]  successful request (loadSort="
                        + ttAdContext.getLoadSort() + ",showSort=" + ttAdContext.getShowSort() + ")");
            }
        }

        if (error != null) {
            StringBuilder builder = new StringBuilder();
            CommonHelper.appendTagged(slotId, builder,
                    "Single ad failed to load! to the external callback: invokeSingleAdLoadCallbackUI...... errorCode:");
            Logger2.w("PAGMediationSDK",
                    builder.append(error.code).append("  errorMsg:").append(error.message).toString());
        }
        final List<AdContext> finalAds = ads;
        final AdError finalError = error;
        // The result is dispatched on the main thread with the final ads and error captured first,
        // so later changes to the locals cannot change what is delivered.
        ThreadManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                dispatchSingleAdResult(finalAds, finalError);
            }
        });
    }

    /**
     * get ad extra info
     *
     * @return Map extras
     */
    public Map<String, Object> getExtraInfo() {
        // Uses the current ad's extras when there is one, otherwise those of the best sorted
        // pooled ad, and otherwise an empty map.
        if (currentAd != null) {
            return currentAd.getExtraMap();
        }
        List<AdContext> adlist = getAllAdsSorted();
        if (adlist != null && adlist.size() != 0) {
            return adlist.get(0).getExtraMap();
        }
        return new HashMap<>();
    }

    /**
     * whether the result must wait for the layer 0 bidding load
     */
    public boolean shouldWaitBidding() {
        // Decides whether the final outcome must wait for a layer-0 load that competes with the
        // server bid. A true result makes onLoadSuccess and markLoadFailed return early. Only
        // server-bidding requests with bid results that need comparing take part, and loadState 1
        // keeps waiting until something sets it to 2.
        if (!this.isServerBidding() || !this.shouldCompareBidding() || bidResults == null
                || bidResults.size() == 0) {
            return false;
        }

        if (loadState == 2) {
            return false;
        } else if (loadState == 1) {
            return true;
        }

        // The first call sets loadState to 1. With fewer pooled ads than the pool limit, layer 0
        // is always loaded.
        int adPoolLimit = getMaxPoolSize();
        loadState = 1;
        int loadSize = topLayerPool.size();
        loadSize = loadSize + ordinaryAds.size();
        loadSize = loadSize + standbyAds.size();
        if (loadSize >= adPoolLimit) {
            List<AdContext> ads = getAllAdsSorted();
            if (ads.size() < adPoolLimit) {
                return loadLayerAt(0);
            } else {
                // Example: pool limit 3 with at least three ads sorted. The third ad is a non-P ad
                // at cpm 5.0, and a bid price of 6.0 is at least 5, so layer 0 is loaded. A price
                // of 4.0 sets loadState to 3, and the outcome goes ahead.
                AdContext lad = ads.get(adPoolLimit - 1);
                // load when the bid price is not below the last ad that would be returned
                if (!lad.isPLayer() && Double.parseDouble(bidResults.get(0).getPrice()) >= lad.getCpm()) {
                    return loadLayerAt(0);
                }
                loadState = 3;
                return false;
            }
        } else {
            return loadLayerAt(0);
        }
    }

    /**
     * waterfall loader reset point
     */
    public void resetState() {
        // Returns every shared flag, pool, timer and loadController to the start of a load;
        // failCallbackFlag, bestAd, loadFailed and loadState keep their values.
        loadingFlag.set(false);
        callbackSent.set(false);
        standbyAds.clear();
        ordinaryAds.clear();
        topLayerPool.clear();

        stopped.set(false);
        cancelled.set(false);
        finished.set(false);

        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (loadController != null) {
            loadController.reset();
        }
        if (bidInfo != null) {
            bidInfo.bidResponse = null;
        }
    }

    /**
     * fill the pools from the load cache; returns true on a hit
     */
    public boolean loadFromCache() {
        // Fills the pools from the load cache one item at a time through addLoadedAds, so each
        // item also fires a single-ad callback. A hit requires at least one pool to be non-empty
        // afterwards.
        StringBuilder builder = new StringBuilder();
        CommonHelper.appendTagged(slotId, builder, "mLoadSortList: ");
        Logger2.d("PAGMediationSDK", builder.append(levels).toString());
        String adType = requestInfo != null ? requestInfo.getWaterfallId() : null;
        if (AdLoadManager.getInstance().hasValidCache(slotId, config, adType)) {
            List<CachedAdItem> adList = AdLoadManager.getInstance().getCachedItems(slotId);
            if (adList != null && adList.size() > 0) {
                for (CachedAdItem adItem : adList) {
                    List<AdContext> ttList = new ArrayList<>();
                    ttList.add(adItem.ad);
                    addLoadedAds(ttList);
                }
                if (topLayerPool.size() > 0 || standbyAds.size() > 0 || ordinaryAds.size() > 0) {
                    Logger2.d("PAGMediationSDK", TagUtils.tag(slotId) + "--==-- hit cache!!! -----");
                    return true;
                }
            }
        }
        Logger2.d("PAGMediationSDK", TagUtils.tag(slotId) + "--==-- not hit cache!!! -----");
        return false;

    }

    /**
     * ad success callback
     */
    @Override
    public void onLoadSuccess() {
        // The first outcome to claim the flag can divert to the bottom config. Example:
        // targetAdCount 3 with one P-layer ad appends the bottom layer instead of finishing.
        if (failCallbackFlag.compareAndSet(false, true)) {
            if (requestInfo != null && requestInfo.isBottomEnabled() && requestInfo.getBottomConfig() != null
                    && topLayerPool.size() < targetAdCount) {
                addCachedAd();
                return;
            }
        }
        if (shouldWaitBidding()) {
            return;
        }

        cancelTimeoutMessages();


        if (stopped.get() || cancelled.get()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        CommonHelper.appendTagged(slotId, builder,
                " advertisement is successfully loaded! Return to the outside: InvokeadloadCallBackonMainui ........ P.Size:");
        Logger2.w("PAGMediationSDK",
                builder.append(topLayerPool.size()).append("   bidding.size:").append(standbyAds.size())
                        .append("   normal.size:").append(ordinaryAds.size()).append(" filter.size ").append(filteredAds.size())
                        .toString());
        // stopped is set before any reports, so concurrent timers and callbacks see the load as
        // finished.
        stopped.set(true);
        markCallbackSent();

        List<AdContext> reportAdList = null;
        // The win/loss report uses the top two sorted ads and runs for bidding requests in
        // preload-V3 bid mode 2, or in standard mode when not served from the load cache.
        if (isLoadComplete()
                || (isStandardMode() && !screenPocketShown)) {
            if (isServerBidding() || isClientBidding()) {
                reportAdList = getAllAdsSorted();
                AdContext wAd =
                        reportAdList.size() > 0 ? reportAdList.get(0) : null;
                AdContext lAd =
                        reportAdList.size() > 1 ? reportAdList.get(1) : null;
                AdStatsReporter.reportBidWinLoss(wAd, lAd, bidResults, config);
            }
        }

        if (isPreLoadV3()) {
            notifyLoadFinished(true);
        } else {
            // fullSize is the smaller of the pooled ad count and the pool limit: two ads with a
            // limit of 3 give 2.
            int maxSize = topLayerPool.size();
            maxSize = maxSize + ordinaryAds.size();
            maxSize = maxSize + standbyAds.size();
            int fullSize = getMaxPoolSize();
            if (maxSize < fullSize) {
                fullSize = topLayerPool.size();
                fullSize = fullSize + ordinaryAds.size();
                fullSize = fullSize + standbyAds.size();
            }
            ThreadManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    onLoadStart();
                }
            });

            List<AdContext> adlist = getAllAdsSorted();
            AdContext bestAdContext = null;
            if (adlist != null && !adlist.isEmpty()) {
                bestAdContext = adlist.get(0);
            }
            long now = SystemClock.elapsedRealtime();
            AdStatsReporter.reportWaterfallSuccess(config, bestAdContext,
                    now - requestStartTime,
                    countLoadableAds(),
                    indexOfLayer(currentLayer), 0,
                    requestInfo != null ? requestInfo.getWaterfallId() : null, fullSize, !isPreLoadV3());
            // After the success is posted, the cache-ready result is reported now or after the
            // cache timeout.
            scheduleCacheTimeout();
        }
    }

    /**
     * Returns the live map, so callers see later updates.
     */
    public ConcurrentHashMap<String, AdnLoadStat> getStatsMap() {
        return statsMap;
    }

    /**
     * shortest layer load time reached
     */
    public void onLayerTimeout() {
        // A full P pool succeeds at once; otherwise, while server bidding has not succeeded, this
        // timer does nothing, and a met quota with client bidding satisfied succeeds.
        Logger2.d("PAGMediationSDK", TagUtils.tag(slotId)
                + "exceeds the shortest loading time of the current layer ...");
        if (stopped.get() || cancelled.get()) {
            return;
        }

        if (isTopLayerFull()) {
            Logger2.d("PAGMediationSDK", TagUtils.tag(slotId)
                    + "Exceeded the shortest loading time of the current layer...There is a P-layer advertisement callback successfully sent out....");
            onLoadSuccess();
        }

        if (isServerBidding() && !isServerBidSuccess()) {
            Logger2.d("PAGMediationSDK", TagUtils.tag(slotId)
                    + "exceeds the shortest loading time of the current layer ..... There is currently a Serverbidding advertisement, the serverBidding request has not been launched or returned ...");
            return;
        }

        if (isLoadQuotaReached() && isClientBidSatisfied()) {
            Logger2.d("PAGMediationSDK", TagUtils.tag(slotId)
                    + "exceeds the shortest loading time of the current layer and meets the client bidding restriction.... There is an advertisement callback successfully sent out....");
            onLoadSuccess();
        }

    }
}
