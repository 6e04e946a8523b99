/*
 * Stores a kind code plus up to three untyped arguments and later replays one composable call with
 * them. Construction only records values. The composable's parameter types are restored by casts
 * only when invoke runs.
 */
package app.colordialog

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.colormode.ColorMode
import app.content.Content
import app.coloring.LoadState
import app.compose.NavigationHelper
import app.pager.PageItems
import settings.components.ShadowAreaDialog
import com.android.billingclient.api.hrmu

// Runs one of several composables again with the arguments it was created with; kind selects which one.
class DelegatingComposable {
    /**
     * Only kinds 0 through 3 select a specific composable; any other value falls through to
     * ShadowAreaDialog.
     */
    val kind: Int
    val target: Any?
    val extra: Any?
    val callback: Any?
    val changedFlags: Int

    /**
     * Kind is fixed at 2. onBuyClick goes into callback and onCancel into extra, and invoke passes
     * them back in the order state, onBuyClick, onCancel.
     */
    constructor(
        state: MutableState<*>,
        onBuyClick: () -> Unit,
        onCancel: (Any?) -> Unit,
        flags: Int
    ) {
        kind = 2
        target = state
        extra = onCancel
        callback = onBuyClick
        changedFlags = flags
    }

    /**
     * The caller must match the argument types to kind. For example, kind 3 needs a
     * NavigationHelper target and Strings for both extra and callback.
     */
    constructor(
        flags: Int,
        kind: Int,
        target: Any?,
        extra: Any?,
        callback: Any?
    ) {
        this.changedFlags = flags
        this.kind = kind
        this.target = target
        this.extra = extra
        this.callback = callback
    }

    @Composable
    operator fun invoke() {
        // Types are checked only at these casts, so a mismatched argument throws
        // ClassCastException when this composes, not when the object is built.
        when (kind) {
            0 -> LoadingProgress(
                target as LoadState,
                extra as Modifier,
                callback as () -> Unit,
            )
            1 -> PageItems(
                target as PagerState,
                extra as List<*>,
                callback as (Any?) -> Unit,
            )
            2 -> hrmu(
                target as MutableState<*>,
                callback as () -> Unit,
                extra as (Any?) -> Unit,
            )
            3 -> Content(
                target as NavigationHelper,
                extra as String,
                callback as String,
            )
            else -> ShadowAreaDialog(
                target as ColorMode,
                extra as MutableState<*>,
                callback as (Any?) -> Unit,
            )
        }
    }
}
