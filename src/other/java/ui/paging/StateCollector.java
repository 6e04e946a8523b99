package ui.paging;

import app.colordetail.LoadInitSuccessResult;
import app.colordetail.LoadMoreSuccessResult;
import app.colordetail.LoadResult;
import app.ui.state.Item;
import app.ui.state.PageStateHolder;
import kotlin.Unit;
import pagination.ComposableSlot;
import pagination.PaginationState;
import z3k4.lppp2_2;
import app.flow.tw2h_2;

// kind 0 collects LoadState values, any other kind collects LoadResult values.
public final class StateCollector implements tw2h_2 {
    /**
     * 0 means values are LoadState, and anything else means values are LoadResult.
     */
    public final int kind;
    public final PageStateHolder stateHolder;
    public final ComposableSlot sink;

    public StateCollector(PageStateHolder pageStateHolder, ComposableSlot composableSlot, int i) {
        this.kind = i;
        this.stateHolder = pageStateHolder;
        this.sink = composableSlot;
    }

    /**
     * Always returns Unit. Unhandled subtypes change nothing. A value from the other family for
     * this kind throws ClassCastException.
     */
    @Override
    public final Object emit(Object value, lppp2_2 continuation) {
        PaginationState paginationState = PaginationState.Idle;
        PaginationState paginationState2 = PaginationState.NoMore;
        switch (this.kind) {
            case 0:
                LoadState loadState = (LoadState) value;
                if (loadState instanceof LoadInitSuccess) {
                    this.stateHolder.setSuccess();
                    // An empty initial load still calls setSuccess on this path. The LoadResult
                    // path shows Item.Empty instead.
                    if (((LoadInitSuccess) loadState).noData) {
                        this.sink.setState(paginationState2);
                    } else {
                        this.sink.setState(paginationState);
                    }
                } else if (loadState instanceof LoadError) {
                    // Pagination returns to Idle on error, not NoMore.
                    this.stateHolder.state.setValue(Item.Error);
                    this.sink.setState(paginationState);
                } else if (loadState instanceof LoadMoreSuccess) {
                    if (((LoadMoreSuccess) loadState).noData) {
                        this.sink.setState(paginationState2);
                    } else {
                        this.sink.setState(paginationState);
                    }
                } else if (loadState instanceof LoadIdle) {
                    this.sink.setState(paginationState);
                }
                return Unit.INSTANCE;
            default:
                LoadResult loadResult = (LoadResult) value;
                // An empty first page shows Item.Empty and NoMore. A non-empty page shows success
                // and Idle.
                if (loadResult instanceof LoadInitSuccessResult) {
                    if (((LoadInitSuccessResult) loadResult).noData) {
                        this.stateHolder.state.setValue(Item.Empty);
                        this.sink.setState(paginationState2);
                    } else {
                        this.stateHolder.setSuccess();
                        this.sink.setState(paginationState);
                    }
                } else if (loadResult instanceof LoadMoreSuccessResult) {
                    if (((LoadMoreSuccessResult) loadResult).noData) {
                        this.sink.setState(paginationState2);
                    } else {
                        this.sink.setState(paginationState);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
