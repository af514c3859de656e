// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest (not served by a registry).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

public class PAGRewardedRequest extends PAGRequest {
}
