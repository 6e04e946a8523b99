/*
 * Stand-in for AppLovin's SDK settings: they are ignored.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) {
    }

    public AppLovinTermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
        return new AppLovinTermsAndPrivacyPolicyFlowSettings();
    }
}
