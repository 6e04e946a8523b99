/*
 * Exposes a single ViewHelper instance built once at class load.
 */
package app.colordetail;

public final class ContextViewHelperAlt extends helper.ViewHelper {
    public static final ContextViewHelperAlt INSTANCE;

    static {
        INSTANCE = new ContextViewHelperAlt();
    }
}
