/*
 * Holds one shared ViewHelper instance, created when the class loads.
 */
package app.colordetail;

public final class ContextViewHelper extends helper.ViewHelper {
    public static final ContextViewHelper INSTANCE;

    static {
        INSTANCE = new ContextViewHelper();
    }
}
