/*
 * Two shared marker results, LOADING and END_OF_LIST, with no fields and compared by identity.
 */
package app.colordetail;

public final class LoadResultSingletons extends LoadResult {
    public static final LoadResultSingletons LOADING;
    public static final LoadResultSingletons END_OF_LIST;

    static {
        LOADING = new LoadResultSingletons();
        END_OF_LIST = new LoadResultSingletons();
    }
}
