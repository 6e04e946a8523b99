package com.melnelia.colorwinter;

/**
 * Holds the Android resource id of one raw resource, region_sound.
 */
public final class R$raw {
    public static int region_sound = 0x7f120007;
}
