/*
 * Shows a two-page gallery screen with a header, a tab row and a horizontal pager, layered over
 * the shared screen background. The tab row and the pager share one pager state, so they stay in
 * step. Tapping a tab scrolls the pager to that page, and the pager's current page marks which tab
 * is selected. Each page is drawn by GalleryPageContent from its page index.
 */
package app.colordetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.background.ScreenBackground
import app.analytics.AnalyticsFacade
import app.compose.NavigationHelper
import app.dialog.MyGalleryHead
import app.dialog.MyGalleryTab
import evvino.GalleryPageContent
import app.theme.AppColors
import com.melnelia.colorwinter.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyGalleryScreen(appState: NavigationHelper, navController: NavController = appState.navController) {
    // Keyed on Unit, so the event is sent once each time the screen enters composition.
    LaunchedEffect(Unit) {
        AnalyticsFacade.trackSimpleEvent("my_painting_show")
    }

    // The page count is fixed at 2 and must match the number of titles in tabs. Adding a tab means
    // changing both.
    val pagerState = rememberPagerState(
        pageCount = { 2 }
    )

    // scrollToPage is a suspend call, so tab clicks launch it in this scope, which is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    val tabs = listOf(
        stringResource(R.string.progress),
        stringResource(R.string.finished)
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // It is drawn first inside the Box, so it sits behind the Column.
        ScreenBackground()
        Column {
            MyGalleryHead(
                onClickBack = { appState.popIfNotRoot() }
            )

            MyGalleryTab(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.library_title_start),
                    top = dimensionResource(R.dimen.my_gallery_tab_top)),
                selectedIndex = pagerState.currentPage,
                titles = tabs,
                onTabSelected = {
                    coroutineScope.launch { pagerState.scrollToPage(it) }
                }
            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.my_gallery_tab_top))
                    .fillMaxSize().background(AppColors.transparent)
            ) {
                // it is the page index, either 0 or 1.
                GalleryPageContent(it, navController, appState)
            }
        }
    }
}
