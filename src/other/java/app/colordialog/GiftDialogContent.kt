package app.colordialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import animation.AnimationState
import click.clickableNoRipple
import app.colors.TextButton
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.android.billingclient.api.rtyo4_2
import com.melnelia.colorwinter.R
import com.melnelia.framework.R.dimen as frameworkDimen
import app.theme.AppColors
import app.theme.AppTypography

@Composable
internal fun ConstraintLayoutScope.GiftDialogContent(
    onLayoutChanged: () -> Unit,
    titleSpacing: Dp,
    finishedState: MutableState<AnimationState>,
    imageTopMargin: Dp,
    dialogState: AnimationState,
    closedValue: AnimationState,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    lottieState: State<LottieComposition?>,
) {
    // Captured before reset() so the check at the end can tell whether this pass changed the
    // helper constraints.
    val previousHelpersHashCode = helpersHashCode
    // Clears the refs from the previous composition so createRefs() below starts fresh on every
    // recomposition.
    reset()
    val (titleRef, contentRef, lottieRef) = createRefs()
    // With wrap-content size, linking all four edges to the parent centres the title block both
    // ways.
    Column(
        Modifier.constrainAs(titleRef, FillParentConstraint),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.dialog_gift_title),
            style = AppTypography.subtitle.copy(
                fontSize = rtyo4_2.viwbewx6(dimensionResource(frameworkDimen.dp_24).value)
            )
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.gift_dialog_content_top)))
        Text(
            stringResource(R.string.dialog_gift_content), style = TextStyle(
                color = AppColors.hint,
                fontSize = rtyo4_2.viwbewx6(dimensionResource(frameworkDimen.dp_15).value),
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.rubikFamily
            )
        )
    }

    // remember keeps the same constraint lambda across recompositions and rebuilds it only when
    // titleRef or titleSpacing changes.
    Column(
        Modifier.constrainAs(contentRef, remember(titleRef, titleSpacing) { TitleBelowConstraint(titleRef, titleSpacing) }),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextButton(
            { onConfirm() },
            Modifier.size(
                dimensionResource(R.dimen.gift_dialog_button_width),
                dimensionResource(R.dimen.gift_dialog_button_height)
            ),
            content = GiftDialogSingletons.confirmContent
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.gift_dialog_cancel_top)))
        Text(
            stringResource(R.string.dialog_color_cancel),
            Modifier.clickableNoRipple(onClick = { onCancel() }), style = TextStyle(
                color = AppColors.hint,
                fontSize = rtyo4_2.viwbewx6(dimensionResource(frameworkDimen.dp_15).value),
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.rubikFamily
            )
        )
    }

    // Anchored to the title's bottom, not to the buttons, so the image and the button column both
    // sit below the title by their own margins.
    LottieAnimation(
        lottieState.value,
        { finishedState.value.progress },
        Modifier
            .size(dimensionResource(R.dimen.gift_dialog_img_size))
            .constrainAs(lottieRef, remember(titleRef, imageTopMargin) { BelowReferenceConstraint(titleRef, imageTopMargin) })
    )

    // When the dialog animation has reached its end while still playing, switch the Lottie state
    // to closedValue.
    if (dialogState.isAtEnd && dialogState.isPlaying) {
        finishedState.value = closedValue
    }
    // Helper constraints changed during this pass, so the layout has to be recomputed.
    if (helpersHashCode != previousHelpersHashCode) {
        onLayoutChanged()
    }
}
