/*
 * Five load states, including separate timeout and error cases.
 */
package app.coloring;

public enum LoadState {
    Loading,
    LoadingTimeout,
    Error,
    Success,
    Finished
}
