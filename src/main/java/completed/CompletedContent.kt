/*
 * Lays out the Completed page in a ConstraintLayout: a top square with the finished art, a top
 * bar, two text labels stacked above a centred painting box, and buttons below it. It draws from
 * the state and ColorView it is handed. Taps either call CompletedViewModel directly or only set
 * the caller's dialog flags, so the dialogs themselves and their confirmed actions live outside
 * this composable. Draw order follows declaration order, which is why overlapping children are
 * declared in a deliberate sequence.
 */
package completed

import app.surface.SubscribeIntent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.click.clickableNoRipple
import app.ui.click.clickableScale
import app.coloring.NavigationAction
import app.coloring.ColorViewProvider
import app.coloring.ColoringTask
import com.melnelia.color.view.ColorView
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR
import completed.components.CompletedBottom
import completed.components.CompletedTopBar
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import app.compose.NavigationHelper
import app.theme.AppColors
import app.theme.AppTypography
import app.colors.ColorSwatch

/**
 * 完成页根组合。
 *
 * 由顶部栏、正方形成品图、完成数量与第几幅画的文字、画作区域以及底部按钮组成。
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CompletedContent(
    deleteDialogState: MutableState<Boolean>,
    replayDialogState: MutableState<Boolean>,
    appState: NavigationHelper,
    uiState: State<CompletedPanelUiState>,
    colorView: State<ColorView?>,
    completedViewModel: CompletedViewModel,
    watermarkDialogState: MutableState<Boolean>,
    permissionsState: MultiplePermissionsState,
) {
    // Every child is placed only through constraints against the parent or a sibling, so where a
    // child sits does not depend on the order in which it is declared.
    ConstraintLayout(Modifier.fillMaxSize()) {
        // The destructuring takes the six references by position, so a new constrained child needs
        // a new name here as well.
        val (topBar, piecesRow, pictureText, paintingBox, bottomButtons, pictureSquare) =
            createRefs()
        // These margins are read inside the layout scope because dimensionResource is composable,
        // and they can differ by screen configuration.
        val buttonMargin = dimensionResource(R.dimen.completed_bottom_button_top)
        val labelCompleteMargin = dimensionResource(R.dimen.completed_label_complete_bottom)
        val labelNumMargin = dimensionResource(R.dimen.completed_label_num_bottom)

        // The square is declared first so the top bar, declared after it, draws over it. Its
        // height equals the full width because of the 1:1 aspect ratio.
        Box(
            modifier = Modifier
                .constrainAs(pictureSquare) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .fillMaxWidth()
                .aspectRatio(1f),
        ) {
            // The swatch renders colorDetail's picture and fills the square beneath the background
            // art.
            ColorSwatch(
                colorDetail = completedViewModel.colorDetail,
                modifier = Modifier.fillMaxSize(),
            )
            // The background art is drawn on top of the swatch, filling the same square.
            Image(
                painter = painterResource(R.drawable.img_complete_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        }

        // Delete only raises the caller's dialog flag, so nothing is removed until that dialog is
        // confirmed.
        CompletedTopBar(
            modifier = Modifier.constrainAs(topBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            onClickBack = NavigationAction(appState, 1),
            onClickDelete = { deleteDialogState.value = true },
        )

        Row(
            modifier = Modifier.constrainAs(piecesRow) {
                // This row sits above the picture text, which sits above the painting, so it moves
                // whenever either of those changes height.
                bottom.linkTo(pictureText.top, margin = labelNumMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            verticalAlignment = Alignment.Top,
        ) {
            // The dimension's Dp number is reused as an sp size, so the user's font scaling
            // applies on top of it. The label and the count differ only in colour.
            Text(
                text = stringResource(R.string.completed_number_of_pieces),
                style = TextStyle(
                    fontFamily = AppTypography.rubikFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = dimensionResource(FrameworkR.dimen.dp_20).value.sp,
                    color = AppColors.textPrimary,
                ),
            )
            // pieces is 0 until runCompletedEffect fills the state, so the row first shows 0 and
            // then the picture's region count.
            Text(
                text = uiState.value.pieces.toString(),
                style = TextStyle(
                    fontFamily = AppTypography.rubikFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = dimensionResource(FrameworkR.dimen.dp_20).value.sp,
                    color = AppColors.title,
                ),
            )
        }
        // pictureNumber is passed to the string resource as its format argument. Like pieces, it
        // reads 0 until the effect has run.
        Text(
            text = stringResource(
                R.string.completed_picture,
                uiState.value.pictureNumber,
            ),
            style = TextStyle(
                fontFamily = AppTypography.rubikFamily,
                fontWeight = FontWeight.Normal,
                fontSize = dimensionResource(FrameworkR.dimen.dp_13).value.sp,
                color = AppColors.textSecondary,
            ),
            modifier = Modifier.constrainAs(pictureText) {
                // Linking upward from the painting box's top makes this text, and the row above
                // it, follow the box rather than the screen top.
                bottom.linkTo(paintingBox.top, margin = labelCompleteMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )

        // The painting box is centred in the parent and anchors the layout: the text above stacks
        // upward from its top, and the bottom buttons hang from its bottom.
        Box(
            modifier = Modifier
                .constrainAs(paintingBox) { centerTo(parent) }
                .size(dimensionResource(R.dimen.completed_paint_bg_size))
                .background(
                    color = AppColors.highlight,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.completed_paint_bg_round)),
                ),
        ) {
            // The padding insets the ColorView and the swatch, so the box's highlight background
            // shows as a rounded frame around them.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.completed_paint_margin)),
            ) {
                // The ColorView is only added when one is present. It goes before the swatch, so
                // the swatch covers it until playback makes the swatch transparent.
                colorView.value?.let { view ->
                    AndroidView(factory = ColorViewProvider(view, 1))
                }
                // 播放时把成品图设为透明，露出下面的 ColorView。
                ColorSwatch(
                    colorDetail = completedViewModel.colorDetail,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(dimensionResource(R.dimen.completed_paint_bg_round)))
                        .alpha(if (uiState.value.playing) 0f else 1f)
                        .clickableNoRipple(100L, onClick = completedViewModel::toggleReplay),
                )
            }

            // This is declared after the inner box so it draws above the swatch and stays
            // clickable. Its icon follows the playing flag.
            ColorSwatch(
                res = R.drawable.icon_play,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(dimensionResource(R.dimen.completed_play_button_margin))
                    .size(dimensionResource(R.dimen.completed_play_button_size))
                    .clickableNoRipple(100L, onClick = completedViewModel::toggleReplay),
                selectedRes = R.drawable.icon_stop,
                tint = uiState.value.playing,
            )
            // The watermark close icon shows only when playback is stopped and the state asks for
            // it. While playing it is removed entirely, not just hidden.
            if (!uiState.value.playing && uiState.value.showWatermark) {
                // A tap builds a SubscribeIntent from the navigation helper and the watermark
                // dialog flag and calls it at once. The icon disappears only when showWatermark
                // becomes false in the state.
                Image(
                    painter = painterResource(R.drawable.icon_watermark_close),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(dimensionResource(R.dimen.completed_watermark_margin))
                        .size(dimensionResource(R.dimen.completed_watermark_size))
                        .clickableScale { SubscribeIntent(4, appState, watermarkDialogState)() },
                )
            }
        }

        // Share and save go straight to the view model and ColoringTask, while replay only raises
        // the caller's replay dialog flag.
        CompletedBottom(
            modifier = Modifier.constrainAs(bottomButtons) {
                // With both top and bottom linked, the buttons are centred in the space between
                // the painting and the parent bottom, after the top margin is taken.
                top.linkTo(paintingBox.bottom, margin = buttonMargin)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            onClickShare = completedViewModel::share,
            onClickSave = ColoringTask(appState, completedViewModel, permissionsState, 2),
            onClickReplay = { replayDialogState.value = true },
        )
    }
}
