/*
 * Packs several composable lambda bodies into one class: kind picks the body, content carries the
 * single captured value, and flags carries the captured changed bits of the enclosing call.
 * Compose calls the three-argument invoke with a scope, a Composer and an Int of changed bits.
 * Kinds 0 and 2 are handled there. Kind 1 and every other kind cast the scope to
 * AnimatedVisibilityScope and go through the typed overload. Bodies open trace events only while a
 * trace is in progress, and kinds 0 and 2 may skip to the group end instead of running.
 */
package app.colors

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.splash.SplashScreen
import app.ui.compose.ComposeNodeHelpers
import app.ui.effects.LoadMoreTrigger
import app.ui.loadmore.LoadMoreLayout
import app.ui.loadmore.LoadMoreState
import app.ui.modifier.ModifierMaterializer

/** Shared composable lambda body; [kind] selects which content it renders. */
class ComposableSlot(
    val content: Any?,
    val flags: Int,
    val kind: Int,
) : ModifierMaterializer {

    /**
     * Returns Unit in every branch; p1, p2 and p3 must be the scope, a Composer and a Number, or
     * the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val row = p1 as RowScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When changed has no bits under mask 14, the composer is asked whether the row
                // changed: changed 0 with an unchanged row becomes 2, and a changed row makes it
                // 4.
                if ((changed and 14) == 0) {
                    changed = changed or (if (!composer.changed(row)) 2 else 4)
                }
                // Skips only when changed masked with 91 equals 18 and the composer is skipping;
                // following the example above, 2 and 91 is 2, so the content runs.
                if ((changed and 91) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The captured content gets the row bits of changed plus flags shifted right
                    // by 6 and masked with 112; for example flags 1024 gives 1024 shr 6 = 16, and
                    // 16 and 112 = 16.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1532682338, changed, -1,
                            "com.melnelia.colorwinter.components.DefaultButton.<anonymous> (Button.kt:73)"
                        )
                    }
                    (content as ModifierMaterializer).invoke(
                        row, composer,
                        (changed and 14) or ((flags shr 6) and 112)
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }

            // Kind 1 goes to the typed overload, whose first branch runs the captured Function2
            // through ComposeNodeHelpers.invokeContent.
            1 -> {
                invoke(
                    p1 as AnimatedVisibilityScope,
                    p2 as Composer,
                    (p3 as Number).toInt()
                )
                return Unit
            }

            2 -> {
                val item = p1 as LazyGridItemScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // Unlike kind 0, the scope's own change is never queried; skipping needs changed
                // masked with 81 to equal 16 while the composer is skipping.
                if ((changed and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1991724072, changed, -1,
                            "com.melnelia.colorwinter.components.loadmore.LoadMoreLayout.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoadMoreLayout.kt:70)"
                        )
                    }
                    val layoutState = content as LoadMoreState
                    // The replaceable group holds one remembered LoadMoreTrigger. It is rebuilt
                    // only when the composer reports layoutState as changed or nothing is
                    // remembered yet, so recompositions with the same state reuse the same
                    // callback instance.
                    composer.startReplaceableGroup(1157296644)
                    val keyChanged = composer.changed(layoutState)
                    val remembered = composer.rememberedValue()
                    val onLoadMore =
                        if (keyChanged || remembered == Composer.Empty) {
                            val trigger = LoadMoreTrigger(layoutState, 4)
                            composer.updateRememberedValue(trigger)
                            trigger
                        } else {
                            remembered
                        }
                    composer.endReplaceableGroup()
                    // The remembered trigger becomes the load-more callback; the flags passed on
                    // are the captured flags shifted right by 24 and masked with 14, so flags
                    // 0x06000000 gives 6.
                    LoadMoreLayout(
                        layoutState,
                        onLoadMore as Function0<Unit>,
                        composer,
                        (flags shr 24) and 14
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }

            else -> {
                // Any kind other than 0, 1 and 2 also reaches the typed overload, where it falls
                // into the SplashScreen branch.
                invoke(
                    p1 as AnimatedVisibilityScope,
                    p2 as Composer,
                    (p3 as Number).toInt()
                )
                return Unit
            }
        }
    }

    /**
     * Called from the three-argument invoke for every kind except 0 and 2; kind 1 takes the first
     * branch and every other kind the SplashScreen branch, and scope is never read.
     */
    fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        when (kind) {
            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        107605564, changed, -1,
                        "com.melnelia.colorwinter.components.DialogFullScreen.<anonymous>.<anonymous>.<anonymous> (Dialog.kt:159)"
                    )
                }
                // invokeContent receives flags shifted right by 9 and masked with 14, so flags
                // 7168 gives 14. Here the trace event is ended whenever invokeContent returns
                // true.
                if (ComposeNodeHelpers.invokeContent(
                        (flags shr 9) and 14,
                        content as Function2<Composer, Int, Unit>,
                        composer
                    )
                ) {
                    traceEventEnd()
                }
            }
            else -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        485940024, changed, -1,
                        "com.melnelia.colorwinter.main.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:158)"
                    )
                }
                // content must be a PaddingValues in this branch; SplashScreen gets the bits of
                // flags under mask 14.
                SplashScreen(content as PaddingValues, composer, flags and 14)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
