/*
 * Turns each emitted load result into updates of two UI holders: the page state in stateHolder and
 * the pagination state of sink. Only first-load results touch the page state, and load-more
 * results change pagination alone. In both cases a no-data result sets pagination to NoMore and
 * any other result sets it to Idle. emit returns Unit directly and never suspends.
 */
package ui.paging;

import app.colordetail.LoadInitSuccessResult;
import app.colordetail.LoadMoreSuccessResult;
import app.colordetail.LoadResult;
import app.grid.GridPaging;
import app.grid.PaginationState;
import app.ui.state.Item;
import app.ui.state.PageStateHolder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

// Collects the LoadResult values of the My Gallery pages (the daily list collects its own).
public final class StateCollector implements FlowCollector<Object> {
    public final PageStateHolder stateHolder;
    public final GridPaging sink;

    public StateCollector(PageStateHolder pageStateHolder, GridPaging composableSlot) {
        this.stateHolder = pageStateHolder;
        this.sink = composableSlot;
    }

    /**
     * Always returns Unit. Unhandled subtypes change nothing. A value from another family throws
     * ClassCastException.
     */
    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        PaginationState idle = PaginationState.Idle;
        PaginationState noMore = PaginationState.NoMore;
        LoadResult loadResult = (LoadResult) value;
        if (loadResult instanceof LoadInitSuccessResult) {
            if (((LoadInitSuccessResult) loadResult).noData) {
                // An empty first load shows Item.Empty instead of calling setSuccess, and it stops
                // further paging.
                this.stateHolder.getState().setValue(Item.Empty);
                this.sink.setState(noMore);
            } else {
                this.stateHolder.setSuccess();
                this.sink.setState(idle);
            }
        } else if (loadResult instanceof LoadMoreSuccessResult) {
            // stateHolder is left as it was; only the sink learns whether more pages exist.
            if (((LoadMoreSuccessResult) loadResult).noData) {
                this.sink.setState(noMore);
            } else {
                this.sink.setState(idle);
            }
        }
        return Unit.INSTANCE;
    }
}
