/*
 * Stand-in for AppLovin's SDK entry point: settings are ignored and initialisation is reported
 * done at once.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(null);
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public void setUserIdentifier(String userIdentifier) {
    }

    public AppLovinSdkSettings getSettings() {
        return new AppLovinSdkSettings();
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(Object configuration);
    }
}
