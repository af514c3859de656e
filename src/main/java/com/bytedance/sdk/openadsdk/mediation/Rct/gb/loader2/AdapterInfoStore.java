/*
 * Keeps one process-wide store of mediation adapters keyed by network name, building each by
 * reflection on first request and caching it, so later calls share one instance. Registry adapters
 * take their class name from AdapterRegistry, custom ones from the init config's adapter entry.
 * The two caches are separate, so one name can map to two adapters. Info models are made on demand
 * for any non-empty name.
 */
package com.bytedance.sdk.openadsdk.mediation.Rct.gb.loader2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.Rct.init.SdkInitManager;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adn.AdapterRegistry;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdnAdapterInfoModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The new SDK init's adapters: one adapter object per network (a custom adapter, from the config's adapter class,
 * kept apart) and each network's init state.
 */
public class AdapterInfoStore {
    private static final AdapterInfoStore instance = new AdapterInfoStore();
    private final Map<String, AdnAdapterInfoModel> models = new ConcurrentHashMap<>();
    private final Map<String, PAGMAdapter> adapters = new ConcurrentHashMap<>();
    private final Map<String, PAGMAdapter> customAdapters = new ConcurrentHashMap<>();

    public static AdapterInfoStore getInstance() {
        return instance;
    }

    public AdnAdapterInfoModel getAdapterInfoModel(String adnName) {
        // A null or empty name gives null instead of a shared entry.
        if (TextUtils.isEmpty(adnName)) {
            return null;
        }
        AdnAdapterInfoModel model = models.get(adnName);
        if (model == null) {
            model = new AdnAdapterInfoModel(adnName);
            models.put(adnName, model);
        }
        return model;
    }

    /**
     * synchronized so concurrent first requests for one network create a single adapter.
     */
    public synchronized PAGMAdapter getAdapter(String adnName) {
        PAGMAdapter adapter = adapters.get(adnName);
        if (adapter == null) {
            adapter = create(AdapterRegistry.getAdapterClassName(adnName));
            // A failed creation isn't cached, so the next call tries again.
            if (adapter != null) {
                adapters.put(adnName, adapter);
            }
        }
        return adapter;
    }

    public synchronized PAGMAdapter getCustomAdapter(String adnName) {
        PAGMAdapter adapter = customAdapters.get(adnName);
        if (adapter == null) {
            // Reads the config each time no adapter is cached; a network missing from it gives
            // null.
            AdapterConfig config = SdkInitManager.getInstance().getConfig().getAdapter(adnName);
            adapter = create(config != null ? config.getAdapterClassName() : null);
            if (adapter != null) {
                customAdapters.put(adnName, adapter);
            }
        }
        return adapter;
    }

    private static PAGMAdapter create(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; a missing class, a failing constructor or a
            // class that isn't a PAGMAdapter all end in the catch and yield null.
            return (PAGMAdapter) Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
