package com.bytedance.applog;

/** Stands in for ByteDance AppLog (com.bytedance.applog, not served): a local instance that keeps events in memory. */
public final class AppLog {
    public static IAppLogInstance newInstance() {
        return new IAppLogInstance();
    }
}
