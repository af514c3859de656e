/*
 * Subclass of AdError2 that adds nothing beyond forwarding its code and message.
 */
package com.bytedance.sdk.openadsdk.mediation.error;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public class AdShowError extends AdError2 {
	public AdShowError(int code, String errorMsg) {
		super(code, errorMsg);
	}
}
