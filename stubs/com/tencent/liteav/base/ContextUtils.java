// Stand-in for the Tencent player SDK's com.tencent.liteav.base.ContextUtils: keeps the application context.
package com.tencent.liteav.base;

import android.content.Context;

public class ContextUtils {
    private static Context appContext;

    public static void initApplicationContext(Context context) { appContext = context.getApplicationContext(); }

    public static Context getApplicationContext() { return appContext; }
}
