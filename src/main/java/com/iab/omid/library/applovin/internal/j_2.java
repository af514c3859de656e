/*
 * Tracks whether the screen is off (b) and whether the device is locked (c), and tells every
 * session from c_2.c().b() through session.d().b() whenever "off or locked" as a whole flips.
 * a(Context) keeps a weak reference to the context and registers a receiver for screen on and off
 * broadcasts, and a() reads the lock state from KeyguardManager. a() needs a(Context) to have run
 * first, since it dereferences the weak reference field.
 */
package com.iab.omid.library.applovin.internal;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

public class j_2 {

    @SuppressLint("StaticFieldLeak")
    private static j_2 d = new j_2();
    /**
     * Weak, so this monitor does not keep the context alive; a() returns early once it is cleared.
     */
    private WeakReference<Context> a;
    /**
     * True while the screen is off.
     */
    private boolean b = false;
    /**
     * True while the device is locked.
     */
    private boolean c = false;

    /**
     * Static accessor for the locked flag, used by the receiver.
     */
    public static boolean a(j_2 monitor) {
        return monitor.c;
    }

    /**
     * Sets the screen-off flag and returns the value passed in.
     */
    public static boolean a(j_2 monitor, boolean screenOff) {
        monitor.b = screenOff;
        return screenOff;
    }

    public static j_2 b() {
        return d;
    }

    public void a() {
        Context context = this.a.get();
        if (context == null) {
            return;
        }
        boolean deviceLocked = ((KeyguardManager) context.getSystemService("keyguard")).isDeviceLocked();
        // Notify before storing c: a(boolean, boolean) compares the new state with the old fields,
        // so updating first would hide the change.
        a(this.b, deviceLocked);
        this.c = deviceLocked;
    }

    public void a(Context context) {
        if (context == null) {
            return;
        }
        // Each call registers another receiver; a null context registers nothing.
        this.a = new WeakReference<>(context);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean screenOff;
                j_2 monitor;
                boolean deviceLocked;
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    monitor = j_2.this;
                    deviceLocked = j_2.a(monitor);
                    screenOff = true;
                } else {
                    if (!intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                        return;
                    }
                    monitor = j_2.this;
                    deviceLocked = j_2.a(monitor);
                    screenOff = false;
                }
                // Same order as in a(): compare, then store. Example: b=false and c=false, then
                // SCREEN_OFF gives true != false, so sessions get true.
                monitor.a(screenOff, deviceLocked);
                j_2.a(j_2.this, screenOff);
            }
        }, intentFilter);
    }

    // Notifies sessions when the combined screen-off/locked state changes.
    public void a(boolean screenOff, boolean deviceLocked) {
        // With c=true, SCREEN_ON gives (true||false) == (true||true), so no notification is sent.
        if ((deviceLocked || screenOff) != (this.c || this.b)) {
            for (com.iab.omid.library.applovin.adsession.a_2 session : c_2.c().b()) {
                session.d().b(deviceLocked || screenOff);
            }
        }
    }
}
