package app.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.melnelia.colorwinter.R

/**
 * The Library title image, faded to [alpha].
 */
@Composable
fun LibraryTitleContent(modifier: Modifier, alpha: Float) {
    Image(
        painterResource(R.drawable.img_library_title), null,
        modifier = modifier
            .size(
                width = dimensionResource(R.dimen.library_title_width),
                height = dimensionResource(R.dimen.library_title_height)
            )
            .alpha(alpha)
    )
}
