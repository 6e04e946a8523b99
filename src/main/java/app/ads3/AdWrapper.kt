package app.ads3

import adholders.AdHolder

/**
 * A full-screen MAX ad: a MaxInterstitialAd or a MaxRewardedAd, null once destroyed.
 */
class AdWrapper(var ad: Any?) : AdHolder()
