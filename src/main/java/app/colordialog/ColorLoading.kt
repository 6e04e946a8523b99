/*
 * Shows a full-screen loading page: a ConstraintLayout whose content is the lambda returned by
 * StatePageLambda, invoked with the layout's scope and given the detail, the load state and three
 * callbacks.
 */
package app.colordialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.coloring.LoadState
import app.theme.SettingsItemDefaults
import app.ui.state.StatePageLambda
import com.melnelia.colorwinter.model.ColorDetailImpl

@Composable
fun ColorLoading(
    colorDetail: ColorDetailImpl,
    state: LoadState,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit,
    onLoadingTimeout: () -> Unit
) {
    // The background is applied before statusBarsPadding, so the color also fills behind the
    // status bar while the content starts below it.
    val modifier = Modifier
        .fillMaxSize()
        .background(SettingsItemDefaults.AppColors.onPrimary)
        .statusBarsPadding()

    ConstraintLayout(modifier = modifier) {
        StatePageLambda(colorDetail, state, onBackClick, onLoadingTimeout, onRetryClick)(this)
    }
}
