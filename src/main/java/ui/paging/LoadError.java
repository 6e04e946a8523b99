/*
 * Field-less LoadState singleton; it has no equals override, so comparison is by identity.
 */
package ui.paging;

public final class LoadError extends LoadState {
    public static final LoadError INSTANCE = new LoadError();
}
