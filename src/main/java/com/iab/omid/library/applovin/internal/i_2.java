/*
 * Keeps the most recent device volume and forwards every volume change to all active ad sessions,
 * while starting and stopping the volume observer together with TreeWalker. c() builds the shared
 * instance on first use. a(Context) must run before d() or e(), because it creates the observer
 * handle in d that both of them call. d() hands this object to b_2.g(), calls its e(), resumes
 * TreeWalker with h() and calls d.c(). e() calls TreeWalker.j(), b_2.g().f() and d.d().
 */
package com.iab.omid.library.applovin.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.applovin.walking.TreeWalker;

public class i_2 implements d_2.a_2, com.iab.omid.library.applovin.devicevolume.c_2 {

    /**
     * Shared instance, created by the first call to c().
     */
    private static i_2 f;
    /**
     * Observer handle returned by this.b in a(Context); null until then.
     */
    private com.iab.omid.library.applovin.devicevolume.d_2 d;
    private c_2 e;
    /**
     * Last volume received by a(float), reported by b(); 0 until the first callback.
     */
    private float a = 0f;
    private final com.iab.omid.library.applovin.devicevolume.e b;
    private final com.iab.omid.library.applovin.devicevolume.b_2 c;

    public i_2(com.iab.omid.library.applovin.devicevolume.e volumeSettings, com.iab.omid.library.applovin.devicevolume.b_2 volumeConfig) {
        this.b = volumeSettings;
        this.c = volumeConfig;
    }

    /**
     * Looks up c_2.c() once and caches it for later calls.
     */
    private c_2 a() {
        if (this.e == null) {
            this.e = c_2.c();
        }
        return this.e;
    }

    public static i_2 c() {
        if (f == null) {
            com.iab.omid.library.applovin.devicevolume.b_2 volumeConfig = new com.iab.omid.library.applovin.devicevolume.b_2();
            com.iab.omid.library.applovin.devicevolume.e volumeSettings = new com.iab.omid.library.applovin.devicevolume.e();
            f = new i_2(volumeSettings, volumeConfig);
        }
        return f;
    }

    /**
     * Stores the volume first so that b() matches what each session from a().a() is given.
     */
    @Override
    public void a(float volume) {
        this.a = volume;
        for (com.iab.omid.library.applovin.adsession.a_2 session : a().a()) {
            session.d().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.applovin.devicevolume.a_2 volumeChangeInfo = this.c.a();
        // Passing this as the listener routes volume changes to a(float); new Handler() binds to
        // the calling thread's Looper.
        this.d = this.b.a(new Handler(), context, volumeChangeInfo, this);
    }

    /**
     * Visible calls TreeWalker.h(); hidden calls TreeWalker.g().
     */
    @Override
    public void a(boolean visible) {
        if (visible) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    public float b() {
        return this.a;
    }

    public void d() {
        b_2.g().a(this);
        b_2.g().e();
        TreeWalker.getInstance().h();
        this.d.c();
    }

    public void e() {
        TreeWalker.getInstance().j();
        b_2.g().f();
        this.d.d();
    }
}
