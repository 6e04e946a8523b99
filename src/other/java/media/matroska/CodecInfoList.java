/*
 * One untyped items field and an int size are shared by several roles: a lazily fetched Android
 * codec list, a growable array of longs, a CompletedState later wrapped into a PressState, and a
 * scratch buffer for reading variable-length integers. The constructor that is used fixes what
 * items holds. Each method that reads items casts it to the one type it needs, so it works only on
 * an instance built for that role, and a mismatch throws ClassCastException.
 */
package media.matroska;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import bytes.ProgressState;

import datasource.AppContext;
import datasource.InputException;
import datasource.Logger2;
import datasource.ReadException;
import datasource.SourceException;
import datasource.StreamException;

import extractor.GlException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

import mediacodec.CodecListSource;

import press.CompletedState;
import press.PressState;

import restore.RestoreIntent;

public final class CodecInfoList implements CodecListSource {

    public Object items;
    public int size;

    public CodecInfoList(Object items, int size) {
        this.items = items;
        this.size = size;
    }

    @Override
    public final int getCodecCount() {
        // Fetches the codec infos once, on first use, passing size to MediaCodecList as the list
        // kind; later calls reuse the cached array.
        if (((MediaCodecInfo[])items) == null) {
            items = new MediaCodecList(size).getCodecInfos();
        }
        return ((MediaCodecInfo[])items).length;
    }

    @Override
    public final MediaCodecInfo getCodecInfoAt(int index) {
        if (((MediaCodecInfo[])items) == null) {
            items = new MediaCodecList(size).getCodecInfos();
        }
        // An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException, because there is
        // no separate check.
        return ((MediaCodecInfo[])items)[index];
    }

    @Override
    public final boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // mimeType is ignored, so the answer depends only on the given capabilities.
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(feature);
    }

    @Override
    public final boolean secureDecodersExplicit() {
        return true;
    }

    public CodecInfoList() {
        this.items = new long[32];
    }

    // Mode 2: growable long array, 4: default CompletedState, 5: nothing set, otherwise a scratch buffer for varint peeking.
    public CodecInfoList(int i) {
        if (i != 2) {
            if (i != 4) {
                if (i != 5) {
                    // readVarintSize writes into this buffer's data at indexes 0 through 7, so the
                    // buffer must hold eight bytes for the longest varint.
                    this.items = new ProgressState(8);
                    return;
                } else {
                    this.size = 0;
                    return;
                }
            }
            this.items = CompletedState.DEFAULT;
            return;
        }
        this.items = new long[32];
    }

    public static CodecInfoList createDefault() {
        return new CodecInfoList(4);
    }

    public CodecInfoList(boolean flag, boolean otherFlag) {
        // Either flag gives 1, otherwise 0. items stays null, so the codec list is fetched lazily
        // with this value as its kind.
        this.size = (flag || otherFlag) ? 1 : 0;
    }

    // Peeks a variable-length integer and adds the number of bytes it took to size.
    public final long readVarintSize(GlException varintEbmlReader) throws EOFException, InterruptedIOException, ReadException, SourceException, InputException, Logger2, StreamException, AppContext, RestoreIntent {
        int index = 0;
        varintEbmlReader.peekFully(((ProgressState) this.items).data, 0, 1, false);
        int firstByte = ((ProgressState) this.items).data[0] & 0xff;
        // A zero first byte has no length bit, so the sentinel Long.MIN_VALUE is returned and size
        // is left unchanged.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Counts the zero bits above the first set bit, and each one means one extra byte. For
        // example, a first byte of 0x40 ends with mask 64 and extraBytes 1.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clears the length bit, so 0x40 leaves 0. With a second byte of 0x05, the loop below
        // gives (0 << 8) + 5 = 5.
        long value = (~mask) & firstByte;
        varintEbmlReader.peekFully(((ProgressState) this.items).data, 1, extraBytes, false);
        while (index < extraBytes) {
            byte[] bytes = ((ProgressState) this.items).data;
            index++;
            value = (value << 8) + (bytes[index] & 0xff);
        }
        // size accumulates the bytes of all varints read through this instance, adding 2 for the
        // example above.
        this.size = extraBytes + 1 + this.size;
        return value;
    }

    public final void addTimestamp(long position) {
        int pos = this.size;
        Object array = this.items;
        // When the array is full, capacity doubles, for example from 32 to 64, and the old values
        // are copied before the append.
        if (pos == ((long[])array).length) {
            this.items = Arrays.copyOf(((long[])array), pos * 2);
        }
        ((long[])this.items)[this.size++] = position;
    }

    public final PressState toResult() {
        return new PressState(this.size, (CompletedState) this.items);
    }

    public final long timestampAt(int pos) {
        // Bounds are checked against size, not capacity, so unused slots past size cannot be read.
        if (pos < 0 || pos >= this.size) {
            throw new IndexOutOfBoundsException(androidx.compose.foundation.gyywowt_2.ql8vux("Invalid index ", pos,
                    ", size is ").append(this.size).toString());
        }
        return ((long[])this.items)[pos];
    }
}
