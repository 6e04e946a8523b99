/*
 * A BaseDecoder subclass whose constructor passes null to the superclass.
 */
package subtitle;

public final class NoOpSubtitleDecoder extends decoder.BaseDecoder {
    protected NoOpSubtitleDecoder() {
        super(null);
    }
}
