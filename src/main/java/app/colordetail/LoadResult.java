package app.colordetail;

/**
 * Base type for LoadInitSuccessResult, LoadMoreSuccessResult and LoadResultSingletons.
 */
public abstract class LoadResult {
}
