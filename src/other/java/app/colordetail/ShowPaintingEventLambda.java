/*
 * Coroutine lambda that records the "my_painting_show" analytics event each time it runs and then
 * finishes with Unit. It has no suspension points, so invokeSuspend completes in one step.
 */
package app.colordetail;

import app.analytics.AnalyticsFacade;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShowPaintingEventLambda extends dws0.xn0l5_2 implements Function2<s5frs8.yu568hd_2, z3k4.lppp2_2, Object> {
    public ShowPaintingEventLambda(z3k4.lppp2_2 continuation) {
        // The 2 passed up is the number of parameters invoke takes.
        super(2, continuation);
    }

    @Override
    public final z3k4.lppp2_2 create(Object obj, z3k4.lppp2_2 continuation) {
        return new ShowPaintingEventLambda(continuation);
    }

    public final Object invoke(s5frs8.yu568hd_2 scope, z3k4.lppp2_2 continuation) {
        // Builds a fresh instance bound to the given continuation and runs its body at once.
        return ((ShowPaintingEventLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a5f0j.gyywowt_2 coroutineSingletons = a5f0j.gyywowt_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.rtyo4_2.e7c0osw(obj);
        AnalyticsFacade.trackSimpleEvent("my_painting_show");
        return Unit.INSTANCE;
    }
}
