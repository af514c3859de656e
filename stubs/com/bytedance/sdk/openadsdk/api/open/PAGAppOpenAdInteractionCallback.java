// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionCallback.
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public abstract class PAGAppOpenAdInteractionCallback {
    public void onAdShowed() {}

    public void onAdClicked() {}

    public void onAdDismissed() {}

    public void onAdShowFailed(PAGErrorModel error) {}
}
