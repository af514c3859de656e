/*
 * Adapter for the five_corp ad SDK, registered as "line". track looks for a JSON object with a
 * "lad" array and saves each element's JSON under the "ots" string found in its "ad" object. When
 * load or render later gets the SDK's ad object in extras under "raw_adn_ad_obj", handleAd walks
 * fixed internal fields to read a key and takes the response stored for it. If the config entry
 * supports the payload's adtype, it reports the show, and when the network is available it hands
 * view, response and params to ReviewShowHelper.captureAndShow.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.config.AdnGate;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdNative;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.internal.ad.a_2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class LineAdapter extends AdReviewBase {

    @Override
    public String getName() {
        return "line";
    }

    /**
     * Each supported wrapper type keeps the inner object at its own fixed field path. Any other
     * type, null included, yields null, and handleAd's read of that result then throws into its
     * inner catch.
     */
    private a_2 getRawAd(Object obj) {
        a_2 rawAd = null;
        if (obj instanceof FiveAdVideoReward) {
            rawAd = ((FiveAdVideoReward) obj).i.l.b;
        } else if (obj instanceof FiveAdNative) {
            rawAd = ((FiveAdNative) obj).j.l.b;
        } else if (obj instanceof FiveAdInterstitial) {
            rawAd = ((FiveAdInterstitial) obj).i.l.b;
        } else if (obj instanceof FiveAdCustomLayout) {
            rawAd = ((FiveAdCustomLayout) obj).k.l.b;
        }
        return rawAd;
    }

    @Override
    public void render(View view, AdPayload adPayload) {
        super.render(view, adPayload);
        // The base class runs first even for payloads then rejected here. Payloads without extras
        // or params are dropped with no fail report.
        if (adPayload == null) return;
        if (adPayload.extras == null || adPayload.extras.isEmpty()) return;
        if (adPayload.params == null || adPayload.params.length() == 0) return;
        handleAd(adPayload.extras.get("raw_adn_ad_obj"), adPayload, view);
    }

    @Override
    public void load(AdPayload adPayload) {
        super.load(adPayload);
        if (adPayload == null) return;
        if (adPayload.extras == null || adPayload.extras.isEmpty()) return;
        if (adPayload.params == null || adPayload.params.length() == 0) return;
        handleAd(adPayload.extras.get("raw_adn_ad_obj"), adPayload, null);
    }

    private void handleAd(Object obj, AdPayload adPayload, View view) {

        try {
            // No ad object in extras is reported as a show failure with code 21.
            if (obj == null) {
                ReviewFailReporter.reportShowFail(getName(), 21, null, adPayload);
            } else {
                String str = null;
                long time = 0;
                // The field walk can fail at any link; the catch leaves str null and time 0. If
                // the key was read but the later link failed, str is set and time stays 0.
                try {
                    a_2 rawAd = getRawAd(obj);
                    str = rawAd.b;
                    time = rawAd.d.c;
                } catch (Throwable ignored) {
                }
                try {
                    // An empty key, for example after an unknown wrapper type, is reported with
                    // code 22.
                    if (TextUtils.isEmpty(str)) {
                        ReviewFailReporter.reportShowFail(getName(), 22, null, adPayload);
                        return;
                    }
                    AdResponse response = reviewManager.take(str);
                    // A missing or invalid response for this key is reported with code 23.
                    if (response == null || !response.isValid()) {
                        ReviewFailReporter.reportShowFail(getName(), 23, null, adPayload);
                    } else {
                        AdTypeConfig adTypeConfig = AdnGate.getEntry(getName());
                        // adtype from params decides whether this network's entry covers the ad. A
                        // missing entry or unsupported type ends with no report at all.
                        int adtype = JSON.getInt(adPayload.params, "adtype");
                        boolean supportsAdType = adTypeConfig != null && adTypeConfig.supportsAdType(adtype);
                        if (supportsAdType) {
                            // The show is reported whenever the adtype is supported, but the
                            // capture runs only if isAvailable also holds: enabled, active and
                            // ready.
                            ReviewShowHelper.reportShow(response, adPayload);
                            if (AdnGate.isAvailable(getName())) {
                                // time is passed as text; for example, time 0 from a failed walk
                                // becomes "0".
                                Map<String, String> buildParams = ReviewShowHelper.buildParams(getName(), String.valueOf(time));
                                ReviewShowHelper.captureAndShow(getName(), view, response, adPayload, buildParams);
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void track(String str) {
        super.track(str);
        if (TextUtils.isEmpty(str)) return;
        // Cheap substring filter before JSON parsing. For example, a body with no "ots" is skipped
        // without being parsed.
        if (!(str.contains("[") && str.contains("lad") && str.contains("ots") && str.contains("ad")))
            return;
        parseLineAds(str);
    }

    private void parseLineAds(String str) {
        try {
            JSONObject jsonObject = JSON.build(str);
            if (jsonObject == null) {
                return;
            }
            // The top level needs both "t" and "lad"; "t" is only checked for presence.
            if (!(jsonObject.has("t") && jsonObject.has("lad"))) return;
            JSONArray jsonArray = JSON.getJsonArray(jsonObject, "lad");
            if (jsonArray == null || jsonArray.length() <= 0) return;
            int length = jsonArray.length();
            for (int i = 0; i < length; ++i) {
                // Each element has its own try, so one malformed element does not stop the rest.
                try {
                    JSONObject jsonObject2 = JSON.getJSONObject(jsonArray, i);
                    if (jsonObject2 == null || !jsonObject2.has("ad")) continue;
                    JSONObject jsonObject3 = JSON.getJsonObject(jsonObject2, "ad");
                    String ots = JSON.getString(jsonObject3, "ots");
                    if (TextUtils.isEmpty(ots)) continue;
                    // The whole "lad" element, not just its inner "ad" object, is stored as the
                    // response JSON, keyed by its ots string.
                    AdResponse adResponse = new AdResponse().setId(ots).setJson(jsonObject2.toString());
                    if (adResponse == null || !adResponse.isValid()) continue;
                    saveResponse(ots, adResponse);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
