// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.PAGRequest (base of the ad requests; not served by a registry).
package com.bytedance.sdk.openadsdk.api;

public class PAGRequest {
}
