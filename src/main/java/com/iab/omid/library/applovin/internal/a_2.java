package com.iab.omid.library.applovin.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Date;

public class a_2 implements d_2.a_2 {
    private static a_2 f = new a_2(new d_2());
    private Date b;
    private boolean c;
    private boolean e;
    protected com.iab.omid.library.applovin.utils.f a = new com.iab.omid.library.applovin.utils.f();
    private d_2 d;

    private a_2(d_2 provider) {
        d = provider;
    }

    /**
     * Get global instance.
     */
    public static a_2 a() {
        return f;
    }

    private void c() {
        if (c && b != null) {
            for (com.iab.omid.library.applovin.adsession.a_2 activeSession : c_2.c().a()) {
                activeSession.d().a(b());
            }
        }
    }

    /**
     * Init the tracker and register for app state updates.
     */
    public void a(@NonNull Context context) {
        if (!c) {
            d.a(context);
            d.a(this);
            d.e();
            e = d.c();
            c = true;
        }
    }

    @Override
    public void a(boolean isInForeground) {
        if (!e && isInForeground) {
            d();
        }
        e = isInForeground;
    }

    /**
     * Get a copy of the current timestamp.
     */
    public Date b() {
        return b != null ? (Date) b.clone() : null;
    }

    /**
     * Update current timestamp and notify sessions.
     */
    public void d() {
        // only move the timestamp forward
        Date now = a.a();
        if (b != null && !now.after(b)) {
            return;
        }
        b = now;
        c();
    }
}
