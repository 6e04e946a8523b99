/*
 * Holds three shared composable lambdas, each built once when the class loads from one ThreeBounce
 * lambda, with its own fixed key and tracking set to false.
 */
package app.compose.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda mainLambda =
        ComposableLambdaKt.composableLambdaInstance(2090227519, false, app.compose.ComposableLambdas.ThreeBounceLambda1);

    public static final ComposableLambda secondLambda =
        ComposableLambdaKt.composableLambdaInstance(1358142006, false, app.compose.ComposableLambdas.ThreeBounceLambda2);

    public static final ComposableLambda thirdLambda =
        ComposableLambdaKt.composableLambdaInstance(1367912567, false, app.compose.ComposableLambdas.ThreeBounceLambda3);
}
