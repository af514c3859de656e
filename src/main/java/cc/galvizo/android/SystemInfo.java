/*
 * One shared instance reporting the device's Android API level; getInstance ignores its context
 * argument.
 */
package cc.galvizo.android;

import android.content.Context;
import android.os.Build;

public final class SystemInfo {
    static final SystemInfo INSTANCE = new SystemInfo();

    public static SystemInfo getInstance(Context context) {
        return INSTANCE;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
