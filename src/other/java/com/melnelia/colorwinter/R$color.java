/*
 * Maps colour names to Android resource ids starting 0x7f06; each id resolves through
 * Context.getColor or ContextCompat.getColor to a packed ARGB int.
 */
package com.melnelia.colorwinter;

public final class R$color {
    public static int black = 0x7f06003f;
    public static int ic_launcher_background = 0x7f06008e;
    public static int purple_200 = 0x7f060343;
    public static int purple_500 = 0x7f060344;
    public static int purple_700 = 0x7f060345;
    public static int splash_background = 0x7f06034e;
    public static int teal_200 = 0x7f060355;
    public static int teal_700 = 0x7f060356;
    public static int transparent = 0x7f060359;
    public static int white = 0x7f060392;
}
