// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest.
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

import android.content.Context;

public class PAGBannerRequest extends PAGRequest {
    /**
     * Both arguments are dropped here, while Pangle's request carries the banner size to the load.
     */
    public PAGBannerRequest(Context context, PAGBannerSize size) {
    }
}
