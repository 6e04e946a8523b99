/*
 * Stand-in for AppLovin MAX's MaxAd (an ad the stand-in SDK "served"): only the called members.
 */
package com.applovin.mediation;

public class MaxAd {
    public String getNetworkName() {
        return "stand-in";
    }

    public double getRevenue() {
        return 0;
    }
}
