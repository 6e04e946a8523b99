package app.coloring;

import context.AppContext;

/**
 * Eight separate instances with no fields of their own, so they differ only by identity unless
 * AppContext defines equality.
 */
public final class SentinelKeys extends AppContext {
    public static final SentinelKeys firstSentinel = new SentinelKeys();
    public static final SentinelKeys secondSentinel = new SentinelKeys();
    public static final SentinelKeys thirdSentinel = new SentinelKeys();
    public static final SentinelKeys fourthSentinel = new SentinelKeys();
    public static final SentinelKeys fifthSentinel = new SentinelKeys();
    public static final SentinelKeys sixthSentinel = new SentinelKeys();
    public static final SentinelKeys seventhSentinel = new SentinelKeys();
    public static final SentinelKeys eighthSentinel = new SentinelKeys();
}
