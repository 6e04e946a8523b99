/*
 * Decides from stored preferences whether to show the rating prompt, at most twice. The first
 * prompt needs at least 4 finished color games and no stored first-show time, and it records that
 * time. The second needs more than three days since the first, at least 7 finished games and an
 * unset next_rating_show flag, which it then sets.
 */
package evvino;

import androidx.compose.runtime.MutableState;

import app.coloring.ColorDataKey;

import prefs.PreferenceStore;

// Decides whether the rating prompt should be shown and writes the answer into the state.
public final class RatingPromptCheck {
    public final MutableState state;

    public RatingPromptCheck(MutableState mutableState) {
        this.state = mutableState;
    }

    public final void invoke() {
        PreferenceStore preferenceStore = ColorDataKey.instance;
        long firstShown = preferenceStore.getLong("first_rating_show", 0L);
        boolean show;
        // A stored time above 0 means the first prompt already happened, and unset counters read
        // as 0.
        if (firstShown > 0 || preferenceStore.getInt("color_game_finished", 0) < 4) {
            show = false;
        } else {
            // Storing the time makes the first branch fail on later calls.
            preferenceStore.putLong("first_rating_show", System.currentTimeMillis());
            show = true;
        }
        if (!show) {
            if (preferenceStore.getLong("first_rating_show", 0L) > 0 && !preferenceStore.getBoolean("next_rating_show", false)) {
                // 259200000 ms = three days since the first prompt
                if (System.currentTimeMillis() - preferenceStore.getLong("first_rating_show", 0L) > 259200000
                        && preferenceStore.getInt("color_game_finished", 0) >= 7) {
                    preferenceStore.putBoolean("next_rating_show", true);
                    show = true;
                }
            }
        }
        // Always written, so an earlier true becomes false when neither prompt applies.
        this.state.setValue(Boolean.valueOf(show));
    }
}
