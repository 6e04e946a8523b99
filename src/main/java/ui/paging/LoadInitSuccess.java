/*
 * Immutable result of a first load whose noData flag alone decides equality, so any two instances
 * with the same flag are equal and interchangeable.
 */
package ui.paging;

/** 初始加载成功 */
public final class LoadInitSuccess extends LoadState {
    public final boolean noData;

    public LoadInitSuccess(boolean noData) {
        this.noData = noData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoadInitSuccess)) return false;
        LoadInitSuccess that = (LoadInitSuccess) other;
        return this.noData == that.noData;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which keeps the hash consistent with equals.
        return this.noData ? 1 : 0;
    }

    @Override
    public String toString() {
        return "LoadInitSuccess(noData=" + this.noData + ")";
    }
}
