/*
 * Stand-in for AppLovin MAX's MaxAdViewAdListener (the banner listener), without the uncalled
 * expand/collapse events.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
}
