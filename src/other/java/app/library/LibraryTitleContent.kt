package app.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

@Composable
fun ConstraintLayoutScope.LibraryTitleContent(
    onLayoutChanged: () -> Unit,
    alpha: Float,
    onSettingsClick: () -> Unit
) {
    // Captured before reset() so a change in the helpers after the refs are re-created can be
    // detected.
    val previousHelpersHashCode = helpersHashCode
    // Clears refs from the previous composition so createRefs() does not pile up helpers on every
    // recomposition.
    reset()
    val (titleRef, settingRef) = createRefs()
    val marginTop = dimensionResource(R.dimen.library_title_top)
    val marginStart = dimensionResource(R.dimen.library_title_start)
    Image(
        painterResource(R.drawable.img_library_title), null,
        modifier = Modifier
            .constrainAs(titleRef) {
                top.linkTo(parent.top, marginTop)
                start.linkTo(parent.start, marginStart)
            }
            .size(
                width = dimensionResource(R.dimen.library_title_width),
                height = dimensionResource(R.dimen.library_title_height)
            )
            .alpha(alpha)
    )
    Image(
        painterResource(R.drawable.icon_setting), null,
        modifier = Modifier
            .constrainAs(settingRef) {
                top.linkTo(parent.top, marginTop)
                start.linkTo(parent.start, marginStart)
            }
            .size(dimensionResource(R.dimen.library_setting_icon_size))
            .alpha(alpha)
            .clickableScale {
                onSettingsClick()
            }
    )
    // Report a change of the scope's helpers
    if (helpersHashCode != previousHelpersHashCode) {
        // Called only when the helpers hash differs from the one before reset().
        onLayoutChanged()
    }
}
