/*
 * Contract for objects that hold a non-null AdInfo, let it be replaced and export themselves as
 * JSON.
 */
package com.bytedance.sdk.openadsdk.mediation.adinfo;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.core.AdInfo;

import org.json.JSONObject;

public interface AdInfoHolder {

    @NonNull
    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    JSONObject getJson();

}
