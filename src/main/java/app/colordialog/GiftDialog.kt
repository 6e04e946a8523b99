/*
 * Shows a centered, fading sheet with a Lottie gift animation while showDialog is true. Buttons
 * inside only hide the sheet. The sheet's own dismiss callback clears showDialog, and the exit
 * path also notifies the caller. DialogContent loads the animation and passes its states to
 * GiftDialogContent.
 */
package app.colordialog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.colors.SheetComposables
import app.colors.SheetParams
import app.colors.SheetEdge
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melnelia.colorwinter.R

/**
 * Gift dialog with a lottie animation.
 */
@Composable
fun ColorGiftDialog(
    showDialog: MutableState<Boolean>,
    onExitClick: () -> Unit
) {
    // Everything below, including the remembered sheetVisible, leaves composition when the flag
    // turns false, so each new showing starts with the sheet visible again.
    if (showDialog.value) {
        // Visibility of the sheet, starts shown
        val sheetVisible = remember { mutableStateOf(true) }
        
        // The dismiss lambda is remembered with showDialog as its key, so it stays the same
        // instance across recompositions unless a different MutableState is passed in.
        SheetComposables.Sheet(
            visible = sheetVisible.value,
            params = SheetParams(SheetEdge.CenterFade),
            onDismiss = remember(showDialog) { { showDialog.value = false } }
        ) {
            // This callback only hides the sheet. showDialog is cleared by the sheet's own
            // onDismiss. The reward button hides it too, and asks for the ad.
            DialogContent(
                onDismiss = { sheetVisible.value = false },
                onExitClick = { sheetVisible.value = false; onExitClick() }
            )
        }
    }
}

@Composable
fun DialogContent(
    onDismiss: () -> Unit,
    onExitClick: () -> Unit
) {
    // Both margins are read from dimension resources, so they take the values defined for the
    // current configuration.
    val btnTopMargin = dimensionResource(R.dimen.gift_dialog_button_top)
    val imageBottomMargin = dimensionResource(R.dimen.gift_dialog_img_bottom)

    // The composition's value is null until the JSON and the images under these asset paths have
    // been loaded.
    val composition = rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("lottie/gift/data.json"),
        imageAssetsFolder = "lottie/gift/images/"
    )
    // Intro part of the animation, played once
    val sparkProgress = animateLottieCompositionAsState(
        composition = composition.value,
        clipSpec = LottieClipSpec.Frame(0, 36)
    )
    // Looping part of the animation
    val donationProgress = animateLottieCompositionAsState(
        composition = composition.value,
        clipSpec = LottieClipSpec.Frame(39, 70),
        iterations = LottieConstants.IterateForever
    )
    // Holds which progress state is in use, starting with the intro. Both clip animations above
    // are started at once with default play settings, whichever one this points to.
    val animationProgress = remember { mutableStateOf(sparkProgress) }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // All three progress states are passed down, so the callee can switch animationProgress
        // itself.
        GiftDialogContent(
            composition = composition,
            sparkProgress = sparkProgress,
            donationProgress = donationProgress,
            animationProgress = animationProgress,
            btnTopMargin = btnTopMargin,
            imageBottomMargin = imageBottomMargin,
            onDismiss = onDismiss,
            onExitClick = onExitClick
        )
    }
}
