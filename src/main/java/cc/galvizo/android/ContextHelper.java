/*
 * Holds the application context of any context it is given and uses it to fetch the
 * ActivityManager and to register broadcast receivers.
 */
package cc.galvizo.android;

import compat.ReceiverCompat;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ContextHelper {
    public final Context appContext;

    public ContextHelper(Context context) {
        // Keeping the application context stops the helper from holding on to a short-lived
        // activity.
        this.appContext = context.getApplicationContext();
    }

    public ActivityManager getActivityManager() {
        return (ActivityManager) this.appContext.getSystemService("activity");
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // From API level 33, registration goes through ReceiverCompat; older releases call Context
        // directly.
        return Build.VERSION.SDK_INT >= 33 ? ReceiverCompat.registerReceiver(this.appContext, receiver, intentFilter) : this.appContext.registerReceiver(receiver, intentFilter);
    }
}
