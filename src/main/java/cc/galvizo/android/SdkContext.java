package cc.galvizo.android;

import android.content.Context;

// The application context the SDK was started with.
public final class SdkContext {
    static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SdkContext.context = context.getApplicationContext();
    }
}
