/*
 * Stand-in for AppLovin's consent-flow settings: they are ignored.
 */
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinTermsAndPrivacyPolicyFlowSettings {
    public void setEnabled(boolean enabled) {
    }

    public void setPrivacyPolicyUri(Uri uri) {
    }

    public void setTermsOfServiceUri(Uri uri) {
    }
}
