// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

import android.content.Context;

public class PAGNativeRequest extends PAGRequest {
    public PAGNativeRequest(Context context) {
    }
}
