/*
 * Two distinct LoadState markers, ACTIVE and EXHAUSTED, that can be told apart only by identity.
 */
package ui.paging;

public final class LoadSignal extends LoadState {
    public static final LoadSignal ACTIVE = new LoadSignal();

    public static final LoadSignal EXHAUSTED = new LoadSignal();
}
