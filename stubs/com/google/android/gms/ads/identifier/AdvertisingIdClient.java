package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stands in for Google Play services' advertising-id client (Google's own repository only). There is no Play
 * services here, so the answer carries no id, with ad tracking limited.
 */
public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info("", true);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
