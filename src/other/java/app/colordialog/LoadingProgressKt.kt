package app.colordialog

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import app.coloring.LoadState

@Composable
fun LoadingProgress(
    colorState: LoadState,
    modifier: Modifier,
    onLoadingTimeout: () -> Unit,
) {
    // 进度目标值
    val progressTrigger = remember { mutableFloatStateOf(0f) }

    val targetProgress = progressTrigger.floatValue

    // 核心动画：匀速走向目标值
    val animatedValue by animateFloatAsState(
        targetValue = targetProgress,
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

    // Keyed on Unit, so it starts once when this enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        ProgressAnimationEffect(progressTrigger) // 启动流程
    }

    // ===================================================================
    // ConstraintLayout 测量部分
    // ===================================================================
    val measurer = remember { Measurer() }
    val scope = remember { ConstraintLayoutScope() }
    val compositionSource = remember { mutableStateOf(false) }

    val (measurePolicy, onHelpersChanged) =
        rememberConstraintLayoutMeasurePolicy(257, scope, compositionSource, measurer)

    MultiMeasureLayout(
        modifier = modifier
            .semantics(properties = MeasurerSemanticsLambda(measurer)),
        measurePolicy = measurePolicy,
        content = {
            ColorLoadingContent(
                scope = scope,
                onHelpersChanged = onHelpersChanged,
                colorState = colorState,
                // 把动画进度传给下层 UI
                progress = { animatedValue }
            )
        }
    )
}
