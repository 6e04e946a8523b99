package evvino;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.MutableLiveData;

import app.coloring.ColorDataKey;

import app.model.AppState;

import com.android.billingclient.api.rtyo4_2;

import continuation.Continuation;

import coroutines.SuspendLambda;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import prefs.PreferenceStore;

import scope.AsyncScopeReceiver;

// Decides whether the rating prompt should be shown and writes the answer into the state.
public final class RatingPromptCheck extends SuspendLambda implements Function2 {
    public final MutableState $state;

    public RatingPromptCheck(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$state = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RatingPromptCheck(this.$state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the same state and runs the body on it.
        return ((RatingPromptCheck) create((AsyncScopeReceiver) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        rtyo4_2.e7c0osw(obj);
        PreferenceStore preferenceStore = ColorDataKey.instance;
        long firstShown = preferenceStore.getLong("first_rating_show", 0L);
        boolean show;
        // The first prompt is shown at most once, and only after at least four finished games.
        if (firstShown > 0 || preferenceStore.getInt("color_game_finished", 0) < 4) {
            show = false;
        } else {
            // Stamping the time now makes every later run skip this branch and try the second
            // prompt instead.
            preferenceStore.putLong("first_rating_show", System.currentTimeMillis());
            show = true;
        }
        if (!show) {
            // The second prompt is guarded by next_rating_show, so it is also shown at most once.
            if (preferenceStore.getLong("first_rating_show", 0L) > 0 && !preferenceStore.getBoolean("next_rating_show", false)) {
                MutableLiveData liveState = AppState.liveState;
                // 259200000 ms = three days since the first prompt
                if (AppState.getInstance().getCurrentTime() - preferenceStore.getLong("first_rating_show", 0L) > 259200000
                        && preferenceStore.getInt("color_game_finished", 0) >= 7) {
                    preferenceStore.putBoolean("next_rating_show", true);
                    show = true;
                }
            }
        }
        // The state is written on every run and stays false when neither prompt condition holds.
        this.$state.setValue(Boolean.valueOf(show));
        return Unit.INSTANCE;
    }
}
