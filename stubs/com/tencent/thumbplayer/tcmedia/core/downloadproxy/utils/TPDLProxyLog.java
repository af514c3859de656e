package com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils;

import android.util.Log;

/** Stand-in for the Tencent ThumbPlayer download-proxy logger (not served by any registry): writes to Logcat. */
public final class TPDLProxyLog {
    private TPDLProxyLog() {}

    public static void e(String tag, int code, String message, String text) {
        Log.e(tag, code + " " + message + ": " + text);
    }
}
