package com.bytedance.sdk.openadsdk.mediation.adr.model;

import android.text.TextUtils;

/** A network's ad answer kept for review: its id and body. */
public class AdResponse {
    public String id;
    public String body;

    public AdResponse setId(String id) {
        this.id = id;
        return this;
    }

    public AdResponse setBody(String body) {
        this.body = body;
        return this;
    }

    /** The body given as JSON text (same as setBody). */
    public AdResponse setJson(String json) {
        return setBody(json);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(body);
    }
}
