package com.pandora.common.applog;

import android.content.Context;

import com.bytedance.applog.IAppLogInstance;

/** Stands in for the BytePlus VOD SDK's AppLog wrapper: one local AppLog instance (com.bytedance.applog stand-in). */
public class AppLogWrapper {
    private static final IAppLogInstance INSTANCE = new IAppLogInstance();

    public static void init(Context context, String appId, String region, String channel, boolean vodInited, boolean autoStart) {
        INSTANCE.init(context, null);
    }

    public static IAppLogInstance getAppLogInstance() {
        return INSTANCE;
    }

    public static String getDid() {
        return INSTANCE.getDid();
    }
}
