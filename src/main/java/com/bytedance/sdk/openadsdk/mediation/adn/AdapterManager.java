/*
 * Creates, caches and hands out ad network adapters, and builds the Bundles and JSON those
 * adapters receive. Adapters are made by reflection, and each is kept per network name in one of
 * two caches: one for plain use and one for bidding use. buildAdRequestBundle,
 * buildPublisherBundle and toBundle turn stored JSON config and the per-request map into Bundles.
 * getBannerSizeInfo, getBiddingToken and the two version reports all go through getAdapter. Any of
 * these calls creates an adapter on first use.
 */
package com.bytedance.sdk.openadsdk.mediation.adn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdapter;
import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMErrorModel;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerSize;
import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerUtils;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbCallback;
import com.bytedance.sdk.openadsdk.mediation.adapter.rtb.PAGMRtbConfiguration;
import com.bytedance.sdk.openadsdk.mediation.gb.util.Logger2;
import com.bytedance.sdk.openadsdk.mediation.config.init.InitConfigManager;
import com.bytedance.sdk.openadsdk.mediation.error.AdError2;
import com.bytedance.sdk.openadsdk.mediation.common.AdListener2;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediation.config.AdConfigProvider;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdSlotConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdapterConfig;
import com.bytedance.sdk.openadsdk.mediation.adinfo2.AdnConfigHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterManager {
    public static String SUB_AD_TYPE_KEY = "tt_msdk_water_sub_ad_type";
    public static String CLIENT_REQ_ID_KEY = "tt_msdk_client_req_id";
    public static String AD_SLOT_INFO_KEY = "tt_msdk_adslot_info";
    public static String WATER_FALL_AB_TEST_KEY = "tt_msdk_water_fall_ab_test";
    public static String THEME_STATUS_KEY = "tt_msdk_theme_status";
    public static String WATER_ORIGIN_TYPE_KEY = "tt_msdk_water_orgin_type";

    /**
     * Eager singleton, so getInstance never returns null and both caches are shared by every
     * caller.
     */
    private static final AdapterManager INSTANCE = new AdapterManager();
    /**
     * Cache filled by getAdapter; a name whose creation failed has no entry, so the next call
     * tries again.
     */
    private Map<String, PAGMAdapter> adapters = new ConcurrentHashMap();
    /**
     * Separate cache for getRtbAdapter, so the same network name can have two distinct adapter
     * instances, one here and one in the map above.
     */
    private Map<String, PAGMAdapter> rtbAdapters = new ConcurrentHashMap();

    /**
     * A class name from the network's stored config wins only if it can be loaded; otherwise the
     * registry's class is used. An unknown name gives "" from the registry, and Class.forName("")
     * throws ClassNotFoundException to the caller. newInstance needs a public no-arg constructor.
     */
    private PAGMAdapter createAdapter(String adnName) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        boolean useCustomClass = false;
        String customClassName = "";
        AdapterConfig adnInfo = InitConfigManager.getInstance().getAdnInfo(adnName);
        if (adnInfo != null) {
            try {
                String className = adnInfo.getAdapterInfo().getAdapterClassName();
                if (!TextUtils.isEmpty(className)) {
                    // Loaded only to probe that the class exists; a ClassNotFoundException here is
                    // swallowed and leaves useCustomClass false, which selects the fallback.
                    Class.forName(className);
                    useCustomClass = true;
                    customClassName = className;
                }
            } catch (ClassNotFoundException unused) {
            }
        }
        return (PAGMAdapter) Class.forName(useCustomClass ? customClassName : AdapterRegistry.getAdapterClassName(adnName)).newInstance();
    }

    /**
     * Returns -1 unless the map holds an Integer under the key; for example, a Long 1L there also
     * gives -1.
     */
    public static int getMuteStatus(Map<String, Object> map) {
        Object obj;
        if (map != null && map.containsKey("key_mute_status") && (obj = map.get("key_mute_status")) != null && (obj instanceof Integer)) {
            return ((Integer) obj).intValue();
        }
        return -1;
    }

    /**
     * For type 1 only, the network's stored params are copied and the caller's params are laid
     * over them, so the caller wins on a shared key. For example, stored {"a":"1","b":"2"} with
     * params {"b":"3"} yields a=1 and b=3. Any other type uses params alone.
     */
    public static Bundle buildAdRequestBundle(int type, String adnName, JSONObject params, Map<String, Object> map) {
        JSONObject configParams;
        Iterator<String> keys;
        AdnConfigHolder configItem = InitConfigManager.getInstance().getConfigItem(adnName);
        JSONObject merged = null;
        if (configItem != null && type == 1) {
            configParams = configItem.getParams();
        } else {
            configParams = null;
        }
        if (configParams != null) {
            try {
                // Copied through a string round trip so the puts below change the copy, not the
                // stored config object.
                merged = new JSONObject(configParams.toString());
            } catch (JSONException ignored) {
            }
            if (params != null && merged != null) {
                keys = params.keys();
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        merged.put(key, params.opt(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
            params = merged;
        }
        Bundle bundle = toBundle(params);
        if (map != null) {
            // String.valueOf turns a missing key into the text "null", so these three keys are
            // always present once map is non-null.
            bundle.putString("mediation_link_id", String.valueOf(map.get("mediation_link_id")));
            bundle.putString("mediation_req_id", String.valueOf(map.get("mediation_req_id")));
            bundle.putString("mediation_prime_rit", String.valueOf(map.get("mediation_prime_rit")));
            try {
                // Both casts share one try: if the sub type is missing or not an Integer, the
                // waterfall id below is skipped too.
                bundle.putInt("sub_ad_type", ((Integer) map.get("tt_ad_sub_type")).intValue());
                bundle.putLong("mediation_waterfall_id", ((Long) map.get("mediation_waterfall_id")).longValue());
            } catch (Throwable ignored) {
            }
            bundle.putString("mediation_waterfall_version", String.valueOf(map.get("mediation_waterfall_version")));
            Object biddingParams = map.get("mediation_bottom_bidding_params");
            // Only a String value is copied; any other type leaves the key absent.
            if (biddingParams instanceof String) {
                bundle.putString("mediation_bottom_bidding_params", String.valueOf(biddingParams));
            }
            try {
                Object reqType = map.get("key_mediation_rit_req_type");
                if (reqType instanceof Integer) {
                    bundle.putInt("mediation_req_type", ((Integer) reqType).intValue());
                }
            } catch (Exception ignored) {
            }
        }
        // Written last, so it overrides an "adn_name" key coming from the JSON params.
        bundle.putString("adn_name", adnName);
        return bundle;
    }

    /**
     * Returns the sub-bundle stored under the adapter's class name, plus "scenario".
     * Bundle.getBundle hands back the stored object, so the put below also writes into the
     * caller's publisher bundle. A null map or any Throwable, such as a non-String scenario, gives
     * an empty Bundle.
     */
    public static Bundle buildPublisherBundle(@NonNull PAGMAdapter adapter, Map<String, Object> map) {
        try {
            if (map != null) {
                String scenario = (String) map.get("scenario");
                Bundle publisherBundle = (Bundle) map.get("publisher_bundle");
                Bundle result = new Bundle();
                if (publisherBundle != null) {
                    Bundle adapterBundle = publisherBundle.getBundle(adapter.getClass().getName());
                    if (adapterBundle != null) {
                        result = adapterBundle;
                    } else {
                        result = new Bundle();
                    }
                }
                result.putString("scenario", scenario);
                return result;
            }
            return new Bundle();
        } catch (Throwable unused) {
            return new Bundle();
        }
    }

    private Bundle buildSlotBundle(AdSlotConfig adSlotConfig, Map<String, Object> map) {
        // Slot id and ad type are put after the JSON keys, so they override same-named keys from
        // the ad network params.
        Bundle bundle = toBundle(adSlotConfig.getAdnParams());
        bundle.putString("adn_slot_id", adSlotConfig.getAdnSlotId());
        bundle.putInt("ad_type", adSlotConfig.getAdType());
        return bundle;
    }

    /**
     * Copies every top-level key as a String; getString turns a number such as 5 into "5". An
     * exception stops the loop and keeps the keys already copied.
     */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json != null) {
            try {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, json.getString(key));
                }
            } catch (Throwable unused) {
            }
        }
        return bundle;
    }

    private PAGMRtbConfiguration buildRtbConfiguration(Context context, @NonNull PAGMAdapter adapter, AdSlotConfig adSlotConfig, Map<String, Object> map) {
        return new PAGMRtbConfiguration(context, buildSlotBundle(adSlotConfig, map), buildPublisherBundle(adapter, map));
    }

    public static AdapterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Walks the registry's names; names whose adapter cannot be created are left out, not set to
     * null.
     */
    public JSONObject getAdapterVersions() {
        JSONObject json = new JSONObject();
        for (String adnName : AdapterRegistry.getAdnNames()) {
            PAGMAdapter adapter = getInstance().getAdapter(adnName);
            if (adapter != null) {
                try {
                    json.put(adnName, adapter.getAdapterVersion());
                } catch (JSONException unused) {
                }
            }
        }
        return json;
    }

    /**
     * Synchronized so two threads asking for the same name cannot create two instances. Failures
     * are logged and give null, without reporting.
     */
    public synchronized PAGMAdapter getAdapter(String adnName) {
        PAGMAdapter adapter;
        adapter = null;
        try {
            if (this.adapters.containsKey(adnName) && this.adapters.get(adnName) != null) {
                adapter = this.adapters.get(adnName);
            }
            if (adapter == null) {
                adapter = createAdapter(adnName);
                if (adapter != null) {
                    this.adapters.put(adnName, adapter);
                }
            }
        } catch (Throwable throwable) {
            Logger2.verbose("PAGMediationSDK", "Get adapter fail, errorMsg: " + throwable.getMessage());
        }
        return adapter;
    }

    /**
     * Always returns a one-element array. Its object stays empty when an argument is null, the
     * adapter is missing or anything throws. It holds -1/-1 when no supported size matches the
     * listener's width and height.
     */
    @NonNull
    public JSONArray getBannerSizeInfo(AdListener2 listener, Context context, AdSlotConfig adSlotConfig) {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        array.put(json);
        if (listener != null && context != null && adSlotConfig != null) {
            try {
                PAGMAdapter adapter = getAdapter(adSlotConfig.getAdnName());
                if (adapter != null) {
                    // Type 1 is passed, so the network's stored params are merged into the request
                    // bundle the size mapping reads.
                    PAGMBannerSize mappingSize = PAGMBannerUtils.mappingSize(buildAdRequestBundle(1, adSlotConfig.getAdnName(), adSlotConfig.getAdnParams(), null), new PAGMBannerSize(listener.getWidth(), listener.getHeight()), adapter.supportBannerSizeCollection(context));
                    if (mappingSize != null) {
                        json.put("width", mappingSize.getWidth());
                        json.put("height", mappingSize.getHeight());
                    } else {
                        json.put("width", -1);
                        json.put("height", -1);
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return array;
    }

    public void getBiddingToken(Context context, AdSlotConfig adSlotConfig, Map<String, Object> map, PAGMRtbCallback callback) {
        try {
            int coppaStatus = AdConfigProvider.getInstance().getCoppaStatus();
            // Only statuses -1, 0 and 1 are accepted; any other value fails with code 10004 before
            // an adapter is created.
            if (coppaStatus >= -1 && coppaStatus <= 1) {
                // Uses the plain cache, not the bidding one, so the token comes from the same
                // instance as getAdapter returns.
                PAGMAdapter adapter = getAdapter(adSlotConfig.getAdnName());
                if (adapter != null) {
                    adapter.getBiddingToken(buildRtbConfiguration(context, adapter, adSlotConfig, map), callback);
                    return;
                } else {
                    callback.onFailure(new PAGMErrorModel(70003, "get adn adapter fail"));
                    return;
                }
            }
            callback.onFailure(new PAGMErrorModel(10004, AdError2.getMessage(10004)));
        } catch (Throwable throwable) {
            callback.onFailure(new PAGMErrorModel(70003, "get bidding token crash: " + throwable));
        }
    }

    /**
     * Same lookup as getAdapter but on the bidding cache; on failure it also reports error 49013
     * for the network name.
     */
    public synchronized PAGMAdapter getRtbAdapter(String adnName) {
        PAGMAdapter adapter;
        adapter = null;
        try {
            if (this.rtbAdapters.containsKey(adnName) && this.rtbAdapters.get(adnName) != null) {
                adapter = this.rtbAdapters.get(adnName);
            }
            if (adapter == null) {
                adapter = createAdapter(adnName);
                if (adapter != null) {
                    this.rtbAdapters.put(adnName, adapter);
                }
            }
        } catch (Throwable throwable) {
            Logger2.verbose("PAGMediationSDK", "Get adapter fail, errorMsg: " + throwable.getMessage());
            AdStatsReporter.report(adnName, null, null, null, new AdError2(49013, "Get adapter fail, errorMsg: " + throwable.getMessage()));
        }
        return adapter;
    }

    /**
     * Like getAdapterVersions, but a Throwable from one adapter is logged and that name skipped,
     * and the loop goes on.
     */
    public JSONObject getSdkVersions() {
        JSONObject json = new JSONObject();
        for (String adnName : AdapterRegistry.getAdnNames()) {
            PAGMAdapter adapter = getInstance().getAdapter(adnName);
            if (adapter != null) {
                try {
                    json.put(adnName, adapter.getSDKVersionInfo());
                } catch (Throwable throwable) {
                    Logger2.warn("PAGMAdapterManager", throwable.getMessage());
                }
            }
        }
        return json;
    }
}
