/*
 * Wraps a caller's JSON object in an Event, adds the network name and slot id of the source, lets
 * callers put more values, then fills in common params without overriding keys the event already
 * holds.
 */
package com.bytedance.sdk.openadsdk.mediation.crypto;

import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdBidItem;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdContext;
import com.bytedance.sdk.openadsdk.mediation.loader.waterfall.AdRequest2;

import org.json.JSONObject;

import java.util.Iterator;

/** Builds the mediation's ad event JSON: the network source of the ad, the event's own values, then the common params. */
public class AdEventBuilder {
    private static final AdEventBuilder instance = new AdEventBuilder();

    public static AdEventBuilder getInstance() {
        return instance;
    }

    public Event newEvent(AdRequest2 request, AdContext context, AdBidItem item, JSONObject json) {
        // The event writes into the given object itself, so json must be non-null and every put
        // shows up in the caller's object.
        Event event = new Event(json);
        // Without a source, the event has no network fields.
        if (context != null) {
            event.put("adn_name", context.getAdnName()).put("adn_slot_id", context.getAdSlotId());
        }
        return event;
    }

    public static class Event {
        private final JSONObject json;

        Event(JSONObject json) {
            this.json = json;
        }

        public Event put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        public JSONObject build(JSONObject commonParams) {
            if (commonParams != null) {
                Iterator<String> keys = commonParams.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // Keys the event already holds win: json {a:1} with common {a:2,b:3} builds
                    // {a:1,b:3}.
                    if (!json.has(k)) put(k, commonParams.opt(k));
                }
            }
            return json;
        }
    }
}
