/*
 * Lays out the gift dialog inside a ConstraintLayout: a title and body column, a button column
 * constrained below the title, and a Lottie image anchored to the title. The image gets its
 * progress through animationProgress. This function switches animationProgress from the intro
 * state to donationProgress once sparkProgress has ended while still playing. The button forwards
 * to onExitClick and the cancel text to onDismiss.
 */
package app.colordialog

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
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
import app.ui.click.clickableNoRipple
import app.colors.TextButton
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.melnelia.colorwinter.R
import com.melnelia.framework.R.dimen as frameworkDimen
import app.theme.AppColors
import app.theme.AppTypography

// Not restartable: a change it reads (the animation's loading) recomposes the ConstraintLayout's
// content, which resets its references and lays the children out again.
@Composable
@NonRestartableComposable
internal fun ConstraintLayoutScope.GiftDialogContent(
    composition: State<LottieComposition?>,
    sparkProgress: LottieAnimationState,
    donationProgress: LottieAnimationState,
    animationProgress: MutableState<LottieAnimationState>,
    btnTopMargin: Dp,
    imageBottomMargin: Dp,
    onDismiss: () -> Unit,
    onExitClick: () -> Unit,
) {
    // createRefs returns a fresh reference per child. The button and image constraints both depend
    // on titleRef, so the title column's placement moves them too.
    val (titleRef, contentRef, lottieRef) = createRefs()
    Column(
        Modifier.constrainAs(titleRef, FillParentConstraint),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The dp resource's number is reused as sp. If it resolved to 24dp, the text would be
        // 24.sp and would then follow the user's font scale rather than screen density.
        Text(
            stringResource(R.string.dialog_gift_title),
            style = AppTypography.subtitle.copy(
                fontSize = dimensionResource(frameworkDimen.dp_24).value.sp
            )
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.gift_dialog_content_top)))
        Text(
            stringResource(R.string.dialog_gift_content), style = TextStyle(
                color = AppColors.hint,
                fontSize = dimensionResource(frameworkDimen.dp_15).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.rubikFamily
            )
        )
    }

    // remember keeps the same constraint lambda across recompositions and rebuilds it only when
    // titleRef or btnTopMargin changes.
    Column(
        Modifier.constrainAs(contentRef, remember(titleRef, btnTopMargin) { TitleBelowConstraint(titleRef, btnTopMargin) }),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button is fixed-size and its label comes from GiftDialogButtonContent. A tap goes
        // only to onExitClick, while dismissal is left to the cancel text below.
        TextButton(
            { onExitClick() },
            Modifier.size(
                dimensionResource(R.dimen.gift_dialog_button_width),
                dimensionResource(R.dimen.gift_dialog_button_height)
            ),
            content = { GiftDialogButtonContent() }
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.gift_dialog_cancel_top)))
        // The cancel label is itself the dismiss control and uses the same hint style as the body
        // text.
        Text(
            stringResource(R.string.dialog_color_cancel),
            Modifier.clickableNoRipple(onClick = { onDismiss() }), style = TextStyle(
                color = AppColors.hint,
                fontSize = dimensionResource(frameworkDimen.dp_15).value.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.rubikFamily
            )
        )
    }

    // Anchored to the title's top: the image sits imageBottomMargin above the title, the buttons
    // below it.
    LottieAnimation(
        composition.value,
        { animationProgress.value.progress },
        Modifier
            .size(dimensionResource(R.dimen.gift_dialog_img_size))
            .constrainAs(lottieRef, remember(titleRef, imageBottomMargin) { AboveReferenceConstraint(titleRef, imageBottomMargin.value) })
    )

    // When the intro animation has reached its end while still playing, switch the Lottie state
    // to the looping part.
    if (sparkProgress.isAtEnd && sparkProgress.isPlaying) {
        // The image's progress lambda reads animationProgress.value on every frame, so after this
        // write it draws donationProgress. The check runs during composition, each time this
        // content is composed again.
        animationProgress.value = donationProgress
    }
}
