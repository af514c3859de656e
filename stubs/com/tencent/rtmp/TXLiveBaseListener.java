// Stand-in for the Tencent player SDK's com.tencent.rtmp.TXLiveBaseListener.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onUpdateNetworkTime(int errCode, String errMsg) {}

    public void onLicenceLoaded(int result, String reason) {}

    public void onLog(int level, String module, String log) {}
}
