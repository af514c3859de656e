// Stand-in for the Adjust SDK's front (an attribution service, not rebuilt): trackEvent writes the event it would send
// to Logcat.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.revenue + " " + event.currency);
    }
}
