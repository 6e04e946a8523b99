package com.melnelia.colorwinter;

/**
 * Holds the Android resource id of the Theme_ColorWinter style.
 */
public final class R$style {
    public static int Theme_ColorWinter = 0x7f14024a;
}
