/*
 * Stand-in for Amazon APS's bid request: with no network there is no bid, so loadAd() reports a
 * failure at once, on the main thread.
 */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    /**
     * Ignores the sizes APS would bid for.
     */
    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError()));
    }
}
