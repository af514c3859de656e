package com.bytedance.sdk.openadsdk.mediation.strategy.rule;

/** Network slots held back after an error code the settings name; none is held until they do. */
public class ErrorCodeInterceptor {
    private static final ErrorCodeInterceptor INSTANCE = new ErrorCodeInterceptor();

    public static ErrorCodeInterceptor getInstance() {
        return INSTANCE;
    }

    public boolean isAllowed(String adnName, String adnSlotId) {
        return true;
    }
}
