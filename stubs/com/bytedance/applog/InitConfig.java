package com.bytedance.applog;

/** Stand-in for ByteDance AppLog's init config: holds the values set. */
public class InitConfig {
    public final String aid;
    public final String channel;
    public int uriConfig;
    public boolean macEnable, imeiEnable, autoStart, autoTrackEnabled;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setMacEnable(boolean enable) {
        macEnable = enable;
    }

    public void setImeiEnable(boolean enable) {
        imeiEnable = enable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        autoTrackEnabled = enabled;
    }
}
