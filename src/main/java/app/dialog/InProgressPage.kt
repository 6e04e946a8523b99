package app.dialog

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.colordetail.InProgressUiState
import app.colordetail.InProgressViewModel
import app.colordetail.LoadIntent
import app.colordetail.LoadMoreInProgressIntent
import app.colordetail.ReplayColor
import app.compose.NavigationHelper
import display.DisplayInfo
import app.grid.rememberGridPaging
import app.grid.GridPaging
import app.ui.state.PageStateHolder
import app.ui.state.StatePage
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.MyGalleryData
import ui.paging.PictureClickHandler
import ui.paging.StateCollector

// Composable: InProgress 页面，以 StatePage 封装
@Composable
fun showInProgressPage(
    appState: NavigationHelper,
    navController: NavController,
    inProgressViewModel: InProgressViewModel = viewModel()
) {
    val scaffoldState = PageStateHolder.rememberState()
    val uiState = inProgressViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val isPad = DisplayInfo.isLargeScreen
    val columns = if (isPad) 3 else 2

    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Asks for the next page when the end of the grid comes into view.
    val content: GridPaging = rememberGridPaging(
        key = inProgressViewModel,
        scope = coroutineScope,
        gridState = gridState,
        onLoadMore = { inProgressViewModel.handleIntent(LoadMoreInProgressIntent) }
    )

    // 供作品稿点击设置的状态
    val showContinueDialog = remember { androidx.compose.runtime.mutableStateOf(false) }
    // Holds the detail picked in the grid. It stays null until an item is clicked.
    val startDetail = remember { androidx.compose.runtime.mutableStateOf<com.melnelia.colorwinter.model.ColorDetailImpl?>(null) }
    val entrySource = remember { androidx.compose.runtime.mutableStateOf<ColorSourceData?>(null) }

    // 订阅事件流
    LaunchedEffect(inProgressViewModel.events) {
        // A restarted picture opens for colouring from the recorded entry source; the load
        // results go to the page and paging states.
        inProgressViewModel.handleIntent(LoadIntent)
        val collector = StateCollector(scaffoldState, content)
        inProgressViewModel.events.collect {
            if (it is ReplayColor) PictureClickHandler(appState, 3)(it.colorDetail, entrySource.value) else collector.emit(it)
        }
    }

    val retryAction = remember(inProgressViewModel) { { inProgressViewModel.handleIntent(LoadIntent) } }
    StatePage(
        state = scaffoldState,
        onRetry = retryAction,
    ) {
        // Detail and source are stored before the dialog flag is raised, so the dialog never opens
        // without its data.
        if (uiState.value.dataList.isEmpty()) EmptyScreen(navController, true) else InProgress(
            columns = columns,
            slot = content,
            uiState = uiState.value,
            onItemClick = { detail, source ->
                startDetail.value = detail
                entrySource.value = source
                showContinueDialog.value = true
            },
        )
    }

    // 观察待展示详情，显示弹窗
    // colorDetail gets the value read at this recomposition. The callbacks get the state holders,
    // so they read the values current when they run.
    ContinueDialog(
        colorDetail = startDetail.value,
        showDialog = showContinueDialog,
        onDeleteClick = ColorDetailClickAction(0, inProgressViewModel, startDetail),
        onReplayClick = ColorDetailClickAction(1, inProgressViewModel, startDetail),
        onConfirmClick = { PictureClickHandler(appState, 3)(startDetail.value, entrySource.value) }
    )
}

/**
 * The in-progress pictures, newest first; a tap hands the picture and its source to [onItemClick].
 */
@Composable
fun InProgress(columns: Int, slot: GridPaging, uiState: InProgressUiState, onItemClick: (MyGalleryData, ColorSourceData) -> Unit) {
    GalleryGrid(columns, slot, uiState.dataList, onItemClick)
}
