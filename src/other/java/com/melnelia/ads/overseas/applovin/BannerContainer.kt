/*
 * Hosts a banner ad in a white, non-clickable FrameLayout whose window attachment drives the ad:
 * attaching publishes bannerListener to the shared AdRegistry and starts auto refresh, detaching
 * undoes both. Set adHolder and bannerListener before attaching, since they are read only then.
 */
package com.melnelia.ads.overseas.applovin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import adcallback.AdBannerCallback

import adstate.AdHolder
import adstate.AdRegistry

class BannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var adHolder: AdHolder? = null
    var bannerListener: AdBannerCallback? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AdRegistry.bannerListener = bannerListener
        adHolder?.maxAdView?.startAutoRefresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the shared listener unconditionally, even if another container set it.
        AdRegistry.bannerListener = null
        bannerListener = null
        adHolder?.maxAdView?.stopAutoRefresh()
    }

    init {
        isClickable = false
        isFocusable = false
        setBackgroundColor(Color.WHITE)
    }
}
