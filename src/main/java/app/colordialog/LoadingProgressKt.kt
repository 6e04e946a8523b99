/*
 * Animates a loading bar from 0 toward 99 over three seconds at constant speed, then calls
 * onLoadingTimeout when the animation ends. A float state holds the target, and
 * animateFloatAsState follows it. The animated State is passed down to ColorLoadingContent
 * together with the load state.
 */
package app.colordialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.coloring.LoadState

@Composable
fun LoadingProgress(
    colorState: LoadState,
    modifier: Modifier,
    onLoadingTimeout: () -> Unit,
) {
    // 进度目标值
    val targetProgress = remember { mutableFloatStateOf(0f) }

    // 核心动画：匀速走向目标值
    val animatedValue = animateFloatAsState(
        targetValue = targetProgress.floatValue,
        animationSpec = tween(
            durationMillis = 3000, // 3秒匀速
            easing = LinearEasing
        ),
        label = "",
        finishedListener = {
            // 动画完成时通知父组件
            onLoadingTimeout()
        }
    )

    // Keyed on Unit, this runs once when the composable enters composition. It raises the target
    // from 0 to 99 after the first frame, which starts the tween.
    LaunchedEffect(Unit) {
        ProgressAnimationEffect(targetProgress) // 启动流程
    }

    ConstraintLayout(modifier = modifier) {
        // 把动画进度传给下层 UI
        ColorLoadingContent(colorLoadingState = colorState, progress = animatedValue)
    }
}

/** Starts the loading bar towards 99 %, which it reaches in the 3 s the picture may take. */
fun ProgressAnimationEffect(progress: MutableFloatState) {
    progress.floatValue = 99f
}
