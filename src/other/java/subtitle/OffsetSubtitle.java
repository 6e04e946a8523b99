/*
 * Shifts a delegate's timeline: each query subtracts offsetUs from incoming times and adds it back
 * to event times it returns. init must run first, since every query throws NullPointerException
 * while delegate is null.
 */
package subtitle;

import java.util.List;

public abstract class OffsetSubtitle extends decoder.AdController implements AdController {
    public AdController delegate;
    public long offsetUs;

    /**
     * A subsampleOffsetUs of Long.MAX_VALUE makes the offset timeUs. For example, init(5,000,000,
     * s, Long.MAX_VALUE) makes getCues(7,000,000) query the delegate at 2,000,000.
     */
    public final void init(long timeUs, AdController subtitle, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.delegate = subtitle;
        if (subsampleOffsetUs != Long.MAX_VALUE) {
            timeUs = subsampleOffsetUs;
        }
        this.offsetUs = timeUs;
    }

    @Override
    public final List getCues(long j) {
        AdController delegate = this.delegate;
        delegate.getClass();
        return delegate.getCues(j - this.offsetUs);
    }

    @Override
    public final long getEventTime(int i) {
        AdController delegate = this.delegate;
        delegate.getClass();
        return delegate.getEventTime(i) + this.offsetUs;
    }

    @Override
    public final int getEventTimeCount() {
        AdController delegate = this.delegate;
        delegate.getClass();
        return delegate.getEventTimeCount();
    }

    @Override
    public final int getNextEventTimeIndex(long j) {
        AdController delegate = this.delegate;
        delegate.getClass();
        return delegate.getNextEventTimeIndex(j - this.offsetUs);
    }
}
