// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;

public class PAGBannerRequest {
    public PAGBannerRequest(Context context, PAGBannerSize size) {
    }
}
