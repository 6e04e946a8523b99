/*
 * Immutable result of loading a further page; equality and hashing depend only on noData, so
 * instances with the same flag are interchangeable.
 */
package ui.paging;

/** 加载更多成功 */
public final class LoadMoreSuccess extends LoadState {
    public final boolean noData;

    public LoadMoreSuccess(boolean noData) {
        this.noData = noData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoadMoreSuccess)) return false;
        LoadMoreSuccess that = (LoadMoreSuccess) other;
        return this.noData == that.noData;
    }

    @Override
    public int hashCode() {
        // Yields 1 for true and 0 for false, so equal instances always hash alike.
        return this.noData ? 1 : 0;
    }

    @Override
    public String toString() {
        return "LoadMoreSuccess(noData=" + this.noData + ")";
    }
}
