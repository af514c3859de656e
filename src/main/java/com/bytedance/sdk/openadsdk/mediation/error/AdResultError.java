/*
 * Error type that adds a reason and a detail reason to the code and message kept by AdError2; both
 * strings are stored exactly as passed and may be null.
 */
package com.bytedance.sdk.openadsdk.mediation.error;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public class AdResultError extends AdError2 {
    private String reason;
    private String detailReason;

    public AdResultError(int code, String errorMsg, String reason, String detailReason) {
        super(code, errorMsg);
        this.reason = reason;
        this.detailReason = detailReason;
    }

    public String getReason() {
        return reason;
    }

    public String getDetailReason() {
        return detailReason;
    }
}
