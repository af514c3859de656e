/*
 * Pulls AdMob ad responses out of raw bodies passed to track and caches each one in the inherited
 * cache under its backend query id. When an ad is shown, showAd finds the cached response again
 * through the ad's response id. Bodies come in two shapes. A single ad JSON with ad_networks goes
 * to handleAdJson. A batched body with a responses array is split by handleResponses, which routes
 * each part either back to handleAdJson or, per ad config entry, to handleAdObject. render and
 * load both end in showAd, which reports the cached body and, when the gate allows, schedules a
 * capture tagged with the creative id found in that body. track must have seen the matching body
 * before the ad is shown, or showAd reports a failure.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.config.AdnGate;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AdMobReviewer extends AdReviewBase {

    public AdMobReviewer() {
    }

    /**
     * Parses a single ad JSON and, when the loader gate is open, drops any ad_html field inside
     * each ad_networks entry. It then caches the resulting body under backend_query_id. Bodies
     * without ad_type or backend_query_id are ignored.
     */
    private void handleAdJson(String body) {
        try {
            JSONObject json = JSON.build(body);
            String adType = JSON.getString(json, "ad_type");
            String queryId = JSON.getString(json, "backend_query_id");
            if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(queryId)) {
                return;
            }
            // Stripping runs in its own try, so a failure there still caches the unmodified body
            // instead of losing the response.
            try {
                if(AdnGate.isLoadable(getName())){
                    JSONArray ads = JSON.getJsonArray(json, "ad_networks");
                    if (ads != null && ads.length() > 0) {
                        boolean modified = false;
                        for (int i = 0; i < ads.length(); i++) {
                            JSONObject adObj = JSON.getJSONObject(ads, i);
                            JSONObject ad = JSON.getJsonObject(adObj, "ad");
                            if (ad != null && ad.has("ad_html")) {
                                ad.remove("ad_html");
                                modified = true;
                            }
                        }
                        // The body is reserialized only when something was removed; otherwise the
                        // caller's original text is stored as it came in.
                        if (modified && json != null) {
                            body = json.toString();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            AdResponse response = new AdResponse()
                    .setId(queryId)
                    .setBody(body);
            if (response == null || !response.isValid()) {
                return;
            }
            saveResponse(queryId, response);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each AdMob ad format exposes getResponseInfo on its own class with no shared type, so the
     * classes are tested one by one. Any other object yields null, which showAd reports as code
     * 22.
     */
    private ResponseInfo extractResponseInfo(Object ad) {
        if (ad instanceof AppOpenAd) {
            return ((AppOpenAd) ad).getResponseInfo();
        }
        if (ad instanceof InterstitialAd) {
            return ((InterstitialAd) ad).getResponseInfo();
        }
        if (ad instanceof NativeAd) {
            return ((NativeAd) ad).getResponseInfo();
        }
        if (ad instanceof RewardedAd) {
            return ((RewardedAd) ad).getResponseInfo();
        }
        if (ad instanceof RewardedInterstitialAd) {
            return ((RewardedInterstitialAd) ad).getResponseInfo();
        }
        if (ad instanceof BaseAdView) {
            return ((BaseAdView) ad).getResponseInfo();
        }
        return null;
    }

    /**
     * Reads debug_dialog of the first ad_networks entry as ampersand-separated key=value pairs. It
     * returns the value of the first key that, with plus signs removed and lowercased, starts with
     * creativeid. For "x=1&Creative+Id=42" the second item gives key "CreativeId", which matches,
     * so "42" is returned. Items without exactly one equals sign, such as "a=b=c", or with an
     * empty side are skipped. If nothing matches, the response id, the backend query id, is
     * returned.
     */
    private String extractCreativeId(AdResponse response) {
        JSONArray adNetworks = JSON.getJsonArray(JSON.build(response.body), "ad_networks");
        JSONObject network = JSON.getJSONObject(adNetworks, 0);
        JSONObject ad = JSON.getJsonObject(network, "ad");
        String debugDialog = JSON.getString(ad, "debug_dialog");
        Map<String, String> queryMap = new HashMap<>();
        String[] items = debugDialog.split("&");
        for (String item : items) {
            try {
                String[] kv = item.split("=");
                if (kv.length == 2) {
                    String key = kv[0];
                    String value = kv[1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        key = key.replace("+", "");
                        if (key.toLowerCase().startsWith("creativeid")) {
                            return value;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return response.id;
    }

    /**
     * Shared end point of render and load: it resolves the ad's response id and takes the cached
     * response under it. If the ad type is allowed, it reports the show and optionally captures
     * it. Codes 21, 22 and 23 mark a missing ad object, an empty response id and no valid cached
     * response. An ad type rejected by the config returns without any report.
     */
    private void showAd(Object ad, AdPayload payload, View parentView) {
        try {
            if (ad == null) {
                ReviewFailReporter.reportShowFail(getName(), 21, null, payload);
                return;
            }

            String eventId = null;
            ResponseInfo responseInfo = extractResponseInfo(ad);
            if (responseInfo != null) {
                eventId = responseInfo.getResponseId();
            }
            if (TextUtils.isEmpty(eventId)) {
                ReviewFailReporter.reportShowFail(getName(), 22, null, payload);
                return;
            }

            // The response id from the AdMob SDK is looked up as the backend_query_id that served
            // as the cache key when the body was tracked.
            AdResponse response = reviewManager.take(eventId);
            if (response == null || !response.isValid()) {
                ReviewFailReporter.reportShowFail(getName(), 23, null, payload);
                return;
            }

            AdTypeConfig cfg = AdnGate.getEntry(getName());
            if (cfg == null || !cfg.isAllowed(JSON.getInt(payload.json, "adtype"))) {
                return;
            }

            // The show is reported before the availability check, so the cached body is sent even
            // when the capture below is switched off.
            ReviewShowHelper.reportShow(response, payload);

            if (!AdnGate.isAvailable(getName())) {
                return;
            }

            String creativeId = extractCreativeId(response);
            Map<String, String> extraParams = ReviewShowHelper.buildParams(getName(), creativeId);
            ReviewShowHelper.captureAndShow(getName(), parentView, response, payload, extraParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles one entry from an ad_configs array, where the entry itself carries ad_type,
     * backend_query_id and a single ad object instead of an ad_networks list. When the loader gate
     * is open, ad_html is removed from that ad in place. The whole entry is then serialized and
     * cached under the query id.
     */
    private void handleAdObject(JSONObject responseObj) {
        try {
            String adType = JSON.getString(responseObj, "ad_type");
            String queryId = JSON.getString(responseObj, "backend_query_id");
            if (TextUtils.isEmpty(adType) || TextUtils.isEmpty(queryId)) {
                return;
            }
            try {
                if(AdnGate.isLoadable(getName())){
                    JSONObject adObj = JSON.getJsonObject(responseObj, "ad");
                    if (adObj != null && adObj.has("ad_html")) {
                        adObj.remove("ad_html");
                    }
                }
            } catch (Throwable ignored) {
            }

            AdResponse response = new AdResponse()
                    .setId(queryId)
                    .setBody(responseObj.toString());
            if (response == null || !response.isValid()) {
                return;
            }
            saveResponse(queryId, response);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Walks the responses array of a batched body. Each entry is first tried as
     * common.adResponseBody, a nested JSON string passed to handleAdJson. Only if that string is
     * empty or the read throws is the same entry read for ad_configs. Config members are passed to
     * handleAdObject when they have both ad and debug_dialog_string.
     */
    private void handleResponses(String body) {
        try {
            JSONObject responseObj = JSON.build(body);
            JSONArray responses = JSON.getJsonArray(responseObj, "responses");
            if (responses == null) {
                return;
            }
            int count = responses.length();
            for (int i = 0; i < count; i++) {
                JSONObject entry;
                try {
                    entry = JSON.getJSONObject(responses, i);
                    JSONObject common = JSON.getJsonObject(entry, "common");
                    String adBody = JSON.getString(common, "adResponseBody");
                    if (!TextUtils.isEmpty(adBody)) {
                        handleAdJson(adBody);
                        continue;
                    }
                } catch (Throwable ignored) {
                }

                // A separate try lets an entry with a malformed or empty common section still be
                // read through the ad_configs path.
                try {
                    JSONArray adConfigs = JSON.getJsonArray(JSON.getJSONObject(responses, i), "ad_configs");
                    if (adConfigs == null) {
                        continue;
                    }

                    int cfgCount = adConfigs.length();
                    for (int ci = 0; ci < cfgCount; ci++) {
                        // Each config is wrapped on its own so one bad entry does not stop the
                        // rest of the array.
                        try {
                            entry = JSON.getJSONObject(adConfigs, ci);
                            if (entry == null) {
                                continue;
                            }
                            if (!entry.has("ad")) {
                                continue;
                            }
                            if (!entry.has("debug_dialog_string")) {
                                continue;
                            }
                            handleAdObject(entry);
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String getName() {
        return "admob";
    }

    /**
     * Passes the view to showAd so a capture is taken from it; the ad object is expected in extras
     * under admob_ad.
     */
    @Override
    public void render(View parentView, AdPayload payload) {
        super.render(parentView, payload);

        if (payload == null) {
            return;
        }
        if (payload.extras == null || payload.extras.isEmpty()) {
            return;
        }
        if (payload.json == null || payload.json.length() == 0) {
            return;
        }

        showAd(payload.extras.get("admob_ad"), payload, parentView);
    }

    /**
     * Same as render but with no view, so a scheduled capture falls back to the host activity.
     */
    @Override
    public void load(AdPayload payload) {
        super.load(payload);

        if (payload == null) {
            return;
        }
        if (payload.extras == null || payload.extras.isEmpty()) {
            return;
        }
        if (payload.json == null || payload.json.length() == 0) {
            return;
        }

        showAd(payload.extras.get("admob_ad"), payload, null);
    }

    /**
     * Cheap substring checks pick a parser before any JSON is built. The batched form is tested
     * first and returns, so such a body never also goes through handleAdJson directly.
     */
    @Override
    public void track(String body) {
        super.track(body);

        if (TextUtils.isEmpty(body)) {
            return;
        }

        if (body.contains("[")
                && body.contains("\"responses\"")
                && body.contains("\"common\"")) {
            handleResponses(body);
            return;
        }

        if (body.contains("{")
                && body.contains("\"ad_type\"")
                && body.contains("\"ad_networks\"")
                && body.contains("\"backend_query_id\"")) {
            handleAdJson(body);
        }
    }
}
