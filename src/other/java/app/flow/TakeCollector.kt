package app.flow

import flowutil.AppScope
import kotlin.jvm.internal.Ref

class TakeCollector(
    val counter: Ref.IntRef,
    val limit: Int,
    val downstream: FlowCollector
) : FlowCollector {
    override suspend fun emit(value: Any?) {
        // Pre-increment: the first value counts as 1, so with limit 3 the third value ends the
        // flow.
        val count = ++counter.element
        val lim = limit

        // Once the limit is reached the value goes out through the final emit
        if (count >= lim) {
            AppScope.emitLast(downstream, value)
            return
        }
        downstream.emit(value)
    }
}
