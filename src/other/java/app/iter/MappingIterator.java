/*
 * Turns either a map-entry iterator or a mapped sequence into a single read-only Iterator, with
 * the choice fixed by which constructor ran. hasNext always asks delegate, next branches on kind,
 * and remove always throws. No state is shared beyond the one underlying cursor, so each next call
 * consumes exactly one source element.
 */
package app.iter;

import java.util.Iterator;
import java.util.Map;

import markers.MappedMarker;

import sequences.MappedSequence;

// Read-only iterator: kind 0 wraps map entries, kind 1 maps the items of a sequence.
public final class MappingIterator implements Iterator, MappedMarker {
    public final int kind;
    public final Object source;
    public final Iterator delegate;

    public MappingIterator(Iterator it) {
        kind = 0;
        source = it;
        // For kind 0, source and delegate are the same iterator, so hasNext and next move one
        // cursor.
        delegate = (Iterator) it;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();
            default:
                return delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                // Each entry gets a fresh ReadOnlyEntry wrapper.
                return new ReadOnlyEntry((Map.Entry) ((Iterator) source).next());
            default:
                // The transform runs lazily, once per next call, not ahead of time.
                return ((MappedSequence) source).transform.invoke(delegate.next());
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (kind) {
            case 0: {
                throw new UnsupportedOperationException(READ_ONLY_MESSAGE);
            }
            default: {
                throw new UnsupportedOperationException(READ_ONLY_MESSAGE);
            }
        }
    }

    private static final String READ_ONLY_MESSAGE = "Operation is not supported for read-only collection";

    public MappingIterator(MappedSequence sequence) {
        kind = 1;
        source = sequence;
        // Takes one iterator from the sequence's source at construction, and iteration runs over
        // that.
        delegate = sequence.source.iterator();
    }
}
