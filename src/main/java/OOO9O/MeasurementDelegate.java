/*
 * Adapts a zzff instance to the zzlx interface by forwarding every call to the wrapped delegate,
 * with arguments and return values passed through unchanged. Method names on the two sides do not
 * match one to one, so each override maps to a differently named delegate method, for example zzg
 * to zzi and zzh to zzm. The class keeps no state of its own beyond the final delegate reference
 * and needs no particular call order.
 */
package OOO9O;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzkc;
import com.google.android.gms.measurement.internal.zzlx;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzlx {
    /**
     * Set once in the constructor and never checked for null, so a null delegate fails on the
     * first forwarded call.
     */
    public final zzff delegate;

    public MeasurementDelegate(zzff delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    @Override
    public final Object zzg(int i) {
        return this.delegate.zzi(i);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzm();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzn();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzo();
    }

    @Override
    public final String zzk() {
        return this.delegate.zzp();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.delegate.zzq(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.delegate.zzr(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        this.delegate.zzv(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.delegate.zzw(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.delegate.zzx(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.delegate.zzz(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        this.delegate.zzA(str, str2, bundle, j);
    }

    /**
     * zzu and zzx both take a zzkc callback but reach different delegate methods, zzC and zzQ, so
     * the two must not be swapped.
     */
    @Override
    public final void zzu(zzkc callback) {
        this.delegate.zzC(callback);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.delegate.zzF(bundle);
    }

    @Override
    public final void zzw(zzkb callback) {
        this.delegate.zzK(callback);
    }

    @Override
    public final void zzx(zzkc callback) {
        this.delegate.zzQ(callback);
    }
}
