/*
 * Holds failure-handling settings: an effective time and a list of error code strings, with the
 * list stored and returned by reference without copying.
 */
package com.bytedance.sdk.openadsdk.mediation.cache;

import java.util.List;

public class AdnLoadFailConfig {

    private long effectiveTime;
    private List<String> breadRequestErrorCode;

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setErrorCodes(List<String> breadRequestErrorCode) {
        this.breadRequestErrorCode = breadRequestErrorCode;
    }

    public List<String> getErrorCodes() {
        return breadRequestErrorCode;
    }

    @Override
    public String toString() {
        // effectiveTime is left out of the printed form; only the error code list appears.
        return "AdnLoadFailShowConfigBean{"
                + "breadRequestErrorCode=" + breadRequestErrorCode
                + '}';
    }
}
