/*
 * Wraps an interstitial ad listener under a slot id that can be changed later, as the banner
 * bridge does. When a video completes, it forwards the event to the wrapped listener if there is
 * one. It then dispatches a SubscribeIntent to TextureLoader, keyed by the slot id and carrying
 * the completion time.
 */
package ads.bridge;

import android.view.View;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdListener;

import updates.SubscribeButtonUpdate;

import intents.SubscribeIntent;

import loaders.TextureLoader;

public final class InterstitialAdListenerBridge extends PressState implements DTBAdInterstitialListener {
    public String slotId;
    public final DTBAdInterstitialListener interstitialListener;

    public InterstitialAdListenerBridge(String slotId, DTBAdInterstitialListener interstitialListener) {
        super(interstitialListener);
        this.slotId = slotId;
        this.interstitialListener = interstitialListener;
    }

    @Override
    public final String getSlotId() {
        return this.slotId;
    }

    @Override
    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public final DTBAdListener getAdListener() {
        return this.interstitialListener;
    }

    @Override
    public final void onVideoCompleted(View view) {
        // The time is taken before the wrapped listener runs, so that listener's own run time does
        // not change the reported value.
        long currentTimeMillis = System.currentTimeMillis();
        // A null listener is allowed here; the intent below is dispatched either way.
        if (this.interstitialListener != null) {
            this.interstitialListener.onVideoCompleted(view);
        }
        String currentSlotId = this.slotId;
        // Report the completion together with the time it happened.
        SubscribeIntent intent = new SubscribeIntent();
        intent.putSlotId(this.slotId);
        intent.payload.update = new SubscribeButtonUpdate(currentTimeMillis);
        TextureLoader.dispatch(currentSlotId, intent);
    }
}
