// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;

public class PAGNativeRequest {
    public PAGNativeRequest(Context context) {
    }
}
