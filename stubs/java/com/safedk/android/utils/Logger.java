/*
 * Stand-in for SafeDK's logger, which AppLovin's build plugin injects into the app's code: it logs
 * through android.util.Log.
 */
package com.safedk.android.utils;

public final class Logger {
    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
