/*
 * Collects unrelated callback implementations in one class that keeps no instance state.
 * processRegistrar rebuilds a registrar's component list, giving each named component a new
 * factory and leaving the rest of it as it was. isUtf8 checks that a byte range is well-formed
 * UTF-8. zac builds fixed-size thread pools, and zaa and zab feed it preset sizes. The session
 * callback ends a javascript session, and several interface methods throw
 * UnsupportedOperationException, so callers must not reach them.
 */
package subtitle;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.internal.util.zzbd;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzabp;
import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzacs;
import com.google.android.gms.internal.ads.zzam;
import com.google.android.gms.internal.ads.zzbnn;
import com.google.android.gms.internal.ads.zzbno;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzeq;
import com.google.android.gms.internal.ads.zzguc;
import com.google.android.gms.internal.ads.zzguf;
import com.google.android.gms.internal.ads.zzrd;
import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.base.zaq;
import com.google.android.gms.internal.measurement.zzle;
import com.google.android.gms.internal.play_billing.tgq_2;
import com.google.android.gms.stats.zzd;
import com.google.firebase.components.ComponentRegistrar;

import callbacks.CallbackWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider implements zzabp, zzguc, zzcbp, zzbd, zzeq, zzguf, zzrd, zzh, zaq, zzle, zzd, analytics.EventLogger, components.ResetEffectCoroutine {
    public static ExecutorProvider instance;

    public ExecutorProvider() {}

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // The output keeps the registrar's order, one entry per input component, and components
        // with a null name are added as they are.
        ArrayList arrayList = new ArrayList();
        for (components.Component component : (List<components.Component>) componentRegistrar.getComponents()) {
            String str = component.name;
            if (str != null) {

                // The replacement copies every field of the original except the factory, which
                // becomes a CompletedState holding the name and the original component.
                factories.CompletedState factory = new factories.CompletedState(str, component, 1);
                component=
                        new components.Component(str, component.providedInterfaces, component.dependencies,
                                component.instantiation,  component.type, factory,
                                component.publishedEvents);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

    @Override
    public void logEvent(Bundle bundle) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    /**
     * Returns whether data[pos, limit) is well-formed UTF-8, working on signed bytes: a value of 0
     * or more is ASCII, -62..-33 opens a two-byte sequence, -32..-17 a three-byte one, and
     * anything lower a four-byte one. A continuation byte must lie in -128..-65. When a sequence
     * runs past limit, the result depends on whether tgq_2.gyywowt gives 0 for the remaining
     * bytes.
     */
    public final boolean isUtf8(int pos, int limit, byte[] data) {
        // Skip the leading run of ASCII bytes.
        while (pos < limit && data[pos] >= 0) {
            pos++;
        }
        if (pos < limit) {
            while (pos < limit) {
                int pos2 = pos + 1;
                int c = data[pos];
                if (c >= 0) {
                    pos = pos2;
                } else if (c < -32) {
                    if (pos2 >= limit) {
                        // c is negative in this branch, so a two-byte lead that is the last byte
                        // gives false.
                        return c == 0;
                    }
                    // Leads -64 and -63 are rejected because they can only encode overlong forms,
                    // and the second byte must be a continuation.
                    if (c < -62 || data[pos2] > -65) {
                        return false;
                    }
                    pos = pos2 + 1;
                } else if (c < -16) {
                    if (pos2 >= limit - 1) {
                        return tgq_2.gyywowt(data, pos2, limit)==0;
                    }
                    int pos3 = pos2 + 1;
                    int b1 = data[pos2];
                    // After lead -32 (0xE0), a second byte below -96 would be overlong. After lead
                    // -19 (0xED), a second byte of -96 or more would encode a surrogate.
                    if (b1 > -65 || ((c == -32 && b1 < -96) || (c == -19 && b1 >= -96))) {
                        return false;
                    }
                    if (data[pos3] > -65) {
                        return false;
                    }
                    pos = pos3 + 1;
                } else {
                    if (pos2 >= limit - 2) {
                        return tgq_2.gyywowt(data, pos2, limit)==0;
                    }
                    int pos4 = pos2 + 1;
                    int b12 = data[pos2];
                    // The shift test rejects leads above 0xF4, as well as overlong or out-of-range
                    // second bytes. Lead -16 with -128: 0 + (-16) >> 30 = -1, rejected. Lead -16
                    // with -112 gives 0 and passes. Lead -12 with -112: 0x40000000 >> 30 = 1,
                    // rejected. Lead -12 with -113 gives 0 and passes.
                    if (b12 > -65 || (((c << 28) + (b12 + 112)) >> 30) != 0 || data[pos4] > -65) {
                        return false;
                    }
                    int pos5 = pos4 + 1;
                    // pos already points past all four bytes, so a passing last check continues
                    // the loop at the next sequence.
                    pos = pos5 + 1;
                    if (data[pos5] > -65) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int zza(zzam format) {
        return format.zzp != null ? 1 : 0;
    }

    @Override
    public ExecutorService zaa(ThreadFactory threadFactory, int priority) {
        // priority is not used: the pool is always built with one thread and the caller's factory.
        return zac(1, threadFactory, 1);
    }

    @Override
    public ExecutorService zab(int threadCount, int priority) {
        // The arguments are not used: this always builds four threads with the default thread
        // factory.
        return zac(4, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public ExecutorService zac(int threadCount, ThreadFactory threadFactory, int priority) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // beyond threadCount and extra tasks wait in the queue. With core timeout on, idle threads
        // exit after 60 seconds, and the wrapper stops callers from casting back to resize the
        // pool.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threadCount, threadCount, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public void zzD() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzO(zzacm zzacmVar) {
        throw new UnsupportedOperationException();
    }

    @Override
    public zzacs zzw(int id, int type) {
        throw new UnsupportedOperationException();
    }

    public ExecutorProvider(CallbackWrapper callbackWrapper) {}

    @Override
    public void zza(Object obj) {
        // A ClassCastException is thrown if obj is not a zzbno session; otherwise the end is
        // logged before zzc is called.
        zzbnn session = (zzbnn) obj;
        zze.zza("Ending javascript session.");
        ((zzbno) session).zzc();
    }

    public ExecutorProvider(Object source) {}
}
