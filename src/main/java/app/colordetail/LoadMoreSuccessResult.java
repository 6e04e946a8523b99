/*
 * Immutable result for a later-page load that records whether no data came back; equality, hash
 * and text depend only on noData.
 */
package app.colordetail;

public final class LoadMoreSuccessResult extends LoadResult {
    public final boolean noData;

    public LoadMoreSuccessResult(final boolean noData) {
        this.noData = noData;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof LoadMoreSuccessResult && this.noData == ((LoadMoreSuccessResult)o).noData);
    }

    @Override
    public final int hashCode() {
        // Mapping true to 1 and false to 0 keeps the hash consistent with equals, which compares
        // only noData.
        final int c = this.noData ? 1 : 0;
        if (c == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final String toString() {
        return "LoadMoreSuccess(noData=" + this.noData + ")";
    }
}
