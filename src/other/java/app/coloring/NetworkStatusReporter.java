package app.coloring;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import jobs.AsyncScopeReceiver;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import errors.UnmatchedBranchException;

import util.DateUtils;

import app.analytics.AnalyticsFacade;

/**
 * One-shot block that logs the current network state as a "paint_network_status" event.
 */
public final class NetworkStatusReporter extends SuspendLambda implements Function2 {

    public NetworkStatusReporter(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new NetworkStatusReporter(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AsyncScopeReceiver scopeReceiver = (AsyncScopeReceiver) scope;
        Continuation typedContinuation = (Continuation) continuation;
        // It captures no state, so the scope argument is not used.
        return new NetworkStatusReporter(typedContinuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.rtyo4_2.e7c0osw(result);
        int i;
        // Map the current network state to the value reported as "internet_access".
        switch (cn.thinkingdata.android.ql8vux_2.k0cvziv(DateUtils.currentState())) {
            case 0:
                i = 6;
                break;
            case 1:
                i = 4;
                break;
            case 2:
            case 6:
            case 7:
                i = 5;
                break;
            case 3:
                i = 1;
                break;
            case 4:
                i = 2;
                break;
            case 5:
                i = 3;
                break;
            default:
                // A state outside 0–7 throws before the bundle is built, so no event is tracked.
                throw new UnmatchedBranchException();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("internet_access", i);
        AnalyticsFacade.trackEvent(bundle, "paint_network_status");
        return Unit.INSTANCE;
    }
}
