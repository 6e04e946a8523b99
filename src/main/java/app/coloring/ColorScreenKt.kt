/*
 * Builds the coloring screen: the picture view sits in the middle, with a top bar above it and a
 * bottom panel below it holding the color groups and an optional FrameLayout, while overlays for
 * settings, zoom, loading, the exit and gift dialogs and tips sit on top. Data comes in from
 * viewModel.uiStateFlow, ColorPanelController.viewState and appState.adLayoutHolder.layoutFlow,
 * each collected with lifecycle awareness. Local flags are remembered MutableState holders, passed
 * by reference to the effect and callback objects that read or set them. Side work runs in
 * separate objects: PaintStateCollector restarts on each viewModel.reloadKey change,
 * ClearAdJobsSuspend reruns when a dialog flag flips, and ColorScreenLambda is bound to the
 * lifecycle owner.
 */
package app.coloring

import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.color.ui.ColorPanelController
import app.colordialog.ColorGiftDialog
import app.colordialog.ColorGroupComponents.ColorGroupList
import app.colordialog.ColorSettings
import app.colordialog.ColorTopBar
import app.colordialog.TimeoutDialogController
import colordata.ColorGroupInfo
import app.compose.NavigationHelper
import app.talsavan.StepClickAction
import app.hint.ColorExitDialog
import app.theme.SettingsItemDefaults
import app.ui.click.ShadowDrawer
import app.ui.click.clickableNoRipple
import app.ui.click.clickableScale
import com.melnelia.colorwinter.R

/**
 * The default view model's factory reads appState.colorDetail with !!, so colorDetail must be
 * non-null when no view model is passed. viewModel() reuses an existing instance for its owner, so
 * the factory only matters the first time.
 */
@Composable
internal fun ColorScreen(
    appState: NavigationHelper,
    viewModel: ColorDetailViewModel = viewModel(
        factory = ColorDetailViewModelFactory(appState.colorDetail!!)
    )
) {
    // Stays null until the controller publishes a view; the picture area is composed only once it
    // is non-null.
    val colorView by ColorPanelController.viewState.collectAsStateWithLifecycle()
    // When this is null, the bottom panel holds only the color list.
    val colorFrameLayout: FrameLayout? by  appState.adLayoutHolder.layoutFlow.collectAsStateWithLifecycle()

    // Hoisted here and given to both ColorGroupList and PaintStateCollector, so both work on the
    // same scroll position.
    val listState = rememberLazyListState()

    // Kept as a State holder rather than a delegate, so the selector, collector, back handler and
    // overlays can each read .value when they run.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Starts null, so no group is highlighted at first. The click handler calls
    // viewModel.selectColorGroup and does not write this; the holder is otherwise passed only to
    // PaintStateCollector.
    val selectedColor = remember {  mutableStateOf<ColorGroupInfo?>(null) }

    // Coroutines launched through this scope by the click, back and task objects are cancelled
    // when ColorScreen leaves composition.
    val scope = rememberCoroutineScope()

    // Each change of this flag or the next one restarts its LaunchedEffect below.
    val showExitDialog = remember { mutableStateOf(false) }
    val showGiftDialog = remember { mutableStateOf(false) }

    // Set true by the top bar's settings click; the full-screen overlay's tap and the back handler
    // receive it.
    val showSettings = remember { mutableStateOf(false) }
    // Handed to the TimeoutDialogController, which can show or hide the sliding tips at the end of
    // the screen.
    val showTipsText = remember { mutableStateOf(false) }

    // remember keeps one controller across recompositions; effects and dialogs receive the holder
    // and read the controller through it.
    val timeoutDialogController  = remember { mutableStateOf(TimeoutDialogController(showTipsText)) }
    val isLoading = remember {
        // derivedStateOf makes readers recompose only when the loading check flips, not on every
        // state change: true while the picture is Loading, timed out or failed.
        @Suppress("UNCHECKED_CAST")
        derivedStateOf(DerivedStateSelector(uiState, 0) as () -> Boolean)
    }
    // Keyed on Unit, so it runs once per entry into composition. NetworkStatusReporter is built
    // again on each recomposition, but only the first instance is launched.
    LaunchedEffect(Unit, NetworkStatusReporter())
    // Keyed on the flag's value: a flip from false to true cancels the running block and starts it
    // again. The remembered block keeps one instance per pair of holders.
    LaunchedEffect(
        showExitDialog.value,
        remember(showExitDialog, timeoutDialogController) { ClearAdJobsSuspend(showExitDialog, timeoutDialogController) }
    )
    // Uses the same controller as the exit-dialog effect, so both flags act on one timeout
    // controller.
    LaunchedEffect(
        showGiftDialog.value,
        remember(showGiftDialog, timeoutDialogController) { ClearAdJobsSuspend(showGiftDialog, timeoutDialogController) }
    )
    // Only the PaintStateCollector present when reloadKey changes is launched; for example, a
    // change from 1 to 2 cancels the running collector and starts a new one.
    LaunchedEffect(
        viewModel.reloadKey,
        PaintStateCollector(
            viewModel = viewModel,
            appState= appState,
            showGiftDialog = showGiftDialog,
            coroutineScope = scope,
            listState = listState,
            timeoutDialogController = timeoutDialogController,
            selectedColor = selectedColor,
            uiState = uiState
        )
    )

    val lifecycleOwner = LocalLifecycleOwner.current
    // If the lifecycle owner changes, the old effect is disposed before ColorScreenLambda is set
    // up for the new owner.
    DisposableEffect(
        lifecycleOwner,
        ColorScreenLambda(
            owner = lifecycleOwner,
            model = viewModel,
            host = appState,
            timerState = timeoutDialogController,
            mode = 0,
        )
    )
    // Always enabled, so system back never falls through to default navigation and always goes to
    // BackPressAction.
    BackHandler(
        enabled = true,
        onBack = BackPressAction(
            host = appState,
            showSettings = showSettings,
            viewModel = viewModel,
            showExitDialog = showExitDialog,
            scope = scope,
            uiState = uiState
        )
    )

    // Later children draw on top: picture, top bar, settings overlay, bottom panel, then the zoom
    // icon. The top bar gets progress / 100f, so 45 becomes 0.45, and a fixed spacing of 0.6.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SettingsItemDefaults.AppColors.onPrimary)
    ) {
        // 上半部分，上下空出top_bar_height高度,方便显示topbar
        Box(
            Modifier
                .statusBarsPadding()
                .padding(vertical = dimensionResource(R.dimen.top_bar_height))
                .fillMaxSize()
        ) {
            // The factory runs only when the AndroidView enters composition. A later non-null
            // colorView does not rebuild the view.
            colorView?.let {
                AndroidView(
                    factory = ColorViewProvider(it, 0),
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // topbar
        ColorTopBar(
            progress = uiState.value.progress / 100f,
            giftEnabled = uiState.value.enableGift,
            spacing = 60 / 100f,
            tipsCount = uiState.value.tipsNum,
            onClickBack = StepClickAction(viewModel, showExitDialog, scope, appState),
            onClickStore = HintClickAction(viewModel, appState, index = 1),
            onClickTips = HintClickAction(viewModel, appState, index = 2),
            onClickSetting = { showSettings.value = true }
        )

        // The bottom panel is composed after this overlay, so it draws above it.
        if (showSettings.value) {
            // A tap anywhere in this full-screen box closes settings.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .clickableNoRipple { showSettings.value = false }
            ) {
                // The empty click handler consumes taps on the panel so they do not reach the
                // outer box and close it.
                ColorSettings(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            top = dimensionResource(R.dimen.color_settings_top),
                            end = dimensionResource(R.dimen.color_settings_end)
                        )
                        .clickableNoRipple {  }
                )
            }
        }

        // The shadow is drawn before clip(RectangleShape), so it can fall outside the bounds while
        // the background and content that follow are clipped.
        Column(
            modifier = Modifier
                .drawWithCache(
                    ShadowDrawer(
                        clipContent = false,
                        color = Color.Black.copy(alpha = .45f),
                        blurRadius = dimensionResource(R.dimen.color_top_bar_elevation),
                        offset = DpOffset.Zero,
                        spread = 0.dp,
                        shape = RectangleShape
                    )
                )
                .clip(RectangleShape)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
                .background(SettingsItemDefaults.AppColors.onPrimary),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 上半部分 颜色列表
            ColorGroupList(
                colors = uiState.value.colors,
                selectedGroup = selectedColor.value,
                state = listState,
                onClickItem = { viewModel.selectColorGroup(it) }
            )
            // The factory returns the holder's own FrameLayout, and an Android View can have only
            // one parent, so it must be detached elsewhere. A later, different non-null layout
            // does not replace it while this AndroidView stays in composition.
            colorFrameLayout?.let { fl ->
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    factory = { fl }
                )
            }


        }
        // Taps are sent as zoomColor through viewModel.event.
        if (uiState.value.showZoom) {// 在右下角显示放大图标
            // Composed last, so it sits over the bottom panel at the bottom end.
            Image(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = dimensionResource(R.dimen.color_zoom_end),
                        bottom = dimensionResource(R.dimen.color_zoom_bottom)
                    )
                    .size(dimensionResource(R.dimen.color_zoom_size))
                    .clickableScale { viewModel.event { zoomColor() } },
                painter = painterResource(R.drawable.icon_zoom),
                contentDescription = null
            )
        }

    }
    // Placed outside the Box so the loading page covers the whole screen. It fades out over
    // 500 ms.
    AnimatedVisibility(visible = isLoading.value, exit = fadeOut(animationSpec = tween(durationMillis = 500))) {
        // Gets the uiState holder, so it reads the latest state on every recomposition.
        ColorLoadingOverlay(appState = appState, uiState = uiState, viewModel = viewModel)
    }

    // While the picture loads, the hint effect, gift dialog and tips text stay out of composition.
    if (!isLoading.value){
        // Gets the flag holder, the current progress and a ColoringTask built from scope,
        // viewModel and appState.
        ColorExitDialog(
            showExitDialog,
            uiState.value.progress,
            ColoringTask(scope, viewModel, appState)
        )
        // This ColoringTask takes a different argument list and shares the timeout controller with
        // the effects above.
        ColorGiftDialog(showGiftDialog, ColoringTask(appState, timeoutDialogController, viewModel, 0) )
        // Offsets are relative to the content width: 300 px wide tips start at x = -300, slide in
        // over 500 ms and leave toward x = 300.
        AnimatedVisibility(
            visible = showTipsText.value,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.tips_anim_start),
                    top = dimensionResource(R.dimen.tips_anim_top)
                ),
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 500),
                initialOffsetX = { -it }
            ),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 500),
                targetOffsetX = { it }
            )

        ) {
            // Shown only while showTipsText is true and loading has finished.
            ColorTipsOverlay(appState = appState, viewModel = viewModel)
        }
    }

}
