/*
 * Wraps a banner ad listener under a slot id that can be changed later. The same listener goes to
 * the PressState constructor and is returned from getAdListener.
 */
package ads.bridge;

import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdListener;

public final class BannerAdListenerBridge extends PressState implements DTBAdBannerListener {
    public String slotId;

    public final DTBAdBannerListener bannerListener;

    public BannerAdListenerBridge(String slotId, DTBAdBannerListener bannerListener) {
        super(bannerListener);
        this.slotId = slotId;
        this.bannerListener = bannerListener;
    }

    @Override
    public final String getSlotId() {
        return this.slotId;
    }

    @Override
    public final void setSlotId(String slotId) {
        // Overwrites the stored id, so later getSlotId calls return the new value.
        this.slotId = slotId;
    }

    @Override
    public final DTBAdListener getAdListener() {
        return this.bannerListener;
    }
}
