package app.colors

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import app.dialog.BelowReferenceConstraintLambda
import app.dialog.FillParentConstraintsLambda
import app.theme.SettingsItemDefaults
import app.ui.effects.NavControllerAction
import com.android.billingclient.api.rtyo4_2
import com.melnelia.colorwinter.R

class EmptyStateContent(
    private val inProgress: Boolean,
    private val onLayoutChanged: () -> Unit,
    private val params: EmptyStateParams? = null,
    private val content: (@Composable () -> Unit)? = null,
    private val layoutScope: ConstraintLayoutScope? = null,
    private val navigation: NavController? = null
) {
    /**
     * Uses EmptyState when both params and content are set; otherwise it builds the gallery empty
     * layout inside layoutScope.
     */
    @Composable
    fun Content() {
        val currentParams = this.params
        // Both params and content must be non-null to take this path. If only one is set, the
        // layout below is used instead.
        if (currentParams != null) {
            val currentContent = this.content
            if (currentContent != null) {
                EmptyState(inProgress, onLayoutChanged, currentParams, currentContent)
                return
            }
        }
        // The layout path needs layoutScope and navigation. A null for either throws here.
        val layoutScope = layoutScope!!
        val navController = navigation!!
        // Record the helpers hash before reset so a change made while building this layout can be
        // detected at the end.
        val revision = layoutScope.helpersHashCode
        // Reset before createRefs so every composition starts from a fresh set of references.
        layoutScope.reset()
        val (imageRef, buttonRef) = layoutScope.createRefs()
        val buttonTopMargin = dimensionResource(R.dimen.my_gallery_empty_button_top)
        val bottomColumnMod = with(layoutScope) {
            Modifier.wrapContentWidth().wrapContentHeight().constrainAs(
                imageRef,
                FillParentConstraintsLambda()
            )
        }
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
            val fontSize = rtyo4_2.viwbewx6(pxSizeValue)
            Text(
                text = text,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                style = SettingsItemDefaults.AppTypography.subtitle.copy(fontSize = fontSize, textAlign = TextAlign.Center)
            )
        }
        // The constraint lambda is rebuilt only when the image reference or the top margin
        // changes.
        val buttonConstraints = remember(imageRef, buttonTopMargin) {
            BelowReferenceConstraintLambda(imageRef, buttonTopMargin)
        }
        val buttonMod = with(layoutScope) {
            Modifier.constrainAs(
                buttonRef,
                buttonConstraints
            )
        }.size(
            width = dimensionResource(R.dimen.my_gallery_empty_button_width),
            height = dimensionResource(R.dimen.my_gallery_empty_button_height)
        )
        TextButton(
            text = R.string.start_now,
            onClick = NavControllerAction(navController, 11),
            modifier = buttonMod
        )
        // Notify the owner when the constraint helpers changed during this composition.
        if (layoutScope.helpersHashCode != revision) {
            onLayoutChanged()
        }
    }
}
