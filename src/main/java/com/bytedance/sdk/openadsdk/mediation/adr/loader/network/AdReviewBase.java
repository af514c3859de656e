/*
 * Base for per-network reviewers: supplies empty render, load and track for subclasses to extend.
 * It owns the cache that track-side parsing fills through saveResponse and show-side code reads
 * with take.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader.network;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.loader.AdCache;
import com.bytedance.sdk.openadsdk.mediation.adr.loader.NetworkAdapter;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;
import com.bytedance.sdk.openadsdk.mediation.adr.model.AdResponse;

abstract class AdReviewBase implements NetworkAdapter {

    /**
     * getName runs here, before subclass constructors, so it must not depend on subclass fields,
     * as the literal names do.
     */
    protected final AdCache reviewManager = new AdCache(getName());

    public AdReviewBase() {
    }

    @Override
    public void render(View parentView, AdPayload payload) {
    }

    @Override
    public void load(AdPayload payload) {
    }

    @Override
    public void track(String body) {
    }

    /**
     * Empty ids and invalid responses are dropped.
     */
    public void saveResponse(String eventId, AdResponse response) {
        if (TextUtils.isEmpty(eventId) || response == null || !response.isValid()) {
            return;
        }
        reviewManager.put(eventId, response);
    }
}
