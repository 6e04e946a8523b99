package app.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import app.colors.StateText
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R

/**
 * Emits one Box per tab with no container of its own, so the caller's layout arranges them.
 */
@Composable
fun CategoryTabContent(tabs: List<String>, selectedIndex: State<Int>, onTabSelected: (Int) -> Unit) {
    tabs.forEachIndexed { index, category ->
        val selected = index ==  selectedIndex.value
        Box(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.library_tab_padding_horizontal),
                    vertical = dimensionResource(R.dimen.library_tab_padding_vertical)
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.library_tab_round)))
                .background(
                    brush = if (selected) AppColors.primaryGradient else AppColors.scrimGradient
                )
                .clickableNoRipple { onTabSelected(index) },
            contentAlignment = Alignment.Center
        ) {
            // The selected tab switches to the larger title style and the primary gradient
            // background.
            StateText(
                category,
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.library_tab_text_padding_horizontal),
                    vertical = dimensionResource(R.dimen.library_tab_text_padding_vertical)
                ),
                selected = selected,
                selectedStyle = AppTypography.titleLarge,
                unselectedStyle = AppTypography.titleMedium,
            )
        }
    }
}
