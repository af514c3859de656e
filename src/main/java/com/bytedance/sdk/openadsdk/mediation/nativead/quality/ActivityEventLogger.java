/*
 * Builds quality events for an ad's activity show and close and hands them to AdQuality, keyed by
 * the ad slot id. Each method turns the bid item's AdRequest2 and AdContext, plus the bid item
 * itself, into an event JSON completed with the common params. It wraps that JSON in an AdPayload,
 * adding the base ad's media extra info when a base ad exists, and passes it on. The bid item and
 * its AdContext are dereferenced without checks, so both must be non-null.
 */
package com.bytedance.sdk.openadsdk.mediation.nativead.quality;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMBaseAd;
import com.bytedance.sdk.openadsdk.mediation.adr.AdQuality;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.crypto.AdEventBuilder;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.common.AdManagerFactory;

import org.json.JSONObject;

final class ActivityEventLogger {

    public static void reportActivityClose(AdBidItem bidItem) {
        AdContext adContext = bidItem.getAdContext();
        AdRequest2 adRequest = bidItem.getAdRequest();
        PAGMBaseAd baseAd = bidItem.getBaseAd();
        String unitId = adContext.getAdSlotId();

        JSONObject renderEvent = AdEventBuilder.getInstance()
                .newEvent(adRequest, adContext, bidItem, new JSONObject())
                .build(AdManagerFactory.getCommonParams());

        AdPayload payload = new AdPayload();
        payload.setEventJson(renderEvent);
        if (baseAd != null) {
            payload.setMediaExtraInfo(baseAd.getMediaExtraInfo());
        }

        AdQuality.onAdnCloseActivity(unitId, payload);
    }

    public static void reportActivityShow(AdBidItem bidItem, boolean isRepeat) {
        AdContext adContext = bidItem.getAdContext();
        AdRequest2 adRequest = bidItem.getAdRequest();
        PAGMBaseAd baseAd = bidItem.getBaseAd();
        String unitId = adContext.getAdSlotId();

        // The show event adds is_repeat as 1 when isRepeat is true and 0 otherwise; the close
        // event has no such field.
        JSONObject renderEvent = AdEventBuilder.getInstance()
                .newEvent(adRequest, adContext, bidItem, new JSONObject())
                .put("is_repeat", isRepeat ? 1 : 0)
                .build(AdManagerFactory.getCommonParams());

        AdPayload payload = new AdPayload();
        payload.setEventJson(renderEvent);
        if (baseAd != null) {
            payload.setMediaExtraInfo(baseAd.getMediaExtraInfo());
        }

        AdQuality.onAdnShowActivity(unitId, payload);
    }
}
