/*
 * Stand-in for SafeDK's start-up hook, which AppLovin's build plugin injects into the app's code;
 * there is no such plugin here, so it does nothing.
 */
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
