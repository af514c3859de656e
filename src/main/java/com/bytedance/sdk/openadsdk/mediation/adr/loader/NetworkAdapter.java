/*
 * Per-network hook: track takes in raw response text, and load and render receive the ad payload,
 * with render also getting the shown view.
 */
package com.bytedance.sdk.openadsdk.mediation.adr.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.adr.model.AdPayload;

public interface NetworkAdapter {

    String getName();

    void render(View view, AdPayload adPayload);

    void load(AdPayload adPayload);

    void track(String str);
}
