/*
 * Keeps one AdDbCache per ritId in a process-wide singleton and sends cache reads and extra-info
 * writes to it. A request reaches a store only when its WaterfallConfig is non-null, has isSbCache
 * on and has a non-empty ritId. getDbForConfig is the single gate for loadAds, saveAdExtra and
 * prepareDb, and it creates the store lazily on first use. When the gate yields null, loads return
 * an empty result and saves do nothing.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.config.model.AdNetworkInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.waterfall.AdDbCache;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * AdDbCache 管理器：按 ritId 维护独立的缓存库实例。
 */
public class AdCacheManager {

    /**
     * Keyed by ritId; entries are created on demand and never removed here, so each ritId keeps
     * one store for the life of the instance.
     */
    private final Map<String, AdDbCache> dbMap = new HashMap<>();

    private static volatile AdCacheManager instance;

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the map once without the lock, then again under the dbMap lock, so two callers racing
     * on the same new ritId end up with one shared AdDbCache.
     */
    private AdDbCache getOrCreateDb(String ritId) {
        AdDbCache db = dbMap.get(ritId);
        if (db == null) {
            synchronized (dbMap) {
                db = dbMap.get(ritId);
                if (db == null) {
                    db = new AdDbCache(ritId);
                    dbMap.put(ritId, db);
                }
            }
        }
        return db;
    }

    /**
     * 获取配置对应的缓存库实例（配置未开启或 ritId 为空时返回 null）
     */
    private AdDbCache getDbForConfig(WaterfallConfig config) {
        if (config == null || !config.isSbCache()) {
            return null;
        }
        String ritId = config.getRitId();
        if (TextUtils.isEmpty(ritId)) {
            return null;
        }
        return getOrCreateDb(ritId);
    }

    /**
     * 从缓存库中查询可复用的广告。
     *
     * @param config            广告配置（提供 ritId 与 sbCacheN）
     * @param candidateNetwork  当前请求的候选网络列表
     * @return first = 第一个匹配项；second = 全部匹配项
     */
    public Pair<AdNetworkInfo, ArrayList<AdNetworkInfo>> loadAds(
            WaterfallConfig config,
            ArrayList<AdNetworkInfo> candidateNetwork) {
        // A disabled config or empty ritId yields (null, empty list) rather than null, so callers
        // can read second without a null check.
        AdDbCache db = getDbForConfig(config);
        if (db == null) {
            return new Pair<>(null, new ArrayList<>());
        }
        ArrayList<AdNetworkInfo> reusable = db.queryAds(candidateNetwork, config.getSbCacheN());
        if (reusable.isEmpty()) {
            return new Pair<>(null, reusable);
        }
        return new Pair<>(reusable.get(0), reusable);
    }

    /**
     * 保存广告的 extra 信息
     */
    public void saveAdExtra(AdRequest2 request,
                            AdNetworkInfo adBase,
                            JSONObject extra) {
        if (request == null || adBase == null || extra == null) {
            return;
        }
        AdDbCache db = getDbForConfig(request.getWaterfallConfig());
        if (db == null) {
            return;
        }
        // Any Throwable from the store is swallowed, so a failed save never reaches the caller.
        try {
            db.saveExtra(adBase, extra.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * 预触发（首次访问）指定 config 对应的缓存库
     */
    public void prepareDb(WaterfallConfig config) {
        // Called only for its side effect: when the config passes the gate, the store for its
        // ritId is created now rather than on the first load or save.
        getDbForConfig(config);
    }
}
