/*
 * Immutable pair of an int index and a long time, with no equals override.
 */
package media.matroska;

public final class IntLongPair {
    public final int index;
    public final long timeUs;

    public IntLongPair(int index, long timeUs) {
        this.index = index;
        this.timeUs = timeUs;
    }
}
