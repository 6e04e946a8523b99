/*
 * Coroutine body that records the analytics event daily_page_show each time it runs and then
 * returns Unit. invoke builds a new instance around the given continuation and runs its body at
 * once, with Unit as the result.
 */
package ui.paging;

import com.android.billingclient.api.rtyo4_2;

import app.analytics.AnalyticsFacade;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import s5frs8.yu568hd_2;
import z3k4.lppp2_2;

public final class DailyPageShowAction extends dws0.xn0l5_2 implements Function2 {
    public DailyPageShowAction(lppp2_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final lppp2_2 create(Object value, lppp2_2 continuation) {
        return new DailyPageShowAction(continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope must be a yu568hd_2 and the continuation a lppp2_2, or the casts throw
        // ClassCastException.
        return ((DailyPageShowAction) create((yu568hd_2) scope, (lppp2_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a5f0j.gyywowt_2 coroutineSingletons = a5f0j.gyywowt_2.COROUTINE_SUSPENDED;
        rtyo4_2.e7c0osw(result);
        AnalyticsFacade.trackSimpleEvent("daily_page_show");
        return Unit.INSTANCE;
    }
}
