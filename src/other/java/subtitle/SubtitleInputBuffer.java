/*
 * A DecoderInputBuffer, constructed with argument 1, that adds a timeUs field.
 */
package subtitle;

public class SubtitleInputBuffer extends decoder.DecoderInputBuffer {
    public long timeUs;

    public SubtitleInputBuffer() {
        super(1);
    }
}
