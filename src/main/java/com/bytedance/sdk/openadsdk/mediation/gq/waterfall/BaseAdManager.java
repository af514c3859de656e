/*
 * Picks one ready ad for a slot, shows it, and then records the show and may restart loading.
 * showAd returns early when the manager is paused or cancelled. Otherwise it checks for a weak
 * network and tries showCachedAd over the configured slot list, which matches sorted ads by adn
 * slot id and falls back to the cache store. If that shows nothing, showAd walks the sorted ads
 * directly. displayAd does the real work on the UI thread: it sets currentAd, wires the callback
 * holder into the rewarded or interstitial ad, shows it and sets paused, so later showAd calls
 * only report and return. loadNextAd and preloadDuringShow read currentAd, so they expect
 * displayAd to have run first.
 */
package com.bytedance.sdk.openadsdk.mediation.gq.waterfall;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.ad.AdTypeUtil;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.interstitial.PAGMInterstitialAdCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAd;
import com.bytedance.sdk.openadsdk.mediation.adapter.reward.PAGMRewardAdCallback;
import com.bytedance.sdk.openadsdk.mediation.common.util.MediationLogger;
import com.bytedance.sdk.openadsdk.mediation.gb.util.TagUtils;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.core.base.AbstractAdManager;
import com.bytedance.sdk.openadsdk.mediation.core.base.AdShowHandler;
import com.bytedance.sdk.openadsdk.mediation.core.cache.loader.AdLoadManager;
import com.bytedance.sdk.openadsdk.mediation.core.cache.loader.CachedAdItem;
import com.bytedance.sdk.openadsdk.mediation.core.cache.store.AdCacheManager;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfig;
import com.bytedance.sdk.openadsdk.mediation.core.tracking.AdShowReporter;
import com.bytedance.sdk.openadsdk.mediation.core.tracking.AdShowTracker;
import com.bytedance.sdk.openadsdk.mediation.helper.AdReadyChecker;
import com.bytedance.sdk.openadsdk.mediation.helper.NetworkTypeChecker;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdStatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdManager extends AbstractAdManager {
    /**
     * Only read and written through getWeakNetwork and setWeakNetwork here; isWeakNetworkCondition
     * reads the factory manager's isWeakNetwork instead of this field.
     */
    protected boolean weakNetwork = false;

    public BaseAdManager(Context context, String str) {
        super(context, str);
    }

    /**
     * The whole show sequence is posted to the UI thread, so the caller returns before the ad is
     * shown, and a null ad makes the posted task do nothing.
     */
    public void displayAd(final AdContext ad, final Activity activity, final Map<String, Object> params) {
        ThreadManager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdContext adContext = ad;
                if (adContext != null) {
                    // currentAd is set before anything else, because loadNextAd, preloadDuringShow
                    // and the weak-network fallbacks later test or read it.
                    currentAd = adContext;
                    adContext.setShowing(true);
                    currentAd.updateStatus(adListener, true, true, false);
                    // The slot config is copied onto the ad only when it is cacheable and the
                    // cache store still holds its adn slot id for this slot and bid status.
                    if (currentAd.isCacheable() && AdCacheManager.getInstance().contains(slotId, currentAd.getAdnSlotId(), getBidStatus())) {
                        copyConfigToAd(currentAd, currentAd.getAdnSlotId());
                    }
                    MediationLogger.verbose("PAGMediationSDK", TagUtils.buildActionTag(slotId, "show") + "Displayed advertising type:" + AdTypeUtil.getTypeName(currentAd.getAdType()) + ", slotid:" + currentAd.getAdnSlotId() + ", slottype:" + currentAd.getSlotType() + ", isready ():" + currentAd.isReady(slotId) + ", Whether it is a cache advertisement:" + currentAd.isCached());
                    // 7: rewarded ad, 8: interstitial ad
                    int adFormat = currentAd.getAdFormat();
                    // The casts and callback wiring run before the try, so only failures from
                    // reading the scenario or from showAd itself are caught and logged. Any format
                    // other than 7 or 8 skips both branches but is still recorded and reported
                    // below.
                    if (adFormat == 7) {
                        PAGMRewardAd rewardAd = (PAGMRewardAd) currentAd.getAd();
                        PAGMRewardAdCallback rewardCallback = (PAGMRewardAdCallback) adConfigHolder;
                        rewardAd.pagmRewardAdCallback = rewardCallback;
                        try {
                            Map map = params;
                            if (map != null) {
                                // The value under "scenario" is cast to String, so a value of
                                // another type throws inside the try and is logged.
                                currentAd.setScenario((String) map.get("scenario"));
                            }
                            ((PAGMRewardAd) currentAd.getAd()).showAd(activity, params);
                        } catch (Throwable e) {
                            MediationLogger.error("PAGMediationSDK", "showRewardAd() failed, ", e.getMessage());
                        }
                    } else if (adFormat == 8) {
                        PAGMInterstitialAd interstitialAd = (PAGMInterstitialAd) currentAd.getAd();
                        PAGMInterstitialAdCallback interstitialCallback = (PAGMInterstitialAdCallback) adConfigHolder;
                        interstitialAd.pagmInterstitialAdCallback = interstitialCallback;
                        try {
                            Map map2 = params;
                            if (map2 != null) {
                                currentAd.setScenario((String) map2.get("scenario"));
                            }
                            ((PAGMInterstitialAd) currentAd.getAd()).showAd(activity, params);
                        } catch (Throwable e) {
                            MediationLogger.error("PAGMediationSDK", "showInterstitialAd() failed, ", e.getMessage());
                        }
                    }
                    // Runs for every format, even when the show call above threw, so a failed show
                    // is still counted as shown.
                    AdShowTracker.getInstance().record(slotId + "");
                    AdShowReporter.getInstance().reportShow(slotId, currentAd.getAdnSlotId());
                    // Setting paused makes any later showAd call report a null result and return
                    // without showing.
                    paused = true;
                    if (currentAd != null) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(currentAd);
                        // reportWinners gets a one-element list holding only the shown ad.
                        reportWinners(arrayList);
                    }
                    AdStatsReporter.reportShowResult(currentAd, adListener, false);
                    AdShowHandler.onAdShown(currentAd);
                    // Loading resumes only for rewarded (7) or interstitial (8) ads, and only when
                    // the load manager reports state 3 for this slot and bid status.
                    if (AdLoadManager.getInstance().getLoadState(slotId, getBidStatus()) == 3 && (adFormat == 7 || adFormat == 8)) {
                        AdLoadManager.getInstance().resumeLoad(appContext, slotId, getBidStatus());
                    }
                }
            }
        });
    }

    /**
     * True only when the factory manager has weak-network handling on and the device is on 2G or
     * 3G; for example, the flag set while on 4G gives false.
     */
    private boolean isWeakNetworkCondition() {
        boolean is2G = NetworkTypeChecker.is2G(AdManagerFactory.getContext());
        boolean is3G = NetworkTypeChecker.is3G(AdManagerFactory.getContext());
        MediationLogger.debug("PAGMediationSDK", TagUtils.buildTag(slotId) + "Whether the setting is executed on a weak network: " + AdManagerFactory.getAdManager().isWeakNetwork() + ", the current network environment: 2G-type=" + is2G + ",3G-type=" + is3G);
        return AdManagerFactory.getAdManager().isWeakNetwork() && (is2G || is3G);
    }

    /**
     * Walks configs in list order and returns true on the first ready, unexpired ad it displays.
     * For each config it tries the sorted ad with the same adn slot id, then the first entry of
     * the cache store's list when the config supports cache, the store holds it and getCacheCount
     * returns 3. On a weak network only ads with isCached true are tried in this first pass.
     */
    private boolean showCachedAd(List<AdSlotConfig> list, List<AdContext> ads, boolean weak, Activity activity, Map<String, Object> map) {
        HashMap<String, AdContext> adMap = toAdMap(ads);
        for (AdSlotConfig adSlotConfig : list) {
            if (adSlotConfig != null) {
                String adnSlotId = adSlotConfig.getAdnSlotId();
                AdContext adContext = adMap.get(adnSlotId);
                if (adContext != null) {
                    if (weak) {
                        if (adContext.isCached()) {
                            MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext.getAdnSlotId()) + "Advertisements that have been cached under weak network conditions, adType:" + AdTypeUtil.getTypeName(adContext.getAdType()) + ",isReady()：" + adContext.isReady(slotId));
                            if (adContext.isReady(slotId) && !adContext.isExpired()) {
                                displayAd(adContext, activity, map);
                                return true;
                            }
                            // A cached ad that is not ready or has expired gets its status
                            // reported; on a weak network, non-cached ads are skipped with no
                            // report.
                            reportAdStatus(adContext);
                        }
                    } else if (adContext.isReady(slotId) && !adContext.isExpired()) {
                        displayAd(adContext, activity, map);
                        return true;
                    } else {
                        reportAdStatus(adContext);
                    }
                }
                if (adSlotConfig.supportsCache() && AdCacheManager.getInstance().contains(slotId, adnSlotId, getBidStatus()) && AdCacheManager.getInstance().getCacheCount(adnSlotId, adListener, false) == 3) {
                    List<CachedAdItem> cachedAds = AdCacheManager.getInstance().getCachedAds(adnSlotId, adListener);
                    if (cachedAds != null && cachedAds.size() > 0) {
                        AdContext adContext2 = cachedAds.get(0).ad;
                        if (adContext2 != null) {
                            if (weak) {
                                if (adContext2.isCached()) {
                                    MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext2.getAdnSlotId()) + "Advertisements that have been cached under weak network conditions, adType:" + AdTypeUtil.getTypeName(adContext2.getAdType()) + ",isReady()：" + adContext2.isReady(slotId));
                                    if (adContext2.isReady(slotId) && !adContext2.isExpired()) {
                                        // Only ads taken from the cache store get ranks assigned
                                        // before display; ads from the sorted list keep theirs.
                                        assignAdRanks(adContext2);
                                        displayAd(adContext2, activity, map);
                                        return true;
                                    }
                                    reportAdStatus(adContext2);
                                }
                            } else if (adContext2.isReady(slotId) && !adContext2.isExpired()) {
                                assignAdRanks(adContext2);
                                displayAd(adContext2, activity, map);
                                return true;
                            } else {
                                reportAdStatus(adContext2);
                            }
                        }
                    }
                }
            }
        }
        // On a weak network with nothing cached, fall back to priority order
        if (weak && currentAd == null) {
            // This second pass ignores isCached and shows the first ready, unexpired ad in
            // priority order. It runs only while currentAd is null, that is, before this manager
            // has displayed any ad.
            for (AdSlotConfig adSlotConfig2 : list) {
                if (adSlotConfig2 != null) {
                    String adnSlotId = adSlotConfig2.getAdnSlotId();
                    AdContext adContext3 = adMap.get(adnSlotId);
                    if (adContext3 != null && adContext3.isReady(slotId) && !adContext3.isExpired()) {
                        MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext3.getAdnSlotId()) + "There is no good advertisement in the case of weak networks, so directly displayed according to the priority, advertising type:" + AdTypeUtil.getTypeName(adContext3.getAdType()) + ", isReady ():" + adContext3.isReady(slotId));
                        displayAd(adContext3, activity, map);
                        return true;
                    }
                    // reportAdStatus ignores null, so a config with no matching sorted ad is
                    // passed through harmlessly.
                    reportAdStatus(adContext3);
                    if (adSlotConfig2.supportsCache() && AdCacheManager.getInstance().contains(slotId, adnSlotId, getBidStatus()) && AdCacheManager.getInstance().getCacheCount(adnSlotId, adListener, false) == 3) {
                        List<CachedAdItem> cachedAds2 = AdCacheManager.getInstance().getCachedAds(adnSlotId, adListener);
                        if (cachedAds2 != null && cachedAds2.size() > 0) {
                            AdContext adContext4 = cachedAds2.get(0).ad;
                            if (adContext4 != null && adContext4.isReady(slotId) && !adContext4.isExpired()) {
                                MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext4.getAdnSlotId()) + "There is no good advertisement in the case of weak networks, so according to the priority display, the advertisement type:" + AdTypeUtil.getTypeName(adContext4.getAdType()) + ", isReady ():" + adContext4.isReady(slotId));
                                assignAdRanks(adContext4);
                                displayAd(adContext4, activity, map);
                                return true;
                            }
                            reportAdStatus(adContext4);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reports the ad as not shown (false), unlike displayAd's true, together with its current
     * ready and expired state; null is ignored.
     */
    private void reportAdStatus(AdContext adContext) {
        if (adContext != null) {
            adContext.updateStatus(adListener, false, adContext.isReady(slotId), adContext.isExpired());
        }
    }

    public void cancelPreload() {
        AdLoadManager.getInstance().cancelPreload(appContext, slotId, getBidStatus());
    }

    /**
     * If collecting configs throws, the list stays null and the request id stays null when
     * requestInfo is unset; AdReadyChecker decides from the pools, the paused and cancelled flags
     * and these values.
     */
    public boolean checkAdAvailable() {
        AdnConfig adnConfig;
        List<AdSlotConfig> list = null;
        try {
            list = collectAdConfigs();
        } catch (Throwable e) {
        }
        String str = null;
        if (requestInfo != null) {
            adnConfig = requestInfo;
            str = adnConfig.getRequestId();
        }
        return AdReadyChecker.isReady(topLayerPool, standbyAds, ordinaryAds, adListener, paused, cancelled, slotId, getBidStatus(), list, str);
    }

    public boolean getWeakNetwork() {
        return this.weakNetwork;
    }

    /**
     * Expects currentAd to be set, since it reads currentAd without a null check. reload is true
     * when the format is not 10, 8 or 7, when preload is off, when the ad is not cached, or when
     * the load state is 0. For example, a cached rewarded ad (7) with preload on and load state 2
     * gives false.
     */
    public void loadNextAd() {
        boolean reload = currentAd.getAdFormat() != 10 && currentAd.getAdFormat() != 8 && currentAd.getAdFormat() != 7 || !currentAd.isPreloadEnabled() || !currentAd.isCached()
                || AdLoadManager.getInstance().getLoadState(slotId, getBidStatus()) == 0;
        // Cache loading is asked for only when the current ad is cacheable and the store still
        // holds its adn slot id for this slot and bid status.
        if (currentAd.isCacheable() && AdCacheManager.getInstance().contains(slotId, currentAd.getAdnSlotId(), getBidStatus())) {
            AdCacheManager.getInstance().loadCache(currentAd.getAdnSlotId(), adListener, extras, reload, requestHolder, bidInfo, appContext, waterfallRules);
        }
    }

    /**
     * Runs on the UI thread and starts a preload only when the given ad has preload enabled, is
     * cached, and currentAd is not loading; it reads currentAd, so currentAd must be set.
     */
    public void preloadDuringShow(final AdContext adContext) {
        ThreadManager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdContext adContext2 = adContext;
                if (adContext2 != null && adContext2.isPreloadEnabled() && adContext.isCached() && !currentAd.isLoading()) {
                    MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext.getAdnSlotId()) + "triggered preloading during show【" + adContext.getAdKey() + "】, loadSort: " + adContext.getLoadSort() + ", showSort: " + adContext.getShowSort());
                    AdLoadManager.getInstance().startPreload(appContext, slotId, getBidStatus());
                }
            }
        });
    }

    public void setWeakNetwork(boolean weakNetwork) {
        this.weakNetwork = weakNetwork;
    }

    /**
     * showCallback is called only when nothing is displayed, whether because the manager is paused
     * or cancelled or because no ad qualifies. A successful display returns without calling it.
     */
    public void showAd(Activity activity, Map<String, Object> map, ShowCallback showCallback) {
        AdnConfig adnConfig;
        String str = null;
        if (requestInfo != null) {
            adnConfig = requestInfo;
            str = adnConfig.getRequestId();
        }
        // A failure while setting the scenario is logged and does not stop the show.
        if (map != null && adListener != null) {
            try {
                adListener.setScenarioId((String) map.get("scenario"));
            } catch (Throwable e) {
                MediationLogger.warn("TTAdHeaderBidingManager", "setScenarioId error:" + e.getMessage());
            }
        }
        // The request is reported before the paused and cancelled check, so every call counts as a
        // request, including the ones that return early.
        AdStatsReporter.reportRequest(adListener, str);
        // After a display has set paused, or once cancelled is set, every call ends here with a
        // null result.
        if (this.paused || this.cancelled.get()) {
            AdStatsReporter.reportResult(null, adListener);
            if (showCallback != null) {
                showCallback.onShowFinished();
                return;
            }
            return;
        }
        boolean isWeakNetworkCondition = isWeakNetworkCondition();
        List<AdContext> allAdsSorted = getAllAdsSorted();
        List<AdSlotConfig> list = null;
        try {
            list = collectAdConfigs();
        } catch (Throwable e) {
        }
        // The direct walk over sorted ads runs when the config list is missing or empty, or when
        // showCachedAd displayed nothing; if showCachedAd displayed an ad, the method ends with no
        // further reporting.
        if (list == null || list.size() <= 0 || !showCachedAd(list, allAdsSorted, isWeakNetworkCondition, activity, map)) {
            if (allAdsSorted != null && allAdsSorted.size() > 0) {
                for (AdContext adContext : allAdsSorted) {
                    if (adContext != null) {
                        // On a weak network the first pass skips ads that are not cached.
                        if (isWeakNetworkCondition) {
                            if (!adContext.isCached()) {
                                continue;
                            }
                            MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext.getAdnSlotId()) + "In the case of weak networks, it has cached a good advertisement, advertising type:" + AdTypeUtil.getTypeName(adContext.getAdType()) + ", isReady ():" + adContext.isReady(slotId));
                        }
                        if (adContext.isReady(slotId) && !adContext.isExpired()) {
                            displayAd(adContext, activity, map);
                            return;
                        }
                        reportAdStatus(adContext);
                    }
                }
                // Same priority-order fallback as in showCachedAd, over the sorted ads, and only
                // while no ad has yet been displayed by this manager.
                if (isWeakNetworkCondition && currentAd == null) {
                    for (AdContext adContext2 : allAdsSorted) {
                        if (adContext2 != null && adContext2.isReady(slotId) && !adContext2.isExpired()) {
                            MediationLogger.verbose("PAGMediationSDK", TagUtils.buildTagPair(slotId, adContext2.getAdnSlotId()) + "There is no good advertisement in the case of weak networks, so directly displayed according to the priority, advertising type:" + AdTypeUtil.getTypeName(adContext2.getAdType()) + ", isReady ():" + adContext2.isReady(slotId));
                            displayAd(adContext2, activity, map);
                            return;
                        }
                        reportAdStatus(adContext2);
                    }
                }
            }
            // Reached only when nothing was displayed; the sorted list may be null or empty here.
            AdStatsReporter.reportResult(allAdsSorted, adListener);
            if (showCallback != null) {
                showCallback.onShowFinished();
            }
        }
    }

    public interface ShowCallback {
        void onShowFinished();
    }
}
