/* Stand-in for Google Play Billing's BillingResult (see BillingClient). */
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    static BillingResult ok() {
        return new BillingResult(0);
    }

    public int getResponseCode() {
        return responseCode;
    }
}
