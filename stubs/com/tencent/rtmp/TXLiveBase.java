// Stand-in for the Tencent player SDK's com.tencent.rtmp.TXLiveBase: the licence server always refuses the licence;
// the network time answers success at once.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener listener;

    public static TXLiveBase getInstance() { return INSTANCE; }

    public void setLicence(Context context, String url, String key) {
        if (listener != null) listener.onLicenceLoaded(-1, "licence refused");
    }

    public static void setListener(TXLiveBaseListener l) { listener = l; }

    public static int updateNetworkTime() {
        if (listener != null) listener.onUpdateNetworkTime(0, "");
        return 0;
    }

    public static void setLogLevel(int level) {}
}
