/*
 * A fixed set of UI intent markers that callers pass around and test by reference, since no
 * instance holds any state to compare.
 */
package app.coloring;

/**
 * Separate instances with no fields of their own, so they differ only by identity.
 */
public final class SentinelKeys implements mvi.UiIntent {
    /**
     * The class does not override equals, so each constant equals only itself and a fresh instance
     * would match none of these.
     */
    public static final SentinelKeys addRewardedHints = new SentinelKeys();
    public static final SentinelKeys secondSentinel = new SentinelKeys();
    public static final SentinelKeys startPaint = new SentinelKeys();
    public static final SentinelKeys fourthSentinel = new SentinelKeys();
    public static final SentinelKeys addGiftHints = new SentinelKeys();
    public static final SentinelKeys retryLoad = new SentinelKeys();
    public static final SentinelKeys refreshCanvas = new SentinelKeys();
    public static final SentinelKeys zoomToHint = new SentinelKeys();
    public static final SentinelKeys loadTimeout = new SentinelKeys();
    public static final SentinelKeys captureSentinel = new SentinelKeys();
}
