/*
 * Wraps a cue list for bundling: the constructor stores the list after passing it through
 * u0by4z6_2.hg4blq8, and loading the class sets ZERO_VALUE to 0 and requests field keys 0 and 1.
 */
package subtitle;

import com.google.common.collect.abr1jr_2;
import com.google.common.collect.u0by4z6_2;
import com.google.common.collect.y38xuoyl;

import common.Util;

import media.Bundleable;

import java.util.List;

public final class CueGroup implements Bundleable {
    public static final int ZERO_VALUE;
    public final u0by4z6_2 cues;

    static {
        ZERO_VALUE = 0;
        abr1jr_2 emptyValue = u0by4z6_2.gj94yu6n;
        new CueGroup(y38xuoyl.xj4p7jj, 0L);
        Util.fieldKey(0);
        Util.fieldKey(1);
    }

    public CueGroup(List list, long j) {
        // cues is the only instance state, so two groups built from equal lists hold equal cues.
        this.cues = u0by4z6_2.hg4blq8(list);
    }
}
