/*
 * Thread-safe map from an ad id to an AdResponse, where reading consumes the entry. take removes
 * what it returns, so each stored response is handed out at most once. Empty keys and null
 * responses are ignored, and a put under an existing key replaces the old response.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {

    private final String name;
    private final Map<String, AdResponse> entries = new ConcurrentHashMap<>();

    public AdCache(String str) {
        this.name = str;
    }

    public AdResponse take(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return entries.remove(str);
        }

    }

    public void put(String str, AdResponse adResponse) {
        if (!TextUtils.isEmpty(str) && adResponse != null) {
            entries.put(str, adResponse);
        }
    }
}
