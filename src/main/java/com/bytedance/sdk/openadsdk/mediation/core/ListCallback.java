/*
 * A callback that receives a list of strings, which may be null.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

import androidx.annotation.Nullable;

import java.util.List;

public interface ListCallback {
    void onResult(@Nullable List<String> items);
}
