/*
 * Lists error kinds as an enum, each tied to a fixed int code that is readable only inside this
 * package.
 */
package com.bytedance.sdk.openadsdk.mediation.core;

/**
 * 错误码
 */
public class AdErrorCodes {

    public enum ErrorCode {
        LOW_PRICE(1),
        TIME_OUT(2),
        NO_AD(3),
        AD_DATA_ERROR(4),
        OTHER(10001);

        final int code;

        ErrorCode(int code) {
            this.code = code;
        }
    }
}
