/*
 * Shows the grid of pictures for one category. It gets a per-category LibraryViewModel from the
 * hosting activity and collects its UI state. Each new state goes to LibraryLoadEffect together
 * with the page state and the grid paging actions. StatePage picks between an empty loading
 * spacer, an error tip with retry, and the grid content. On entry it also resets TaskManager's
 * shared statistics when the category name changes, under a lock on TaskManager.
 */
package app.library

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.NavigationHelper
import app.coloring.DerivedStateSelector
import app.grid.rememberGridPaging
import app.library2.LoadMoreIntent
import app.library2.LibraryViewModel
import app.library2.LibraryViewModelFactory
import app.library2.LoadInitIntent
import app.tasks.TaskManager
import app.ui.state.Item
import app.ui.state.LoadErrorTips
import app.ui.state.StatePage
import app.ui.state.rememberPageState
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.bean.CategoryBean
import com.melnelia.framework.R as FrameworkR
import core.AppContext
import display.DisplayInfo

/** 分类列表页。 */
@Composable
fun LibraryPage(
    appState: NavigationHelper,
    categoryBean: CategoryBean
) {
    val categoryUid = categoryBean.categoryUid
    val context = LocalContext.current

    // The page must be hosted in a ComponentActivity, otherwise this cast throws.
    val activity = LocalContext.current as ComponentActivity
    // Keyed by categoryUid on the activity's store, so each category keeps its own ViewModel
    // across visits; the factory is only used when no instance exists yet.
    val vm: LibraryViewModel = viewModel(
        viewModelStoreOwner = activity,
        key = categoryUid,
        factory = LibraryViewModelFactory(categoryBean),
        extras = activity.defaultViewModelCreationExtras
    )
    // Runs once each time the page enters composition.
    LaunchedEffect(Unit) {
        // 切换到新分类时重置统计状态
        synchronized(TaskManager) {
            // A null name is compared as an empty string.
            val categoryName = categoryBean.categoryName ?: ""
            // Resets only on a real category switch: going from one category to another restarts
            // the timer, while reopening the same category keeps the running statistics.
            if (categoryName != TaskManager.sortOrder) {
                TaskManager.sortOrder = categoryName
                TaskManager.activeTimeMillis = System.currentTimeMillis()
                TaskManager.loadComplete = false
                TaskManager.pendingLoadReport = false
            }
        }
    }
    val uiState = vm.uiStateFlow.collectAsStateWithLifecycle()

    val pageState = rememberPageState(categoryUid)

    // 大屏显示 3 列，否则 2 列
    val cols = if (DisplayInfo.isLargeScreen) 3 else 2

    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Paging asks for more items by sending LoadMoreIntent to the ViewModel.
    val scrollActions = rememberGridPaging(categoryUid, scope, gridState, { vm.handleIntent(LoadMoreIntent) })

    val pictures = remember {
        derivedStateOf(DerivedStateSelector(uiState, 3))
    }

    // Keyed on the current state value, so each new state restarts the effect and cancels the
    // previous run.
    LaunchedEffect(uiState.value) {
        LibraryLoadEffect(vm, pageState, scrollActions, context, uiState)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        val horizontalPadding = dimensionResource(FrameworkR.dimen.dp_35)
        val verticalPadding = dimensionResource(FrameworkR.dimen.dp_60)
        StatePage(
            state = pageState,
            loadingContent = {
                Spacer(modifier = Modifier.fillMaxSize())
            },
            errorContent = {
                LoadErrorTips(modifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)) {
                    // Switch to loading first so the spacer replaces the error tip while the
                    // initial load is retried.
                    pageState.state.value = Item.Loading
                    vm.handleIntent(LoadInitIntent)
                }
            },
            contentComponentBlock = {
                LibraryPageContent(
                    scope = this,
                    spanCount = cols,
                    scrollActions = scrollActions,
                    pictures = pictures,
                    category = categoryBean,
                    navigator = appState
                )
            }
        )
    }
}

/**
 * Text comes from the application resources, while the toast itself uses the given context.
 */
fun showLoadErrorToast(context: Context) {
    val resId = R.string.load_error_tips
    var text: String? = null
    // A zero resource id leaves the text null instead of looking it up.
    if (resId != 0) {
        text = AppContext.appContext.resources.getString(resId)
    }
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
