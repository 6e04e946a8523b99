package evvino

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.compose.NavigationHelper
import app.library.LibraryPage
import com.melnelia.colorwinter.bean.CategoryBean

/**
 * One page of the Library pager: the pictures of the category at [page].
 */
@Composable
fun GalleryPageContent(navigator: NavigationHelper, allCategories: State<List<CategoryBean>>, page: Int) {
    LibraryPage(navigator, allCategories.value[page])
}
