/*
 * Renders a fixed-width row of text tabs, one for each entry in titles, and reports taps by index
 * through onTabSelected. The row keeps no selection of its own: the highlight moves only when the
 * caller passes a new selectedIndex back in. The row's indicator and divider are emptied, so the
 * selected tab is shown only by a rounded filled background and brighter text.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR

/**
 * An index that matches no title leaves every tab unhighlighted, because selected is true only
 * when index equals selectedIndex.
 */
@Composable
fun MyGalleryTab(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    titles: List<String>,
    onTabSelected: (Int) -> Unit
) {
    // The width comes from a dimension and the row is clipped to the same corner radius that the
    // selected background uses, so the highlight lines up with the row's rounded ends.
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier
            .width(dimensionResource(R.dimen.my_gallery_tab_width))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.my_gallery_tab_round))),
        containerColor = AppColors.scrim,
        indicator = {},
        divider = {},
    ) {
        // Tabs are emitted in list order, so the index passed to onTabSelected is the title's
        // position in titles.
        titles.forEachIndexed { index, title ->
            val selected = index == selectedIndex
            // The click only sends the tab's own index to the caller; the tab does not change the
            // selection itself.
            Tab(
                selected = selected,
                onClick = { onTabSelected(index) },
                text = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = if (selected) AppColors.feedbackTab else Color.Transparent,
                                shape = RoundedCornerShape(dimensionResource(R.dimen.my_gallery_tab_round))
                            )
                            .padding(top = dimensionResource(R.dimen.my_gallery_tab_margin_top))
                            .clipToBounds(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The dp dimension's number is reused as an sp size, so a 12dp value gives
                        // 12.sp text that still scales with the user's font setting.
                        Text(
                            text = title,
                            fontFamily = AppTypography.rubikFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = dimensionResource(FrameworkR.dimen.dp_12).value.sp,
                            color = if (selected) AppColors.textPrimary else AppColors.textTertiary
                        )
                    }
                }
            )
        }
    }
}
