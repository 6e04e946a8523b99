/*
 * Draws the home tab bar from the current back-stack entry: the tab whose route matches the shown
 * destination is selected, and the bar hides on every other destination. Choosing an unselected
 * tab navigates to its route with NavigateToStartOptions; pressing the selected tab does nothing.
 */
package app.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import app.compose.NavigationHelper
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.NavigateToStartOptions
import com.melnelia.colorwinter.R
import evvino.BottomNavigationBar
import evvino.DailyRoute
import evvino.GalleryRoute
import evvino.LibraryRoute

/**
 * A tab's route, its label string resource and its two icon drawables, plain and selected.
 */
private class Tab(val route: String, val label: Int, val icon: Int, val selectedIcon: Int)

/**
 * Listed in display order, the same order as ChooserTab.
 */
private val tabs = listOf(
    Tab(LibraryRoute.INSTANCE.path, R.string.library, R.drawable.tab_icon_library_def, R.drawable.tab_icon_library_selected),
    Tab(DailyRoute.INSTANCE.path, R.string.daily, R.drawable.tab_icon_daily_def, R.drawable.tab_icon_daily_selected),
    Tab(GalleryRoute.INSTANCE.path, R.string.my_gallery, R.drawable.tab_icon_my_gallery_def, R.drawable.tab_icon_my_gallery_selected),
)

/**
 * The Library, Daily and My Gallery tabs; each tab keeps its own state when left.
 */
@Composable
fun ColorWinterBottomBar(navigationHelper: NavigationHelper, modifier: Modifier = Modifier) {
    val navController = navigationHelper.navController
    /**
     * Observed as state, so the bar recomposes and moves its selection whenever navigation changes
     * the top entry.
     */
    val entry by navController.currentBackStackEntryAsState()
    val current = entry?.destination?.route
    // The tabs show on the tabs' own pages only; the pages they open cover the whole screen.
    if (tabs.none { it.route == current }) return
    BottomNavigationBar {
        tabs.forEach { tab ->
            val selected = current == tab.route
            // The caller's modifier is applied to each tab's column, not to the bar; weight(1f)
            // gives every tab an equal share.
            Column(
                modifier.weight(1f).selectable(selected, role = Role.Tab) {
                    // Re-pressing the shown tab skips navigation, so the same page is not pushed
                    // again.
                    if (!selected) navController.navigate(tab.route, NavigateToStartOptions(navController))
                },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Selection swaps both the icon and the label colour, surface for the selected tab
                // and success for the rest.
                Image(painterResource(if (selected) tab.selectedIcon else tab.icon), null, Modifier.padding(top = 4.dp).size(24.dp))
                Text(
                    stringResource(tab.label),
                    style = AppTypography.labelSmall.copy(color = if (selected) AppColors.surface else AppColors.success)
                )
            }
        }
    }
}
