/*
 * Provides mainHandler, a Handler bound to the main Looper, which VideoDramaInfoCallback uses to
 * post work to the UI thread.
 */
package app.drama;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ThreadHub {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        new HashMap<>();
        new ConcurrentHashMap<>();
        Runtime.getRuntime().availableProcessors();
        new Timer();
    }
}
