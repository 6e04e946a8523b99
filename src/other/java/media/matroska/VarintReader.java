/*
 * Reads variable-length integers whose first byte gives the total length by the position of its
 * highest set bit: 0x80 means one byte, 0x40 two bytes, and so on down to 0x01 for eight.
 * readVarint pulls the bytes into an eight-byte buffer, and decodeVarint assembles them
 * big-endian, optionally clearing the length bit. state and length persist between calls, so if
 * reading the remaining bytes throws, the next call skips rereading the first byte.
 */
package media.matroska;

import datasource.AppContext;
import datasource.InputException;
import datasource.Logger2;
import datasource.ReadException;
import datasource.SourceException;
import datasource.StreamException;

import extractor.BuyTipsContent;

import java.io.EOFException;
import java.io.InterruptedIOException;

import restore.RestoreIntent;

public final class VarintReader {

    public static final long[] LENGTH_MASKS =
            new long[] {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};

    public final byte[] buffer = new byte[8];
    public int length;
    public int state;

    /**
     * Example: the bytes 0x40 0x05 with length 2 give 5 when the mask is removed and 0x4005 =
     * 16389 when it is kept.
     */
    public static long decodeVarint(byte[] varint, int length, boolean removeLengthMask) {
        long value = varint[0] & 0xffL;
        if (removeLengthMask) {
            value &= ~LENGTH_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (varint[i] & 0xffL);
        }
        return value;
    }

    // Returns -1 at end of input and -2 when the varint is longer than maximumLength.
    public final long readVarint(
            BuyTipsContent input, boolean allowEndOfInput, boolean removeLengthMask, int maximumLength)
            throws EOFException, InterruptedIOException, ReadException, SourceException, InputException,
                    Logger2, StreamException, AppContext, RestoreIntent {

        if (state == 0) {
            if (!input.readFully(buffer, 0, 1, allowEndOfInput)) {
                return -1;
            }
            int firstByte = buffer[0] & 0xff;
            int detected = -1;
            for (int i = 0; i < 8; i++) {
                if ((LENGTH_MASKS[i] & firstByte) != 0) {
                    detected = i + 1;
                    break;
                }
            }
            length = detected;
            if (length == -1) {
                // A zero first byte has no length bit and cannot be decoded.
                throw new IllegalStateException("No valid varint length mask found");
            }
            state = 1;
        }
        if (length > maximumLength) {
            state = 0;
            // Only the first byte has been consumed at this point, so the rest of the oversized
            // varint stays in the input.
            return -2;
        }
        if (length != 1) {
            input.readFully(buffer, 1, length - 1);
        }
        state = 0;
        return decodeVarint(buffer, length, removeLengthMask);
    }
}
