/*
 * Adapts a zzef instance to the zzil interface by forwarding each interface method to one delegate
 * method, passing arguments and return values through unchanged. The adapter keeps no state
 * besides the final delegate reference, so results, threading and null handling all come from the
 * delegate. The constructor does not check for null, so a null delegate fails only on the first
 * forwarded call.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzhg;
import com.google.android.gms.measurement.internal.zzil;

import java.util.List;
import java.util.Map;

public final class AppMeasurementAdapter implements zzil {

    /**
     * Public and final, so callers can reach the wrapped instance directly but cannot replace it
     * after construction.
     */
    public final zzef delegate;

    public AppMeasurementAdapter(zzef delegate) {
        this.delegate = delegate;
    }

    @Override
    public int zza(String key) {
        return delegate.zza(key);
    }

    @Override
    public long zzb() {
        return delegate.zzb();
    }

    /**
     * The names differ here: zzg forwards to zzi, with the index passed through as is.
     */
    @Override
    public Object zzg(int index) {
        return delegate.zzi(index);
    }

    @Override
    public String zzh() {
        return delegate.zzm();
    }

    @Override
    public String zzi() {
        return delegate.zzn();
    }

    @Override
    public String zzj() {
        return delegate.zzo();
    }

    @Override
    public String zzk() {
        return delegate.zzp();
    }

    @Override
    public List zzm(String origin, String name) {
        return delegate.zzq(origin, name);
    }

    @Override
    public Map zzo(String origin, String name, boolean includeInternal) {
        return delegate.zzr(origin, name, includeInternal);
    }

    @Override
    public void zzp(String name) {
        delegate.zzv(name);
    }

    @Override
    public void zzq(String origin, String name, Bundle params) {
        delegate.zzw(origin, name, params);
    }

    @Override
    public void zzr(String userId) {
        delegate.zzx(userId);
    }

    @Override
    public void zzs(String origin, String name, Bundle params) {
        delegate.zzz(origin, name, params);
    }

    @Override
    public void zzt(String origin, String name, Bundle params, long timestamp) {
        delegate.zzA(origin, name, params, timestamp);
    }

    /**
     * zzu and zzx both take a zzhg but reach different delegate methods, zzC here and zzP below,
     * so swapping them changes which delegate operation runs.
     */
    @Override
    public void zzu(zzhg interceptor) {
        delegate.zzC(interceptor);
    }

    @Override
    public void zzv(Bundle params) {
        delegate.zzE(params);
    }

    @Override
    public void zzw(zzhf listener) {
        delegate.zzK(listener);
    }

    @Override
    public void zzx(zzhg interceptor) {
        delegate.zzP(interceptor);
    }
}
