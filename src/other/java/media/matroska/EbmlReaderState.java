/*
 * Groups mutable reader state in public fields: an eight-byte scratch array, a deque, a
 * VarintReader, counters and a SampleReader. It has no methods.
 */
package media.matroska;

import ebml.SampleReader;

import java.util.ArrayDeque;

public final class EbmlReaderState {

    public final byte[] scratch = new byte[8];
    public final ArrayDeque masterStack = new ArrayDeque();
    public final VarintReader varints = new VarintReader();
    public int depth;
    public long elementEnd;
    public int remaining;
    public SampleReader sampleReader;
}
