/*
 * Draws the library screen only when categories exist: a status-bar spacer, a tab row and a
 * horizontal pager stacked from the top. Tabs and pager share one PagerState, so the selected tab
 * and the visible page follow each other. Each pager page is drawn by a gallery composable that
 * gets the page index and the whole category State, so it can read the current list when it
 * recomposes.
 */
package app.library2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compose.NavigationHelper
import app.library.CategoryTabs
import app.theme.AppColors
import com.melnelia.colorwinter.bean.CategoryBean
import evvino.GalleryPageContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LibraryScreenContent(
    scope: CoroutineScope,
    pagerState: PagerState,
    navigator: NavigationHelper,
    allCategories: State<List<CategoryBean>>
) {
    // 分类列表为空时不显示内容
    if (allCategories.value.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {

            // 状态栏占位
            Spacer(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
            )

            // 标签标题：优先 displayName，其次 categoryName
            val titles = allCategories.value.map { it.displayName ?: it.categoryName ?: "" }


            // A category with neither name still gets a tab with an empty title, so tab index i
            // stays matched to category i. A tap animates the shared pager rather than jumping,
            // and that needs the coroutine scope because animateScrollToPage suspends.
            CategoryTabs(pagerState, titles, onPageSelected = { index ->
                scope.launch {
                    pagerState.animateScrollToPage(index)
                }
            })

            // 分类分页
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .background(AppColors.transparent)
            ) { page ->
                GalleryPageContent(
                    navigator = navigator,
                    allCategories = allCategories,
                    page = page
                )
            }
        }
    }
}
