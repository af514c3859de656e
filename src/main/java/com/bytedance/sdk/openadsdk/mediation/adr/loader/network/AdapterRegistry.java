/*
 * Static name-to-adapter table filled by registerAdapters. Lookups are exact, case-sensitive
 * string matches, unlike AdnConfig's case-insensitive entry search.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adr.loader.NetworkAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterRegistry {

    private static final Map<String, NetworkAdapter> adapters = new ConcurrentHashMap<>();

    public static NetworkAdapter getAdapter(String name) {
        if (TextUtils.isEmpty(name)) return null;
        return adapters.get(name);
    }

    /**
     * Calling this again puts a fresh instance under each of the same four keys.
     */
    public static void registerAdapters() {
        Map<String, NetworkAdapter> map = AdapterRegistry.adapters;
        map.put("vungle", new VungleAdapter());
        map.put("line", new LineAdapter());
        map.put("admob", new AdMobReviewer());
        map.put("applovin", new AppLovinAdReviewer());
    }
}
