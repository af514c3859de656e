package com.bytedance.sdk.openadsdk.mediation.crypto;

/** The common config's log switch (if_use_new_loglib): which log library the mediation's events go through. */
public class LogConfig {
    private static volatile int useNewLogLib = 1;

    public static void init() {
    }

    public static void setUseNewLogLib(int value) {
        useNewLogLib = value;
    }

    public static boolean isUseNewLogLib() {
        return useNewLogLib != 0;
    }
}
