/*
 * Stand-in for Amazon APS's ad slot sizes.
 */
package com.amazon.device.ads;

public class DTBAdSize {
    /**
     * Stores nothing; APS keeps width, height and slot.
     */
    public DTBAdSize(int width, int height, String slotUUID) {
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }
}
