// Stand-in for Pangle's com.bytedance.sdk.openadsdk.api.init.PAGMConfig (not served by a registry).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGMConfig {
    public final String appId;
    public final int appIcon;
    public final boolean debugLog;

    PAGMConfig(Builder b) {
        appId = b.appId;
        appIcon = b.appIcon;
        debugLog = b.debugLog;
    }

    public static class Builder {
        String appId;
        int appIcon;
        boolean debugLog;

        public Builder appId(String appId) { this.appId = appId; return this; }

        public Builder appIcon(int appIcon) { this.appIcon = appIcon; return this; }

        public Builder debugLog(boolean debugLog) { this.debugLog = debugLog; return this; }

        public PAGMConfig build() { return new PAGMConfig(this); }
    }
}
