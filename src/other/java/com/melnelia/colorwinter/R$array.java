/*
 * Holds the Android resource id of the months array.
 */
package com.melnelia.colorwinter;

public final class R$array {
    public static int months = 0x7f030002;
}
