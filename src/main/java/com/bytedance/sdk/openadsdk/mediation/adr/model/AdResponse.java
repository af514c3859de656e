package com.bytedance.sdk.openadsdk.mediation.adr.model;

import android.text.TextUtils;

/** A network's ad answer kept for review: its id and body. */
public class AdResponse {
    public String id;
    public String body;

    public boolean isValid() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(body);
    }
}
