/*
 * Turns a JSON array of waterfall configs into RitInfo objects grouped by rit id, keeps them in
 * memory, and persists the raw array encrypted. Each parse also writes the set of rit ids to
 * SharedPreferences and MediationManager. It hands entries with rit type 3 to SplashConfigManager,
 * which is consulted first on lookup. A lookup that misses reloads from storage. User-value
 * reports run on a background thread and are routed to the splash manager or this map by ad type.
 */
package com.bytedance.sdk.openadsdk.mediation.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.mediation.core.MediationManager;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;
import com.bytedance.sdk.openadsdk.mediation.settings.SdkSettingsManager;
import com.bytedance.sdk.openadsdk.mediation.gb.util.ThreadManager;
import com.bytedance.sdk.openadsdk.mediation.Rct.init.ConfigParser;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.RitInfo;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.WaterfallConfig;
import com.bytedance.sdk.openadsdk.mediation.strategy.AdStrategy;
import com.bytedance.sdk.openadsdk.mediation.util.EncryptUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RitConfigManager {
    private static volatile RitConfigManager instance;

    private RitConfigManager() {
    }

    public static RitConfigManager getInstance() {
        if (instance == null) {
            synchronized (RitConfigManager.class) {
                if (instance == null) {
                    instance = new RitConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * Swapped for a new map at the end of each successful parse rather than changed in place.
     */
    private Map<String, RitInfo> ritMap = new HashMap<>();
    private  AdStrategy configStore = SdkSettingsManager.getRitSettings();

    private void parseRits(JSONArray configs) {
        if (configs == null) return;

        Map<String, RitInfo> ritInfos = new HashMap<>();
        int count = configs.length();

        try {
            Map<String, RitInfo> ritInfoMap = new HashMap<>();
            JSONArray ritfull = new JSONArray();
            // Collects each entry's rit_id string, even for entries that WaterfallConfig.parse
            // rejects; a missing rit_id adds the empty string.
            HashSet<String> ritIds = new HashSet<>();
            for (int n = 0; n < count; n++) {
                // A non-object element throws and jumps to the catch, abandoning the whole parse,
                // so ritMap, the stored id list and the splash map stay as before.
                JSONObject data = configs.getJSONObject(n);

                String ritId = data.optString("rit_id");
                ritIds.add(ritId);

                WaterfallConfig config = WaterfallConfig.parse(data);
                if (config == null) continue;

                // Entries sharing a rit id merge into one RitInfo; for example, three entries for
                // rit "A" with user value ids 0, 5 and 7 give one default config and two
                // user-value configs.
                RitInfo info = ritInfos.get(config.getRitId());

                if (info == null) {
                    info = new RitInfo(config.getRitId(), config.isUserValueEnable(), config.isDynamicWaterfall());
                }

                if (config.getUserValueId() != 0) {
                    info.addUserValueConfig(config);
                } else {
                    info.setDefaultConfig(config);
                }

                ritInfos.put(config.getRitId(), info);
                // splash rits are also kept by SplashConfigManager
                if(config.getRitType()==3){
                    ritInfoMap.put(config.getRitId(), info);
                    ritfull.put(data);
                }


            }

            for (RitInfo ritInfo : ritInfos.values()) {
                // prepare runs only after all entries are grouped, so each RitInfo has seen every
                // config for its rit before a waterfall config is read from it.
                ritInfo.prepare();

                WaterfallConfig config = ritInfo.getWaterfallConfig();
                if (config == null) continue;

                ConfigParser.processWaterfallConfig(config);
            }

            JSONArray array = new JSONArray();
            for (String ritId : ritIds) {
                array.put(ritId);
            }
            try {
                // Failures while writing the id list are swallowed and do not stop the map updates
                // below.
                SharedPreferences sp = AdManagerFactory.getContext().getSharedPreferences("tt_mediation_rits", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("rits",array.toString());
                editor.apply();
                MediationManager.setRits(array);
            } catch (Throwable e) {

            }

            ritMap = ritInfos;
            // This is called even with no splash entries, which replaces the splash map with an
            // empty one and leaves its stored copy untouched.
            SplashConfigManager.getInstance().setSplashMap(ritInfoMap,ritfull);
        } catch (JSONException e) {
           //ignore
        }
    }

    public WaterfallConfig getRitInfo(String ritId) {

        // For a rit held in both managers, the splash copy wins.
        WaterfallConfig splashRit = SplashConfigManager.getInstance().getRitInfo(ritId);
        if (splashRit != null) {
            return splashRit;
        } else {
            if (TextUtils.isEmpty(ritId)) return null;
            // A miss reloads and reparses the full stored array on every call, which also resets
            // the splash map through setSplashMap.
            if (ritMap.get(ritId) == null) {
                loadRits();
            }
            RitInfo info = ritMap.get(ritId);
            if (info == null) return null;
            return info.getWaterfallConfig();
        }



    }

    public void dispatchRitRequest(final AdBidItem bidItem, final AdRequest2 request) {
        if (bidItem == null) return;
        if (request == null) return;

        ThreadManager.execute(new NamedRunnable("pagm_user_value") {
            @Override
            public void run() {
                // Ad type 3 goes to the splash manager; other types read ritMap when the task
                // runs, not when it was queued.
                if (request.getAdType() == 3) {
                    SplashConfigManager.getInstance().dispatchRitRequest(bidItem, request);
                } else {
                    RitInfo ritInfo = ritMap.get(request.getRitId());
                    if (ritInfo != null) {
                        ritInfo.reportUserValue(bidItem, request.getRitId());
                    }
                }
            }
        });
    }


    public void saveRits(JSONArray configs) {
        // 解析
        parseRits(configs);

        // An empty array is never stored, so loadRits on a later start restores the last non-empty
        // array.
        if (configs != null && configs.length() > 0) {
            // 保存
            String encrypt = EncryptUtils.encrypt(configs.toString(),EncryptUtils.getKey());
            if (encrypt == null || TextUtils.isEmpty(encrypt)) {
                return;
            }

            configStore.put("rit_config",encrypt);
        }
    }


    public void loadRits() {
        String encrypt =  configStore.get("rit_config");
        String decrypt = EncryptUtils.decrypt(encrypt,EncryptUtils.getKey());
        // A missing or undecryptable value leaves every map unchanged.
        if (decrypt == null || TextUtils.isEmpty(decrypt)) {
            return;
        }

        try {
            JSONArray data = new JSONArray(decrypt);
            parseRits(data);
        } catch (JSONException e) {
           // ignore
        }
    }

}
