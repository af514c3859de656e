/*
 * Holds waterfall configs for splash rits, keyed by rit id. They arrive either from
 * RitConfigManager through setSplashMap or by decrypting this class's own stored copy in
 * loadSplashConfig. An AtomicBoolean marks the stored copy as loaded once. Callbacks added before
 * then are queued and later run on worker threads; callbacks added afterwards run at once on the
 * caller's thread.
 */
package com.bytedance.sdk.openadsdk.mediation.config2;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.core.PreloadCallback;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.RitInfo;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.util.EncryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigManager {

    private static volatile SplashConfigManager instance;
    private Map<String, RitInfo> splashMap = new HashMap<>();
    /**
     * Set true at the end of loadSplashConfig whether or not anything was parsed, and never reset,
     * so every later loadSplashConfig call returns immediately.
     */
    private final AtomicBoolean parsed = new AtomicBoolean(false);
    private final List<PreloadCallback> pendingCallbacks = new ArrayList<>();

    private SplashConfigManager() {

    }

    public static SplashConfigManager getInstance() {
        if (instance == null) {
            synchronized (SplashConfigManager.class) {
                if (instance == null) {
                    instance = new SplashConfigManager();
                }
            }
        }
        return instance;
    }

    public WaterfallConfig getRitInfo(String rit) {
        if (TextUtils.isEmpty(rit)) return null;

        if (splashMap == null) return null;
        // After the first load this call does nothing, so an empty map stays empty until
        // setSplashMap fills it.
        if (splashMap.isEmpty()) {

            loadSplashConfig();

        }

        RitInfo info = splashMap.get(rit);
        if (info == null) return null;
        return info.getWaterfallConfig();
    }

    public void dispatchRitRequest(AdBidItem bidItem, AdRequest2 request) {

        // The request must be non-null; the only caller shown checks it before queuing.
        RitInfo info = splashMap.get(request.getRitId());
        if (info != null) {
            info.reportUserValue(bidItem, request.getRitId());
        }


    }


    public void addPendingCallback(PreloadCallback callback) {
        // The flag is read again under the lock because loadSplashConfig sets it before taking the
        // same lock to drain, so a callback is either run here or queued before the drain.
        if (parsed.get()) {
            callback.execute();
            return;
        }
        synchronized (pendingCallbacks) {
            if (parsed.get()) {
                callback.execute();
                return;
            }
            pendingCallbacks.add(callback);
        }


    }


    public void setSplashMap(Map<String, RitInfo> splashMap, JSONArray splashJson) {
        if (splashMap != null) {
            this.splashMap = splashMap;
            // splashJson must be non-null whenever splashMap is; an empty array replaces the map
            // but keeps the previous stored copy.
            if (splashJson.length() > 0) {
                // 保存
                String encrypt = EncryptUtils.encrypt(splashJson.toString(), EncryptUtils.getKey());
                if (encrypt == null) {
                    return;
                }
                if (TextUtils.isEmpty(encrypt)) {
                    return;
                }

                // The parsed flag is left alone, so pending callbacks are released only by
                // loadSplashConfig.
                SdkSettingsManager.getSplashSettings().put("splash_config", encrypt);

            }
        }
    }


    public void loadSplashConfig() {
        if (parsed.get()) return;

        String encrypt = SdkSettingsManager.getSplashSettings().get("splash_config");
        // Decryption is skipped when nothing is stored.
        String decrypt = TextUtils.isEmpty(encrypt) ? null : EncryptUtils.decrypt(encrypt, EncryptUtils.getKey());
        if (decrypt != null && !TextUtils.isEmpty(decrypt)) {
            try {
                JSONArray configs = new JSONArray(decrypt);
                Map<String, RitInfo> splashTemp = new HashMap<>();
                int length = configs.length();


                HashSet<String> ritIds = new HashSet<>();

                for (int n = 0; n < length; n++) {
                    // A non-object element throws, the map keeps its previous contents, and the
                    // flag below is still set.
                    JSONObject item = configs.getJSONObject(n);
                    String ritId = item.optString("rit_id");
                    ritIds.add(ritId);

                    WaterfallConfig waterfallConfig = WaterfallConfig.parse(item);
                    if (waterfallConfig == null) continue;
                    RitInfo info = splashTemp.get(waterfallConfig.getRitId());

                    if (info == null) {
                        info = new RitInfo(waterfallConfig.getRitId(), waterfallConfig.isUserValueEnable(), waterfallConfig.isDynamicWaterfall());
                    }

                    if (waterfallConfig.getUserValueId() != 0) {
                        info.addUserValueConfig(waterfallConfig);
                    } else {
                        info.setDefaultConfig(waterfallConfig);
                    }

                    splashTemp.put(waterfallConfig.getRitId(), info);
                }
                // As in RitConfigManager, prepare runs only after every entry has been grouped
                // under its rit.
                for (RitInfo ritInfo : splashTemp.values()) {
                    ritInfo.prepare();

                    WaterfallConfig config = ritInfo.getWaterfallConfig();
                    if (config == null) continue;

                    ConfigParser.processWaterfallConfig(config);
                }

                this.splashMap = splashTemp;
            } catch (JSONException e) {
                // ignore;
            }
        }

        // The flag is set before the lock is taken, which is the order addPendingCallback's second
        // check relies on.
        parsed.set(true);
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.isEmpty()) return;

            for (PreloadCallback preloadCallback : pendingCallbacks) {
                // Each callback gets its own task, so they may run in any order and after the list
                // has been cleared.
                ThreadManager.execute(new NamedRunnable("pamg_parsed") {
                    @Override
                    public void run() {
                        preloadCallback.execute();
                    }
                });

            }
            pendingCallbacks.clear();
        }

    }


}
