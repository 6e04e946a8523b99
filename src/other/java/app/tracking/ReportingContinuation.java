/*
 * Holds the suspended state of RestoreIntent.report. The fields keep its local values across a
 * suspension, and label records where it stopped. On resumption invokeSuspend stores the incoming
 * result and re-enters report with this same object.
 */
package app.tracking;

import continuation.Continuation;

import coroutines.BaseContinuation;

import java.util.Iterator;
import java.util.Map;

import sink.ReportSink;

public final class ReportingContinuation extends BaseContinuation {

    public ReportingBackend backend;

    public Iterator entries;

    public Map extras;

    public Object result;

    public Object pending;

    public ReportSink sink;
    public int label;
    public Map lookup;
    public final RestoreIntent parent;

    public ReportingContinuation(RestoreIntent parent, Continuation continuation) {
        super(continuation);
        this.parent = parent;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Passes this object back in as report's continuation.
        return this.parent.report(this);
    }
}
