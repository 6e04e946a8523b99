/*
 * Mutable record of one track's parsed properties, covering codec data, video geometry and crop,
 * color and luminance values, audio settings, flags, naming and DRM data. All fields are public
 * and written directly. Many start at -1, and the rest start at fixed defaults or null.
 * requireCodecPrivate is its only behavior.
 */
package media.matroska;

import com.google.android.exoplayer2.drm.DrmInitData;

import extractor.TrackColorInfo;
import extractor.TrackSampleInfo;
import extractor.TrackSession;

import parser.ContainerParseException;

public final class TrackEntry {
    public String codecId;
    public byte[] codecPrivate;
    public int pixelWidth = -1;
    public int pixelHeight = -1;
    public int cropBottom = -1;

    public int maxWidth;
    public int cropTop;

    public int stereoMode = -1;
    public int cropLeft = 0;

    public int bitsPerSample = -1;
    public float scale = 0;
    public float maxLuminance = 0;
    public float minLuminance = 0;

    public byte[] projectionData = null;
    public byte[] encryptionKey;
    public byte[] extraBytes;
    public int trackId = -1;
    public boolean hasContentEncoding = false;
    public int audioProfile = -1;
    public int outputSampleRate = -1;
    public int cropRight = -1;
    public int timecodeScale = 1000;
    public int seekPreRoll = 200;
    public float chromaRedX = -1;
    public float chromaRedY = -1;
    public float chromaGreenX = -1;
    public float chromaGreenY = -1;
    public float ssaTimecodeScale = -1;
    public float chromaBlueY = -1;
    public float whiteX = -1;
    public float maxChroma = -1;
    public float maxContentLight = -1;
    public float maxFrameAverage = -1;
    public int audioChannels = 1;
    public int bitDepth = -1;
    public int defaultSampleRate = 8000;
    public long codecDelayNs = 0;
    public long seekPreRollNs = 0;
    public int trackType;
    public boolean flagDefault;
    public boolean flagForced;
    public boolean flagEnabled = true;
    public int displayHeight;
    public int displayWidth;
    public String trackName;
    public String language;
    public int channelCount;
    public TrackSession drmSession;
    public DrmInitData drmInitData;
    public TrackSampleInfo sampleInfo;
    public TrackColorInfo colorInfo;

    /**
     * language is the one field set in the constructor; every other default comes from a field
     * initializer.
     */
    public TrackEntry() { language = "eng"; }

    /**
     * Returns the stored codecPrivate array itself, not a copy, so writes by callers change this
     * track. When the array is null, it throws ContainerParseException with a message that names
     * the codecId argument rather than the codecId field.
     */
    public byte[] requireCodecPrivate(String codecId) throws ContainerParseException {
        byte[] data = this.codecPrivate;
        if (data != null) {
            return data;
        }
        throw ContainerParseException.create("Missing CodecPrivate for codec " + codecId, null);
    }
}
