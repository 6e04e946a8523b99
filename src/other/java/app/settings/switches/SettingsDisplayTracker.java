package app.settings.switches;

import com.android.billingclient.api.rtyo4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.analytics.AnalyticsFacade;
import app.coroutines.Continuation2;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.jvm.SuspendLambda;
import app.scope.AsyncScopeReceiver;

/**
 * Logs the settings page display event once per run.
 */
public final class SettingsDisplayTracker extends SuspendLambda implements Function2 {

  public SettingsDisplayTracker(Continuation2 continuation2) {
    // Arity 2 matches Function2: the scope receiver and the continuation.
    super(2, continuation2);
  }

  @Override
  public final Continuation2 create(Object obj, Continuation2 continuation) {
    return new SettingsDisplayTracker(continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Every call builds a fresh instance and starts it with Unit, so no state carries over between
    // runs.
    return ((SettingsDisplayTracker) create((AsyncScopeReceiver) obj, (Continuation2) obj2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    rtyo4_2.e7c0osw(obj);
    // There is no suspension point, so the body finishes on its first step and returns Unit.
    AnalyticsFacade.trackSimpleEvent("settings_page_display");
    return Unit.INSTANCE;
  }
}
