/*
 * Five distinct callback-holder constants that can be told apart only by reference, since neither
 * this class nor its parent adds fields.
 */
package app.coloring;

public final class CallbackKeys extends BaseCallbackHolder {
    public static final CallbackKeys primaryKey = new CallbackKeys();
    public static final CallbackKeys secondaryKey = new CallbackKeys();
    public static final CallbackKeys tertiaryKey = new CallbackKeys();
    public static final CallbackKeys quaternaryKey = new CallbackKeys();
    public static final CallbackKeys quinaryKey = new CallbackKeys();
}
