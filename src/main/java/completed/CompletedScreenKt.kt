package completed

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.color.ui.ColorPanelController
import app.compose.NavigationHelper
import app.dialog.DeleteDialog
import app.dialog.ReplayDialog
import app.theme.AppColors
import completed.components.RemoveWatermarkDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * appState.colorDetail must be non-null when the default CompletedViewModel is built here; the !! throws
 * otherwise.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CompletedScreen(
    appState: NavigationHelper,
    completedViewModel: CompletedViewModel = viewModel(
        factory = CompletedViewModelFactory(appState.colorDetail!!)
    )
) {
    val colorView = ColorPanelController.viewState.collectAsStateWithLifecycle()
    val completedState = completedViewModel.uiState.collectAsStateWithLifecycle()

    // These flags survive recomposition and start as false, so every dialog starts hidden. Each
    // dialog below reads and writes its own flag.
    val delDialogState = remember { mutableStateOf(false) }
    val replayDialogState = remember { mutableStateOf(false) }
    val watermarkDialogState = remember { mutableStateOf(false) }

    val permission = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    //获取所需权限
    val multiplePermissionsState = rememberMultiplePermissionsState(permission)

    // Runs once per effectKey value; recomposition alone does not restart it, and only a new key
    // cancels and relaunches it.
    LaunchedEffect(completedViewModel.effectKey) {
        runCompletedEffect(completedViewModel, appState)
    }

    // 监听生命周期
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a fresh observer and the old observer is removed on
    // dispose.
    DisposableEffect(lifecycleOwner) {
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val background =
        Modifier.fillMaxSize()
            .background(AppColors.background)

    //使用 ConstraintLayout 构建页面
    ConstraintLayout(modifier = background) {
        CompletedContent(delDialogState, replayDialogState, appState, completedState, colorView, completedViewModel, watermarkDialogState, multiplePermissionsState)
    }
    // The number argument tells the shared CompletedDialogAction which dialog triggered it.
    DeleteDialog(delDialogState, CompletedDialogAction(completedViewModel,appState,1))
    ReplayDialog(replayDialogState, CompletedDialogAction(completedViewModel, appState, 2))
    RemoveWatermarkDialog(watermarkDialogState, CompletedDialogAction(completedViewModel, appState, 3))
}
