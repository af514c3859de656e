/*
 * Adapter for the Vungle SDK. track picks out text containing "ads" and "ad_markup" and saves each
 * "ads" element's JSON under the "id" inside its "ad_markup" object. load and render take the
 * BaseAd from extras under "raw_adn_ad_obj" and use its event id as the lookup key for a stored
 * response. If the config entry supports the payload's adtype, it reports the show, and when the
 * network is available it passes the ad's creative id, view and response to
 * ReviewShowHelper.captureAndShow.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.config.AdnGate;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;
import com.vungle.ads.BaseAd;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class VungleAdapter extends AdReviewBase {

    @Override
    public String getName() {
        return "vungle";
    }

    @Override
    public void render(View view, AdPayload adPayload) {
        super.render(view, adPayload);
        // Payloads without extras or params are dropped before handleAd, with no fail report.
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
            // instanceof also rejects null, so a missing extra and an object of another type both
            // report code 21.
            if (!(obj instanceof BaseAd)) {
                ReviewFailReporter.reportShowFail(getName(), 21, null, adPayload);
                return;
            }

            BaseAd vungleAd = (BaseAd) obj;
            String eventId = vungleAd.getEventId();
            // An ad with an empty event id is reported with code 22.
            if (TextUtils.isEmpty(eventId)) {
                ReviewFailReporter.reportShowFail(getName(), 22, null, adPayload);
                return;
            }

            AdResponse response = reviewManager.take(eventId);
            // No valid response for this event id is reported with code 23.
            if (response == null || !response.isValid()) {
                ReviewFailReporter.reportShowFail(getName(), 23, null, adPayload);
                return;
            }

            AdTypeConfig adTypeConfig = AdnGate.getEntry(getName());
            int adtype = JSON.getInt(adPayload.params, "adtype");
            // A missing entry or unsupported adtype ends quietly, without a fail report.
            boolean supportsAdType = adTypeConfig != null && adTypeConfig.supportsAdType(adtype);
            if (supportsAdType) {
                ReviewShowHelper.reportShow(response, adPayload);
                if (AdnGate.isAvailable(getName())) {
                    // Here the second build parameter is the creative id, where LineAdapter passes
                    // its time value.
                    Map<String, String> buildParams = ReviewShowHelper.buildParams(getName(), vungleAd.getCreativeId());
                    ReviewShowHelper.captureAndShow(getName(), view, response, adPayload, buildParams);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void track(String str) {
        super.track(str);
        if (TextUtils.isEmpty(str)) return;
        // Substring filter before parsing; a body without "ad_markup" is skipped unparsed.
        if (!(str.contains("ads") && str.contains("ad_markup"))) return;
        parseVungleAds(str);
    }

    private void parseVungleAds(String str) {
        try {
            JSONObject jsonObject = JSON.build(str);
            if (jsonObject == null) return;
            JSONArray jsonArray = JSON.getJsonArray(jsonObject, "ads");
            if (jsonArray == null || jsonArray.length() <= 0) return;
            int length = jsonArray.length();
            for (int i = 0; i < length; ++i) {
                // Each element has its own try, so one bad element does not stop the rest.
                try {
                    JSONObject jsonObject2 = JSON.getJSONObject(jsonArray, i);
                    if (jsonObject2 == null || !jsonObject2.has("ad_markup")) continue;
                    JSONObject jsonObject3 = JSON.getJsonObject(jsonObject2, "ad_markup");
                    String id = JSON.getString(jsonObject3, "id");
                    if (TextUtils.isEmpty(id)) continue;
                    // The whole "ads" element is stored as the response JSON, keyed by the markup
                    // id.
                    AdResponse adResponse = new AdResponse().setId(id).setJson(jsonObject2.toString());
                    if (adResponse == null || !adResponse.isValid()) continue;
                    saveResponse(id, adResponse);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
