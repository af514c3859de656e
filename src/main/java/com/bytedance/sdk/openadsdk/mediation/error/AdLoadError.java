/*
 * Subclass of AdError2 that only forwards its code and message to the superclass.
 */
package com.bytedance.sdk.openadsdk.mediation.error;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public class AdLoadError extends AdError2 {
	public AdLoadError(int code, String errorMsg) {
		super(code, errorMsg);
	}
}
