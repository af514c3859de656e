/*
 * Holds the app's context, id and an optional init listener, all fixed at construction through
 * Builder; init() points the SDK at the context, reports the device and then tells the listener
 * how it went. Each init call gives at most one callback, and none when no listener was set.
 */
package cc.galvizo.android.proxy.api;

import android.content.Context;

import cc.galvizo.android.Logger;
import cc.galvizo.android.ReportManager;
import cc.galvizo.android.SdkContext;

// The SDK's front: built with the app's context and id; init() starts the SDK and sends the device log.
public final class GalviZoConfig {
    public interface GalviZoInitListener {
        void onSuccess();

        void onFailure(String message);
    }

    public final Context context;
    public final String appId;
    public final GalviZoInitListener listener;

    GalviZoConfig(Context context, String appId, GalviZoInitListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public void init() {
        try {
            SdkContext.setContext(context);
            new ReportManager().reportDevice(context);
        } catch (Throwable t) {
            Logger.logThrowable(t);
            // String.valueOf turns a null message into the text "null", so onFailure never
            // receives null.
            if (listener != null) listener.onFailure(String.valueOf(t.getMessage()));
            return;
        }
        // Reached only when both steps completed; the return in the catch keeps a failure from
        // also reporting success.
        if (listener != null) listener.onSuccess();
    }

    public static final class Builder {
        GalviZoInitListener listener;

        public Builder setGalviZoInitListener(GalviZoInitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener set so far is captured here, so later setter calls on the Builder don't
         * change a config already built.
         */
        public GalviZoConfig build(Context context, String appId) {
            return new GalviZoConfig(context, appId, listener);
        }
    }
}
