/*
 * Stand-in for AppLovin MAX's MaxError: only the called members.
 */
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
