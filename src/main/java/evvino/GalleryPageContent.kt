/*
 * Picks a pager page's content. The Library overload indexes the current category list by page and
 * throws if page is out of range. The My Gallery overload treats 0 as in progress and any other
 * value as finished, each wrapped in a plain Box.
 */
package evvino

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.compose.NavigationHelper
import app.dialog.showFinishedPage
import app.dialog.showInProgressPage
import app.library.LibraryPage
import com.melnelia.colorwinter.bean.CategoryBean

/**
 * One page of the Library pager: the pictures of the category at [page].
 */
@Composable
fun GalleryPageContent(navigator: NavigationHelper, allCategories: State<List<CategoryBean>>, page: Int) {
    LibraryPage(navigator, allCategories.value[page])
}

/**
 * One page of the My Gallery pager: 0 the pictures in progress, 1 the finished ones.
 */
@Composable
fun GalleryPageContent(page: Int, navController: NavController, appState: NavigationHelper) {
    Box {
        if (page == 0) showInProgressPage(appState, navController) else showFinishedPage(appState, navController)
    }
}
