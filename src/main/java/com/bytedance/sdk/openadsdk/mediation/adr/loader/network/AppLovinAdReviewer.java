/*
 * Caches AppLovin ad responses from raw bodies passed to track, keyed by event_id. When an
 * AppLovin ad is rendered or loaded, it looks up the body by the ad's mediation serve id. A hit is
 * reported and, when the gate allows, captured with the ad's numeric id as creative id. Lookups
 * that fail are reported with codes 21 to 23.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import android.text.TextUtils;
import android.view.View;

import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.bytedance.sdk.openadsdk.mediation.adr.config.AdnGate;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdTypeConfig;
import com.bytedance.sdk.openadsdk.mediation.adr.utils.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AppLovinAdReviewer extends AdReviewBase {

    public AppLovinAdReviewer() {
    }

    /**
     * Only this ad implementation class is read for the serve id and ad number; anything else
     * gives null and so an empty event id.
     */
    private AppLovinAdImpl toAppLovinAd(Object ad) {
        if (ad instanceof AppLovinAdImpl) {
            return (AppLovinAdImpl) ad;
        }
        return null;
    }

    private void showAd(Object ad, AdPayload payload, View parentView) {
        if (ad == null) {
            ReviewFailReporter.reportShowFail(getName(), 21, null, payload);
            return;
        }

        // Both values stay null if the ad is of another type or a getter throws; a null creative
        // id becomes an empty string in buildParams.
        String eventId = null;
        String creativeId = null;
        try {
            AppLovinAdImpl appLovinAd = toAppLovinAd(ad);
            if (appLovinAd != null) {
                eventId = appLovinAd.getMediationServeId();
                long adId = appLovinAd.getAdIdNumber();
                // Zero or negative ad numbers are treated as no creative id.
                if (adId > 0) {
                    creativeId = String.valueOf(adId);
                }
            }
        } catch (Throwable ignored) {
        }

        try {
            if (TextUtils.isEmpty(eventId)) {
                ReviewFailReporter.reportShowFail(getName(), 22, null, payload);
                return;
            }

            // The serve id read from the ad is looked up as the event_id under which
            // parseEventResponse stored the body.
            AdResponse response = reviewManager.take(eventId);
            if (response == null || !response.isValid()) {
                ReviewFailReporter.reportShowFail(getName(), 23, null, payload);
                return;
            }

            AdTypeConfig cfg = AdnGate.getEntry(getName());
            if (cfg == null || !cfg.isAllowed(JSON.getInt(payload.json, "adtype"))) {
                return;
            }

            // Reported before the availability check, so the body is sent even when capture is
            // off.
            ReviewShowHelper.reportShow(response, payload);

            if (!AdnGate.isAvailable(getName())) {
                return;
            }

            Map<String, String> extraParams = ReviewShowHelper.buildParams(getName(), creativeId);
            ReviewShowHelper.captureAndShow(getName(), parentView, response, payload, extraParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the whole body unmodified, but only when it has a non-empty event_id and at least one
     * entry in ads.
     */
    private void parseEventResponse(String body) {
        try {
            JSONObject json = JSON.build(body);
            String eventId = JSON.getString(json, "event_id");
            JSONArray ads = JSON.getJsonArray(json, "ads");
            if (TextUtils.isEmpty(eventId) || ads == null || ads.length() <= 0) {
                return;
            }

            AdResponse response = new AdResponse()
                    .setId(eventId)
                    .setBody(body);
            if (response != null && response.isValid()) {
                saveResponse(eventId, response);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String getName() {
        return "applovin";
    }

    /**
     * render passes the view for capture and load passes null so capture uses the host activity;
     * both read the ad from extras under applovin_ad.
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

        showAd(payload.extras.get("applovin_ad"), payload, parentView);
    }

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

        showAd(payload.extras.get("applovin_ad"), payload, null);
    }

    /**
     * The substring tests are only a coarse prefilter, since "ads" can appear in many bodies;
     * parseEventResponse makes the real check.
     */
    @Override
    public void track(String body) {
        super.track(body);

        if (TextUtils.isEmpty(body)) {
            return;
        }

        if (!body.contains("{")) {
            return;
        }

        if (!body.contains("event_id") || !body.contains("ads")) {
            return;
        }

        parseEventResponse(body);
    }
}
