/*
 * A coroutine body that acts once on a dialog-shown flag, using the two Compose states it
 * captures. When the flag is true, it cancels and clears the controller's timeoutJob and
 * pendingJob and then sets showDialog to false. When the flag is false, it calls restartTimeout
 * instead. create copies both captured states into a new instance for each continuation, and
 * invoke runs that copy, so every run reads the same state objects.
 */
package app.coloring;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import jobs.AsyncScopeReceiver;
import jobs.CoroutineJob;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import app.colordialog.TimeoutDialogController;

public final class ClearAdJobsEffect extends SuspendLambda implements Function2 {
    public final MutableState $controller;
    public final MutableState $dialogShown;

    public ClearAdJobsEffect(MutableState dialogShown, MutableState controller, Continuation continuation) {
        super(2, continuation);
        this.$dialogShown = dialogShown;
        this.$controller = controller;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ClearAdJobsEffect(this.$dialogShown, this.$controller, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Starts the body with Unit because invokeSuspend uses no value from its argument.
        return ((ClearAdJobsEffect) create((AsyncScopeReceiver) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.android.billingclient.api.rtyo4_2.e7c0osw(result);
        // While the flag is set, stop both jobs and hide the dialog; otherwise restart the timeout.
        if (((Boolean) this.$dialogShown.getValue()).booleanValue()) {
            TimeoutDialogController timeoutController = ColorScreenKt.unwrapViewModel(this.$controller);
            CoroutineJob coroutineJob = timeoutController.timeoutJob;
            if (coroutineJob != null) {
                coroutineJob.cancel(null);
            }
            // The field is cleared after cancelling, so a later run finds null and skips the
            // cancel call.
            timeoutController.timeoutJob = null;
            CoroutineJob coroutineJob2 = timeoutController.pendingJob;
            if (coroutineJob2 != null) {
                coroutineJob2.cancel(null);
            }
            timeoutController.pendingJob = null;
            // The dialog is hidden only after both jobs have been stopped.
            timeoutController.showDialog.setValue(Boolean.FALSE);
        } else {
            ColorScreenKt.unwrapViewModel(this.$controller).restartTimeout();
        }
        // The body never returns COROUTINE_SUSPENDED, so each run completes in a single step.
        return Unit.INSTANCE;
    }
}
