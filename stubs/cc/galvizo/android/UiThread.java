// Stands in for the GalviZo ad SDK's main-thread poster (not in the repo).
package cc.galvizo.android;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }
}
