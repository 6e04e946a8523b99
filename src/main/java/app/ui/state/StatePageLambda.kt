/*
 * Draws a colour-loading screen into a ConstraintLayoutScope: a back icon, the colour swatch, a
 * view made by LoadingThumbFactory at the same size and constraint, and a status area chosen by
 * loadState. Loading and LoadingTimeout show a progress element that can cancel; Error shows a
 * message with Retry; any other state shows no status area. All inputs are fixed when the instance
 * is built, so another loadState needs a new instance.
 */
package app.ui.state

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope

import app.coloring.LoadState

import app.colordialog.BottomOffsetConstraint
import app.colordialog.FillParentConstraint
import app.colordialog.LoadingProgress
import app.colordialog.LoadingThumbFactory
import app.colordialog.TitleBelowConstraint

import app.colors.ColorSwatch
import app.colors.TextButton

import app.theme.AppColors
import app.theme.AppTypography

import app.ui.click.clickableScale

import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.model.ColorDetailImpl

class StatePageLambda(
    private val colorDetail: ColorDetailImpl,
    private val loadState: LoadState,
    private val onBack: () -> Unit,
    private val onLoadingCancel: () -> Unit,
    private val onRetry: () -> Unit
) {
    /**
     * Being an operator, an instance can be called like a function, as instance(this) inside a
     * ConstraintLayout content block.
     */
    @Composable
    operator fun invoke(scope: ConstraintLayoutScope) {
        with(scope) {
            // statusRef is used by two branches, but only one of them runs, so it is constrained
            // at most once. thumbRef also anchors the error column.
            val (thumbRef, viewRef, statusRef) = createRefs()
            // This is read on every composition but used only as the error branch's constraint
            // input.
            val titleMargin = dimensionResource(R.dimen.color_loading_title)
            // Color.Unspecified applies no tint, so the drawable keeps its own colours. The icon
            // has no constrainAs, so it is tied to none of the refs.
            Icon(
                painter = painterResource(R.drawable.icon_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.top_bar_icon_start))
                    .size(dimensionResource(R.dimen.top_bar_icon_size))
                    .clickableScale { onBack() },
                tint = Color.Unspecified
            )
            ColorSwatch(
                colorDetail,
                Modifier
                    .size(dimensionResource(R.dimen.color_loading_img_size))
                    .constrainAs(thumbRef, FillParentConstraint)
            )
            // This uses the same size and FillParentConstraint as the swatch and is declared after
            // it, so it is drawn over the swatch.
            AndroidView(
                factory = LoadingThumbFactory,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.color_loading_img_size))
                    .constrainAs(viewRef, FillParentConstraint)
            )
            // 加载中或超时显示进度，出错时显示重试
            if (loadState == LoadState.Loading || loadState == LoadState.LoadingTimeout) {
                val progressMargin = dimensionResource(R.dimen.color_loading_progress_margin_bottom)
                // Keyed on the margin, the constraint object is rebuilt only when the dimension
                // changes. Its raw dp number is passed, so a 24.dp margin gives 24f.
                val progressConstraint = remember(progressMargin) { BottomOffsetConstraint(progressMargin.value) }
                LoadingProgress(
                    loadState,
                    Modifier.constrainAs(statusRef, progressConstraint),
                    onLoadingCancel
                )
            } else if (loadState == LoadState.Error) {
                // Built from thumbRef and titleMargin, so the column's place depends on the
                // thumbnail's reference, not on the page edges.
                val errorConstraint = remember(thumbRef, titleMargin) { TitleBelowConstraint(thumbRef, titleMargin) }
                Column(
                    modifier = Modifier.constrainAs(statusRef, errorConstraint),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Unlike LoadErrorTips, the styles are built here. The dimension's dp number
                    // is reused as an sp size, so the text follows the user's font scale.
                    Text(
                        text = stringResource(R.string.oops),
                        style = TextStyle(
                            color = AppColors.textPrimary,
                            fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_19).value.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppTypography.rubikFamily
                        )
                    )
                    Text(
                        text = stringResource(R.string.load_error_tips),
                        modifier = Modifier.padding(top = dimensionResource(R.dimen.color_loading_title_top)),
                        style = TextStyle(
                            color = Color(0xFFA49FB4),
                            fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_15).value.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppTypography.rubikFamily
                        )
                    )
                    // The lambda calls onRetry only; this class holds no state to reset, so
                    // leaving the error view needs a new instance with a different loadState.
                    TextButton(
                        R.string.retry,
                        { onRetry() },
                        Modifier
                            .padding(top = dimensionResource(R.dimen.color_loading_button_top))
                            .size(
                                dimensionResource(R.dimen.color_loading_button_width),
                                dimensionResource(R.dimen.color_loading_button_height)
                            )
                    )
                }
            }
        }
    }
}
