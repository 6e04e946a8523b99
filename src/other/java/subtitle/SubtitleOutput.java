/*
 * Extends ResetEffectCoroutine and adds a single method, setPositionUs(long).
 */
package subtitle;

public interface SubtitleOutput extends decoder.ResetEffectCoroutine {
    void setPositionUs(long positionUs);
}
