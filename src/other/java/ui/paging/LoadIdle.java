/*
 * Stateless LoadState singleton, shared through INSTANCE and compared by identity.
 */
package ui.paging;

public final class LoadIdle extends LoadState {
    public static final LoadIdle INSTANCE = new LoadIdle();
}
