/*
 * Creates two composable lambda instances once, at class load, each wrapping a lambda held by
 * another class.
 */
package app.dialog;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.ComposableLambdas;
import app.library.ComposableSingletons;

public abstract class ComposeLambdas {
    public static final ComposableLambda overlayLambda;
    public static final ComposableLambda contentLambda;

    static {
        // Each instance gets its own fixed integer key and the flag false; the same key must be
        // kept for the same lambda.
        contentLambda = ComposableLambdaKt.composableLambdaInstance(-1930193085, false, ComposableSingletons.MyGalleryTabLambda);
        overlayLambda = ComposableLambdaKt.composableLambdaInstance(-72488382, false, ComposableLambdas.MyGalleryLambda2);
    }
}
