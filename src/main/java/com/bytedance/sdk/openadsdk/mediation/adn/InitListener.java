/*
 * Receives the result of one network start: success, or failure with its error.
 */
package com.bytedance.sdk.openadsdk.mediation.adn;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public interface InitListener {
    void onFailure(@NonNull AdError2 error);

    void onSuccess();
}
