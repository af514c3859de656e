package com.bytedance.sdk.openadsdk.mediation.settings;

import org.json.JSONObject;

/** Marks the config managers that live for the whole SDK run; members as callers come in. */
public interface Lifecycle2 {
    void updateConfig(JSONObject data);

    void updateConfigFromJson(JSONObject data, boolean isLocalConfig);

    void onInitResult(boolean isSuccess);
}
