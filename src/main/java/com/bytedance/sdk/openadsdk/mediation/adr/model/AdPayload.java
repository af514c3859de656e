package com.bytedance.sdk.openadsdk.mediation.adr.model;

import java.util.Map;

import org.json.JSONObject;

/** What the ad review gets of a shown ad: the realtime event JSON, the network's objects and the ad's parameters. */
public class AdPayload {
    public JSONObject json;
    public Map<String, Object> extras;
    public JSONObject params;

    public void setEventJson(JSONObject json) {
        this.json = json;
    }

    public void setMediaExtraInfo(Map<String, Object> extras) {
        this.extras = extras;
    }
}
