// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel (not served by a registry).
package com.bytedance.sdk.openadsdk.api;

public class PAGMInitSuccessModel {
}
