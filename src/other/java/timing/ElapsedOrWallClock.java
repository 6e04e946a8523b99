/*
 * Returns milliseconds: clock type 0 reads SystemClock.elapsedRealtime, any other value
 * System.currentTimeMillis.
 */
package timing;

import android.os.SystemClock;

public final class ElapsedOrWallClock
    implements Clock
{
    public final int clockType;

    public ElapsedOrWallClock(int i)
    {
        this.clockType = i;
    }

    public final long now()
    {
        switch (clockType) {
        default:
            return System.currentTimeMillis();
        case 0:
            return SystemClock.elapsedRealtime();
        }
    }
}
