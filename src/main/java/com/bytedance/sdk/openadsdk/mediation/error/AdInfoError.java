/*
 * Error type that carries two extra strings alongside the code and message kept by AdError2; both
 * strings are stored exactly as passed, null included, and returned unchanged.
 */
package com.bytedance.sdk.openadsdk.mediation.error;

import com.bytedance.sdk.openadsdk.mediation.error.AdError2;

public class AdInfoError extends AdError2 {
    private String extraInfo;
    private String extraDetail;

    public AdInfoError(int code, String msg, String info, String detail) {
        super(code, msg);
        this.extraInfo = info;
        this.extraDetail = detail;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraDetail() {
        return extraDetail;
    }
}
