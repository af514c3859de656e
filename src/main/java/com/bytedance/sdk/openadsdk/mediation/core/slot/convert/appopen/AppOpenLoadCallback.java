/*
 * Reports the outcome of an app-open ad load: success, or failure carrying a non-null error.
 */
package com.bytedance.sdk.openadsdk.mediation.core.slot.convert.appopen;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public interface AppOpenLoadCallback {
    void onSuccess();
    void onFailure(@NonNull AdError2 error);
}
