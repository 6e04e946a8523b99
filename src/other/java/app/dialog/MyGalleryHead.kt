package app.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy
import app.colordialog.MeasurerSemanticsLambda
import app.gallery.HeadContent

@Composable
fun MyGalleryHead(
    onClickItem: () -> Unit,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
    // Measurer, scope and the boolean state are remembered without keys. The same instances
    // therefore last while this call stays in composition, and the policy and the content both
    // read them.
    val measurer = remember {
        Measurer()
    }
    val constraintLayoutScope = remember {
        ConstraintLayoutScope()
    }
    val rememberId = remember {
        mutableStateOf(false)
    }
    val pair = rememberConstraintLayoutMeasurePolicy(
        1 or 256,
        constraintLayoutScope,
        rememberId,
        measurer,
    )
    // measurePolicy and reset come from one call over the same scope and measurer. reset is passed
    // on to HeadContent.
    val measurePolicy = pair.first
    val reset = pair.second

    MultiMeasureLayout(
        modifier = modifier.semantics(
            properties = MeasurerSemanticsLambda(
                measurer = measurer,
            ),
        ),
        content = HeadContent(
            constraintLayoutScope = constraintLayoutScope,
            reset = reset,
            onClickItem = onClickItem,
        ),
        measurePolicy = measurePolicy,
    )
}
