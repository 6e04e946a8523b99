/*
 * Draws two pieces of gallery UI in Compose. A sheet lays a dimmed, tappable scrim over the page
 * and slides its content up from below, driven by a transition state whose target follows the
 * visible flag; dismissal is reported once the exit slide has finished, or at once on a scrim tap.
 * The empty-state layout runs inside a ConstraintLayout scope: an image and a tip text form one
 * column, and a fixed-size button is pinned below that column and navigates to the library route.
 */
package app.colors

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import app.dialog.BelowReferenceConstraintLambda
import app.dialog.FillParentConstraintsLambda
import app.theme.AppColors
import app.theme.SettingsItemDefaults
import app.ui.click.NavigateToStartOptions
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R
import evvino.LibraryRoute

/** The screen edge a sheet sits on. */
enum class SheetEdge(val alignment: Alignment) { BOTTOM(Alignment.BottomCenter), CenterFade(Alignment.Center) }

class SheetParams(val edge: SheetEdge)

object SheetComposables {
    /**
     * A sheet over a dimmed page, on the edge that [params] names and clear of the bottom bar: it
     * slides in when composed, slides out when [visible] turns false and then calls [onDismiss]; a
     * tap on the dimmed part calls [onDismiss] at once.
     */
    @Composable
    fun Sheet(modifier: Modifier = Modifier, visible: Boolean, params: SheetParams, onDismiss: () -> Unit, content: @Composable () -> Unit) {
        // Starting at false means the first composition with visible true animates in, and the
        // target is reassigned on every recomposition so it tracks visible.
        val shown = remember { MutableTransitionState(false) }.apply { targetState = visible }
        // Fires onDismiss only after the exit slide has settled: visible is false, no transition
        // is running and the content is fully hidden. If the sheet is first composed with visible
        // false, all three already hold, so onDismiss runs right away.
        if (!visible && shown.isIdle && !shown.currentState) LaunchedEffect(Unit) { onDismiss() }
        // Taps on the scrim dismiss without waiting for the slide, and the bottom padding keeps
        // both scrim and sheet above the bottom bar.
        Box(
            Modifier.fillMaxSize().background(AppColors.scrim).clickableNoRipple(onClick = onDismiss)
                .padding(bottom = dimensionResource(R.dimen.bottom_nav_height)),
            params.edge.alignment
        ) {
            // The slide offset is the content's full height, so it enters from, and leaves to,
            // just below its own box.
            AnimatedVisibility(shown, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
                // The empty click handler absorbs taps on the content so they do not reach the
                // scrim and dismiss the sheet.
                Box(modifier.clickableNoRipple {}) { content() }
            }
        }
    }
}

/**
 * The gallery empty layout: the image, the tips of the tab ([inProgress] or finished) and the
 * Start now button, which opens the Library.
 */
@Composable
fun ConstraintLayoutScope.EmptyStateContent(inProgress: Boolean, navController: NavController) {
    val (imageRef, buttonRef) = createRefs()
    val buttonTopMargin = dimensionResource(R.dimen.my_gallery_empty_button_top)
    val bottomColumnMod = Modifier.wrapContentWidth().wrapContentHeight().constrainAs(
        imageRef,
        FillParentConstraintsLambda
    )
    Column(
        modifier = bottomColumnMod,
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(R.drawable.img_my_gallery_empty),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.my_gallery_empty_image_size))
                .align(Alignment.CenterHorizontally)
        )
        val text = if (inProgress) stringResource(R.string.my_gallery_in_progress_empty_tips) else stringResource(R.string.my_gallery_finished_empty_tips)
        val pxSizeValue = dimensionResource(com.melnelia.framework.R.dimen.dp_15)
        // The Dp number is reused as an sp size, so a resource of N dp gives N sp text that
        // follows the font scale.
        val fontSize = pxSizeValue.value.sp
        Text(
            text = text,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally),
            style = SettingsItemDefaults.AppTypography.subtitle.copy(fontSize = fontSize, textAlign = TextAlign.Center)
        )
    }
    // Remembered so the same constraint lambda is passed until the reference or the margin
    // changes.
    val buttonConstraints = remember(imageRef, buttonTopMargin) {
        BelowReferenceConstraintLambda(imageRef, buttonTopMargin.value)
    }
    val buttonMod = Modifier.constrainAs(
        buttonRef,
        buttonConstraints
    ).size(
        width = dimensionResource(R.dimen.my_gallery_empty_button_width),
        height = dimensionResource(R.dimen.my_gallery_empty_button_height)
    )
    TextButton(
        textRes = R.string.start_now,
        onClick = { navController.navigate(LibraryRoute.INSTANCE.path, NavigateToStartOptions(navController)) },
        modifier = buttonMod
    )
}
