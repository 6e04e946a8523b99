/*
 * Builds the Library tab from the activity's MainViewModel. Its UI state is collected only while
 * the lifecycle is at least STARTED and narrowed to the category list through a derived state.
 * That list sets the pager's page count and resolves the page a deep link asks for. The header's
 * store and settings actions navigate through the shared NavigationHelper.
 */
package app.library2

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.coloring.DerivedStateSelector
import app.compose.NavigationHelper
import app.library.LibraryHead
import app.main.MainViewModel
import app.state.HeadScrollState
import com.melnelia.colorwinter.bean.CategoryBean
import deeplink.DeepLinkState
import destination.SettingsDestination
import destination.StoreDestination

/**
 * The Library tab: the header, then one page of pictures per category of the start-up data.
 */
@Composable
fun LibraryScreen(navigator: NavigationHelper) {
    // The cast throws if the composable runs under a context that is not a ComponentActivity.
    val activity = LocalContext.current as ComponentActivity
    // The activity's MainViewModel, the one MainScreen loads the start-up data with.
    val mainViewModel: MainViewModel = viewModel(
        viewModelStoreOwner = activity,
        extras = activity.defaultViewModelCreationExtras
    )
    val mainState = mainViewModel.uiStateFlow.collectAsStateWithLifecycle()
    // derivedStateOf notifies readers only when the selected list changes, not on every change to
    // the main state. The cast assumes the selector returns a List<CategoryBean>.
    @Suppress("UNCHECKED_CAST")
    val allCategories = remember { derivedStateOf { DerivedStateSelector(mainState, 1)() as List<CategoryBean> } }
    // The page count lambda reads the derived list, so the pager gains its pages when the
    // categories arrive.
    val pagerState = rememberPagerState { allCategories.value.size }
    // The header's scroll offset starts at 0 and survives recomposition, but not recreation.
    val head = remember { HeadScrollState(mutableFloatStateOf(0f)) }
    // A push message's category opens its page, once the categories are in.
    if (allCategories.value.isNotEmpty()) {
        // Keyed on pagerState, the effect starts once the list is non-empty and stays running
        // while it remains so; if the list empties, the effect leaves composition and is
        // cancelled.
        LaunchedEffect(pagerState) {
            DeepLinkState.category.take { name ->
                val page = allCategories.value.indexOfFirst { it.categoryName == name }
                // A name that matches no category gives -1 and is ignored, leaving the pager where
                // it is.
                if (page >= 0) pagerState.scrollToPage(page)
            }
        }
    }
    Column(Modifier.fillMaxSize()) {
        LibraryHead(head, { navigator.navigateTo(StoreDestination) }) { navigator.navigateTo(SettingsDestination) }
        LibraryScreenContent(rememberCoroutineScope(), pagerState, navigator, allCategories)
    }
}
