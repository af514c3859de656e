package com.tencent.vasdolly.helper;

import android.content.Context;

/** Stands in for VasDolly's channel reader (com.tencent.vasdolly:helper, not served by the registry): no channel is written into this APK. */
public final class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
