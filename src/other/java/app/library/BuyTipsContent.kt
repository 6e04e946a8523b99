package app.library

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.pixel.PixelCard
import app.theme.AppColors
import com.melnelia.colorwinter.R

// State page content: a square card of the given size, centered at the bottom, kept above the head area
internal fun BuyTipsContent(
    colorsBottom: Float,
    buttonSize: Float
): @Composable BoxScope.() -> Unit = {
    PixelCard(
        Modifier
            .padding(
                top = 0.dp,
                start = 0.dp,
                end = 0.dp,
                bottom = (dimensionResource(R.dimen.library_head_height).value + buttonSize).dp
            )
            .align(Alignment.BottomCenter),
        tileSize = DpSize(colorsBottom.dp, colorsBottom.dp),
        color = AppColors.surface
    )
}
