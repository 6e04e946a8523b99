package app.ads3

import adholders.AdHolder
import com.applovin.mediation.ads.MaxAdView

/**
 * A banner view, null once destroyed.
 */
class BannerAdHolder(var ad: MaxAdView?) : AdHolder()
