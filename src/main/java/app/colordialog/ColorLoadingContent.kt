/*
 * Draws two screen bodies inside a ConstraintLayout scope supplied by the caller.
 * ColorLoadingContent anchors a progress bar to the bottom of the parent and links a percentage
 * label to the bar. Only in the LoadingTimeout state does it add a spinner above the bar.
 * SplashContent centers a logo and title column and, while showRetry is true, places a retry
 * button under it that sends a click intent to MainViewModel. Both read Compose State objects, so
 * changes to progress or showRetry recompose them.
 */
package app.colordialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.coloring.LoadState
import app.colors.StateImage
import app.colors.TextButton
import app.compose.lambdas.LoadingIndicator
import app.main.contract.MainIntent
import app.theme.SettingsItemDefaults
import app.main.MainViewModel
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

/**
 * Expects progress on a 0 to 100 scale; the caller owns that State and its updates.
 */
@Composable
internal fun ConstraintLayoutScope.ColorLoadingContent(
    colorLoadingState: LoadState,
    progress: State<Float>,
) {
    val (progressRef, progressLabelRef, waitingViewRef) = createRefs()

    // The indicator takes a value from 0 to 1, so the value is divided by 100: 42.7 fills the bar
    // to 0.427.
    LinearProgressIndicator(
        progress = progress.value / 100f,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                horizontal = dimensionResource(id = R.dimen.color_loading_progress_margin_horizontal)
            )
            .constrainAs(progressRef) {
                // The bar's bottom edge meets the parent's bottom, and the label and spinner are
                // both positioned from the bar's edges.
                bottom.linkTo(parent.bottom)
                centerHorizontallyTo(parent)
            },

        color = SettingsItemDefaults.AppColors.surface,
        trackColor = Color(0xFFE0E0E0),
        strokeCap = StrokeCap.Round,
    )

    // One gap serves both the label below the bar and the spinner above it, so both sit the same
    // distance from the bar.
    val progressMarginVertical = dimensionResource(id = R.dimen.color_loading_progress_margin_vertical)

    // toInt truncates, so 99.9 reads 99% and 100% shows only at a full value. The font size reuses
    // the dp resource's number as sp, so it follows the user's font scale.
    Text(
        modifier = Modifier
            .wrapContentSize()
            .constrainAs(progressLabelRef) {
                top.linkTo(progressRef.bottom, margin = progressMarginVertical)
                centerHorizontallyTo(parent)
            },
        text = "${progress.value.toInt()}%",
        style = TextStyle(
            color = SettingsItemDefaults.AppColors.textPrimary,
            fontSize = dimensionResource(id = FrameworkR.dimen.dp_14).value.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = SettingsItemDefaults.AppTypography.rubikFamily
        )
    )

    // Outside LoadingTimeout the spinner is not composed and waitingViewRef stays unused.
    if (colorLoadingState == LoadState.LoadingTimeout) {
        val waitingSize = dimensionResource(id = FrameworkR.dimen.dp_35)
        LoadingIndicator(
            color = SettingsItemDefaults.AppColors.surface,
            size = DpSize(waitingSize, waitingSize),
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(waitingViewRef) {
                    bottom.linkTo(progressRef.top, margin = progressMarginVertical)
                    centerHorizontallyTo(parent)
                }
        )
    }
}

/**
 * Unlike ColorLoadingContent, this takes the view model itself, so the retry tap goes straight to
 * handleIntent without a callback.
 */
@Composable
internal fun ConstraintLayoutScope.SplashContent(
    showRetry: State<Boolean>,
    viewModel: MainViewModel,
) {
    val (logoRef, retryRef) = createRefs()

    Column(
        modifier = Modifier.constrainAs(logoRef) {
            centerTo(parent)
        }
    ) {
        // Shows the error icon instead of the logo while retry is offered
        StateImage(
            R.drawable.icon_splash,
            Modifier
                .align(Alignment.CenterHorizontally)
                .size(dimensionResource(id = R.dimen.splash_logo_size)),
            R.drawable.icon_splash_error,
            isError = showRetry.value
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = FrameworkR.dimen.dp_30)))
        Image(
            painter = painterResource(id = R.drawable.img_library_title),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.splash_title_width))
                .height(dimensionResource(id = R.dimen.splash_title_height)),
            contentScale = ContentScale.Fit
        )
        // The trailing spacer is part of the column, so it puts that gap between the title and the
        // retry button linked to the column's bottom.
        Spacer(modifier = Modifier.height(dimensionResource(id = FrameworkR.dimen.dp_30)))
    }

    // The button is composed only while showRetry is true. Each tap asks the view model to load again.
    if (showRetry.value) {
        // size fixes both dimensions from the min-width and height resources, so the button keeps
        // that box whatever its label length.
        TextButton(
            R.string.retry,
            { viewModel.handleIntent(MainIntent.Click(true)) },
            Modifier
                .size(
                    width = dimensionResource(id = R.dimen.splash_retry_button_min_width),
                    height = dimensionResource(id = R.dimen.splash_retry_button_height)
                )
                .constrainAs(retryRef) {
                    top.linkTo(logoRef.bottom)
                    centerHorizontallyTo(parent)
                }
        )
    }
}
