/*
 * Draws a sideways-scrolling strip of category tabs whose highlight follows a pager. CategoryTabs
 * turns the pager's current page into a State and hands it to CategoryTabContent, which draws one
 * rounded, tappable box per title. A tap only reports its index through the callback, so the
 * highlight moves only once the caller changes the pager's page.
 */
package app.library

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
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
 * Has no container of its own, so each box is placed straight into the caller's layout, here the
 * Row in CategoryTabs.
 */
@Composable
fun CategoryTabContent(tabs: List<String>, selectedIndex: State<Int>, onTabSelected: (Int) -> Unit) {
    // Exactly one tab is highlighted when the index is in range: with tabs A, B, C and a selected
    // index of 1, only B gets the primary gradient. An index of -1 or 3 highlights none.
    tabs.forEachIndexed { index, category ->
        val selected = index ==  selectedIndex.value
        // Padding comes first, so the gap stays outside the gradient. Clip comes before
        // background, so the gradient gets rounded corners. Click comes last, so the tap area is
        // the clipped box and not its margin.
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
            StateText(
                category,
                Modifier.padding(
                    horizontal = dimensionResource(R.dimen.library_tab_text_padding_horizontal),
                    vertical = dimensionResource(R.dimen.library_tab_text_padding_vertical)
                ),
                shouldAlternate = selected,
                colorText = AppTypography.titleMedium,
                textBW = AppTypography.titleLarge,
            )
        }
    }
}

/**
 * The category tabs in a row that scrolls sideways; the pager's current page is the selected tab.
 */
@Composable
fun CategoryTabs(pagerState: PagerState, titles: List<String>, onPageSelected: (Int) -> Unit) {
    // Keyed on pagerState, so a new pager gets a fresh derived state. Readers are told of a change
    // only when the page number itself changes.
    val selectedIndex = remember(pagerState) { derivedStateOf { pagerState.currentPage } }
    // The padding follows horizontalScroll, so the edge margin sits inside the scrolled content
    // and moves with the tabs.
    Row(
        Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.library_tab_edge_margin))
    ) {
        CategoryTabContent(titles, selectedIndex, onPageSelected)
    }
}
