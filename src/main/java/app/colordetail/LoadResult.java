package app.colordetail;

/**
 * Base type for LoadInitSuccessResult, LoadMoreSuccessResult, LoadResultSingletons and ReplayColor.
 */
public abstract class LoadResult {
}
