/*
 * Draws a full-width header that sits below the status bar, with the title centred near the top
 * and a tappable back icon on the start edge. The icon has no vertical anchor of its own and
 * follows the title, so moving the title moves both.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.AppTypography
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

/**
 * The My Gallery header: a back icon that calls [onClickBack], and the title.
 */
@Composable
fun MyGalleryHead(
    onClickBack: () -> Unit,
) {
    // statusBarsPadding keeps the row clear of the system status bar, and fillMaxWidth lets the
    // title centre across the whole screen.
    val modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
    ConstraintLayout(modifier) {
        // The same margin sets both the icon's start inset and the title's top offset.
        val margin = dimensionResource(R.dimen.library_head_text_margin)
        val (back, title) = createRefs()
        Image(
            painterResource(R.drawable.icon_back), null,
            Modifier
                .constrainAs(back) {
                    start.linkTo(parent.start, margin)
                    // The icon is vertically centred on the title rather than the parent, so its
                    // height on screen depends only on where the title is placed.
                    centerVerticallyTo(title)
                }
                .size(dimensionResource(R.dimen.delete_dialog_icon_size))
                .clickableScale(onClickBack)
        )
        Text(
            stringResource(R.string.my_gallery),
            Modifier.constrainAs(title) {
                top.linkTo(parent.top, margin)
                centerHorizontallyTo(parent)
            },
            style = AppTypography.title
        )
    }
}
