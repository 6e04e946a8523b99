package app.dialog

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.colordetail.InProgressViewModel
import app.compose.NavigationHelper
import app.device.DisplayInfo
import app.ui.effects.BuyTipsContent
import app.ui.grid.createComposableSlot
import app.ui.slot.ComposableSlot
import app.ui.state.PageStateHolder
import app.ui.state.StatePage

// Composable: InProgress 页面，以 StatePage 封装
@Composable
fun showInProgressPage(
    appState: NavigationHelper,
    navController: NavController,
    inProgressViewModel: InProgressViewModel = viewModel()
) {
    val scaffoldState = PageStateHolder.rememberState()
    val settings = inProgressViewModel.settingsFlow.collectAsStateWithLifecycle()
    val isPad = DisplayInfo.isLargeScreen
    val columns = if (isPad) 3 else 2

    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Every clicked item must be a TitleDetail, or the cast in onClick throws ClassCastException.
    val content: ComposableSlot = createComposableSlot(
        coroutineScope = coroutineScope,
        gridState = gridState,
        onClick = { item -> inProgressViewModel.onCellClick(item as app.colordetail.TitleDetail) }
    )

    // 供作品稿点击设置的状态
    val showTemplateDialog = remember { androidx.compose.runtime.mutableStateOf(false) }
    // Holds the detail picked in the grid. It stays null until an item is clicked.
    val startDetail = remember { androidx.compose.runtime.mutableStateOf<com.melnelia.colorwinter.model.ColorDetailImpl?>(null) }
    val entrySource = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }

    // 订阅事件流
    LaunchedEffect(inProgressViewModel.events) {
        // This collector also receives appState and entrySource, so events can navigate using the
        // recorded entry source.
        CollectFlowSuspend(
            inProgressViewModel = inProgressViewModel,
            scaffoldState = scaffoldState,
            content = content,
            appState = appState,
            entrySource = entrySource
        )
    }

    val inProgressScrollToTopAction = remember(inProgressViewModel) { BuyTipsContent(inProgressViewModel) }
    StatePage(
        state = scaffoldState,
        onBuyTipsClick = inProgressScrollToTopAction,
        topBar = { MyGalleryTopBar(navController = navController) },
    ) {
        // Detail and source are stored before the dialog flag is raised, so the dialog never opens
        // without its data.
        InProgress(
            columns = columns,
            slot = content,
            uiState = settings.value,
            onItemClick = { detail, source ->
                startDetail.value = detail
                entrySource.value = source
                showTemplateDialog.value = true
            },
        )
    }

    // 观察待展示详情，显示弹窗
    val pendingDetail = startDetail.value
    // task gets the value read at this recomposition. The callbacks get the state holders, so they
    // read the values current when they run.
    ColoringTask(
        task = pendingDetail,
        showDialog = showTemplateDialog,
        onConfirm = { inProgressViewModel.onConfirm(startDetail) },
        onDismiss = { inProgressViewModel.onDismiss(startDetail) },
        onFinished = { appState.startColoring(startDetail, entrySource) }
    )
}
