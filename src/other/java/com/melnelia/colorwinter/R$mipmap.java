package com.melnelia.colorwinter;

/**
 * Holds Android resource ids for the three launcher icon mipmaps.
 */
public final class R$mipmap {
    public static int ic_launcher = 0x7f100000;
    public static int ic_launcher_foreground = 0x7f100001;
    public static int ic_launcher_round = 0x7f100002;
}
