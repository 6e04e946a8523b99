/*
 * Stand-in for the framework's native library, which holds the SDK keys and can't load here. It
 * hands out no keys: every key is empty.
 */
package com.melnelia.framework.jni;

public final class ColorJNI {
    private ColorJNI() {
    }

    public static String appFlyerId() {
        return "";
    }

    public static String thinkingDataId() {
        return "";
    }

    public static String thinkingDataUrl() {
        return "";
    }
}
