/*
 * Two shared marker states, LOADING and END_OF_LIST, with no fields, so they are compared by
 * identity.
 */
package app.colordetail;

public final class LoadStateSingletons extends LoadState {
    public static final LoadStateSingletons LOADING;
    public static final LoadStateSingletons END_OF_LIST;

    static {
        LOADING = new LoadStateSingletons();
        END_OF_LIST = new LoadStateSingletons();
    }
}
