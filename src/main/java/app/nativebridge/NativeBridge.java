/*
 * Lazily creates one shared NativeBridge and calls the native b with the application Context
 * before storing the first instance. The static block loads the native library when the class
 * initialises.
 */
package app.nativebridge;

import app.drama.SdkManager;

import android.content.Context;

public class NativeBridge {
    public static NativeBridge instance;

    public static NativeBridge getInstance() {
        if (instance == null) {
            // Re-checks under the class lock so that a caller who waited does not repeat the
            // native setup call.
            synchronized (NativeBridge.class) {
                if (instance == null) {
                    b(SdkManager.application);
                    instance = new NativeBridge();
                }
            }
        }
        return instance;
    }

    private static native void b(Context ctx);

    public native int e();

    public native String c(String data);

    public native String d(String data);

    public native String g();

    static {
        System.loadLibrary("");
    }

}
