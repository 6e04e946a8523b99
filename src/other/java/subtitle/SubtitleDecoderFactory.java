/*
 * Chooses a subtitle decoder by MIME type. supportsFormat accepts the same twelve types that
 * createDecoder handles, so a format it approves never reaches the IllegalArgumentException. The
 * kind field, fixed at construction, selects how the task and result callbacks behave.
 * createParams builds fixed default settings that expire an hour after the call, and buildFromJson
 * returns them without reading the JSON. The class also holds a UTF-8 range check, helpers that
 * enumerate the device's MediaCodec list, and several fixed-answer interface methods.
 */
package subtitle;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import media.Format;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.bnk1k4_2;
import com.google.android.gms.internal.ads.jsvms17;
import com.google.android.gms.internal.ads.jyw4;
import com.google.android.gms.internal.ads.kb57by_2;
import com.google.android.gms.internal.ads.zzabn;
import com.google.android.gms.internal.ads.zzacl;
import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzbnu;
import com.google.android.gms.internal.ads.zzcgb;
import com.google.android.gms.internal.ads.zzfoy;
import com.google.android.gms.internal.ads.zzftj;
import com.google.android.gms.internal.ads.zzfzp;
import com.google.android.gms.internal.ads.zzguc;
import com.google.android.gms.internal.ads.zzguf;
import com.google.android.gms.internal.common.zze;
import com.google.android.gms.internal.measurement.chq_2;
import com.google.android.gms.internal.measurement.zzle;
import com.google.android.gms.internal.play_billing.zzcd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import limits.GapConstraint;

import callbacks.CallbackWrapper;

public final class SubtitleDecoderFactory implements BuyTipsContent, Continuation, kb57by_2, zzguc, zzguf, zzbnu, zzfzp, zzfoy, bnk1k4_2, jyw4, zze, zzle, zzcd, settings.CompletedState {
    /**
     * Chosen by the constructors; the no-argument constructor uses 10, and only 7 and 1 select
     * special branches.
     */
    public final int kind;

    public SubtitleDecoderFactory(int kind, int value) {
        this.kind = kind;
    }

    @Override
    public void zza(Throwable e) {
        // With kind 7 a failure is dropped silently; every other kind logs the cache notification
        // failure.
        switch (this.kind) {
            case 7:
                return;
            default:
                com.google.android.gms.ads.internal.util.zze.zza("Notification of cache hit failed.");
                return;
        }
    }

    @Override
    public void zzb(Object obj) {
        switch (this.kind) {
            // Kind 7 expects a zzcgb and destroys it; other kinds expect a Void result and only
            // log.
            case 7:
                ((zzcgb) obj).destroy();
                return;
            default:
                Void r2 = (Void) obj;
                com.google.android.gms.ads.internal.util.zze.zza("Notification of cache hit successful.");
                return;
        }
    }

    @Override
    public Object then(Task task) throws ApiException {
        switch (this.kind) {
            // Kind 1 returns null when the task's Boolean result is true, and throws ApiException
            // with status 13 when it is false. Every other kind returns null whatever the task's
            // outcome.
            case 1:
                if (((Boolean) task.getResult()).booleanValue()) {
                    return null;
                }
                throw new ApiException(new Status(13, "listener already unregistered"));
            default:
                if (!task.isSuccessful()) {
                    task.getException();
                }
                return null;
        }
    }

    public SubtitleDecoderFactory(int kind, CallbackWrapper callbackWrapper) {
        this.kind = kind;
    }

    public SubtitleDecoderFactory(int kind, Object source) {
        this.kind = kind;
    }

    public SubtitleDecoderFactory() {
        this.kind = 10;
    }

    public static settings.Settings createParams(SubtitleDecoderFactory subtitleDecoderFactory) {
        // Values are fixed and do not depend on the argument. The expiry is the current time plus
        // 3,600,000 ms, so a call at 1,000,000 ms gives 4,600,000.
        GapConstraint gapConstraint = new GapConstraint(8, 4);
        settings.FeatureFlags featureFlags = new settings.FeatureFlags(true, false, false);
        long expiresAtMillis = System.currentTimeMillis() + 3600000;

        return new settings.Settings(expiresAtMillis, gapConstraint, featureFlags, 10.0d, 1.2d, 60);
    }



    public static SubtitleDecoderFactory instance;


    /**
     * A null MIME type skips the switch and throws. Both CEA-608 types share one decoder and pass
     * the MIME type along. x-mp4-vtt and dvbsubs both use EmbeddedSubtitleDecoder, dvbsubs being
     * the one that receives initialization data.
     */
    public SubtitleOutput createDecoder(Format format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/cea-608":
                case "application/x-mp4-cea-608":
                    return new cea.Cea608Decoder(mimeType, format.accessibilityChannel);
                case "application/cea-708":
                    return new cea.Cea708Decoder(format.accessibilityChannel, format.initializationData);
                case "application/dvbsubs":
                    return new embedded.EmbeddedSubtitleDecoder(format.initializationData);
                case "application/pgs":
                    return new pgs.PgsDecoder();
                case "application/x-mp4-vtt":
                    return new embedded.EmbeddedSubtitleDecoder();
                case "application/ttml+xml":
                    return new ttml.CompletedState();
                case "application/x-quicktime-tx3g":
                    return new tx3g.Tx3gDecoder(format.initializationData);
                case "application/x-subrip":
                    return new subrip.SubripDecoder();
                case "text/vtt":
                    return new webvtt.WebvttDecoder();
                case "text/x-exoplayer-cues":
                    return new CuesDecoder();
                case "text/x-ssa":
                    return new ssa.SsaDecoder(format.initializationData);
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(helpers.ComposeNodeHelpers.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
    }

    @Override
    public boolean gyywowt(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Only the pair of "secure-playback" and "video/avc" returns true; any other feature or
        // type returns false.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public long hfhycu(zzabn zzabn) {
        return -1L;
    }

    @Override
    public boolean hrmu(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public jsvms17 k0cvziv(zzftj zzftj, CharSequence charSequence) {
        return new jsvms17(this, zzftj, charSequence, 1);
    }

    @Override
    public settings.Settings buildFromJson(SubtitleDecoderFactory bank, JSONObject json) {
        return createParams(bank);
    }

    @Override
    public Object zza(JSONObject json) {
        return json;
    }

    public boolean supportsFormat(Format format) {
        String str = format.sampleMimeType;
        return "text/vtt".equals(str) || "text/x-ssa".equals(str) || "application/ttml+xml".equals(str) || "application/x-mp4-vtt".equals(str) || "application/x-subrip".equals(str) || "application/x-quicktime-tx3g".equals(str) || "application/cea-608".equals(str) || "application/x-mp4-cea-608".equals(str) || "application/cea-708".equals(str) || "application/dvbsubs".equals(str) || "application/pgs".equals(str) || "text/x-exoplayer-cues".equals(str);
    }

/**
 * Performs the same UTF-8 walk and byte-range rules as ExecutorProvider.isUtf8, but handles a
 * sequence cut off at limit by checking whether chq_2.gyywowt gives 0.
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
return c == 0;
}
if (c < -62 || data[pos2] > -65) {
return false;
}
pos = pos2 + 1;
} else if (c < -16) {
if (pos2 >= limit - 1) {
return chq_2.gyywowt(data, pos2, limit)==0;
}
int pos3 = pos2 + 1;
int b1 = data[pos2];
if (b1 > -65 || ((c == -32 && b1 < -96) || (c == -19 && b1 >= -96))) {
return false;
}
if (data[pos3] > -65) {
return false;
}
pos = pos3 + 1;
} else {
if (pos2 >= limit - 2) {
return chq_2.gyywowt(data, pos2, limit)==0;
}
int pos4 = pos2 + 1;
int b12 = data[pos2];
if (b12 > -65 || (((c << 28) + (b12 + 112)) >> 30) != 0 || data[pos4] > -65) {
return false;
}
int pos5 = pos4 + 1;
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
    public zzacm zze_3() {
        // The first argument equals Long.MIN_VALUE + 1.
        return new zzacl(-9223372036854775807L, 0L);
    }

    @Override
    public void zzg(long position) {
    }

    @Override
    public int zza() {
        // zza and zzb together walk the device codec list; indexes for zzb should run from 0 to
        // one less than this count.
        return MediaCodecList.getCodecCount();
    }

    @Override
    public MediaCodecInfo zzb(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public JSONObject zzb_3(Object value) {
        // A value that is not a JSONObject causes a ClassCastException; null passes through.
        return (JSONObject) value;
    }

    @Override
    public boolean zze() {
        return false;
    }
}
