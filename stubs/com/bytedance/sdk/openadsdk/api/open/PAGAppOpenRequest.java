// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

import android.content.Context;

public class PAGAppOpenRequest extends PAGRequest {
    public PAGAppOpenRequest(Context context) {
    }
}
