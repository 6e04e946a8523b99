package app.coloring;

/**
 * Separate instances with no fields of their own, so they differ only by identity.
 */
public final class SentinelKeys implements mvi.UiIntent {
    public static final SentinelKeys firstSentinel = new SentinelKeys();
    public static final SentinelKeys secondSentinel = new SentinelKeys();
    public static final SentinelKeys thirdSentinel = new SentinelKeys();
    public static final SentinelKeys fourthSentinel = new SentinelKeys();
    public static final SentinelKeys fifthSentinel = new SentinelKeys();
    public static final SentinelKeys sixthSentinel = new SentinelKeys();
    public static final SentinelKeys seventhSentinel = new SentinelKeys();
    public static final SentinelKeys eighthSentinel = new SentinelKeys();
    public static final SentinelKeys ninthSentinel = new SentinelKeys();
    public static final SentinelKeys captureSentinel = new SentinelKeys();
}
