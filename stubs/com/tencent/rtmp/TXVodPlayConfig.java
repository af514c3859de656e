// Stand-in for the Tencent player SDK's com.tencent.rtmp.TXVodPlayConfig: holds the settings the app makes.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    int progressInterval = 500;

    /**
     * Every setter but setProgressInterval drops its value here, unlike Tencent's config.
     */
    public void setEnableAccurateSeek(boolean b) {}
    public void setSmoothSwitchBitrate(boolean b) {}
    public void setAutoRotate(boolean b) {}
    public void setEnableRenderProcess(boolean b) {}
    public void setConnectRetryCount(int n) {}
    public void setConnectRetryInterval(int s) {}
    public void setTimeout(int s) {}
    public void setProgressInterval(int ms) { progressInterval = ms; }
    public void setMaxBufferSize(float mb) {}
    public void setPreferredResolution(long pixels) {}
    public void setMediaType(int type) {}
}
