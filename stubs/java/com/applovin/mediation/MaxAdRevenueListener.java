/*
 * Stand-in for AppLovin MAX's MaxAdRevenueListener. The stand-in ads report no revenue.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
