// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest.
package com.bytedance.sdk.openadsdk.api.open;

import android.content.Context;

public class PAGAppOpenRequest {
    public PAGAppOpenRequest(Context context) {
    }
}
