/*
 * Builds the settings page in Compose: a fixed top bar, a scrolling column of three groups ending
 * in the version label, and a color mode dialog. State is collected once from the view model's
 * settingsFlow and handed to both the switch items and the dialog, so they read the same snapshot.
 * One remembered boolean is passed to both SettingsSwitchItems and ShadowAreaDialog, which shows
 * while it is true. Confirming in the dialog goes through a handler bound to the same view model.
 */
package app.settings.switches

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.colordialog.ColorSettingsToggleHandler
import app.coloring.NavigationAction
import app.colors.TopBar
import app.compose.NavigationHelper
import app.library.SettingsSwitchItems
import app.premium.OpenLegalLink
import app.theme.SettingsItemDefaults
import com.melnelia.colorwinter.R
import com.melnelia.framework.R as FrameworkR
import settings.components.SettingsGroup
import settings.components.SettingsItemArrow
import settings.components.ShadowAreaDialog

/**
 * The default viewModel() resolves against the nearest ViewModelStoreOwner, so another composable
 * under the same owner gets the same instance.
 */
@Composable
fun SettingsScreen(
    appState: NavigationHelper,
    // 从 ViewModel 获取设置存储
    viewModel: ColorSettingsViewModel = viewModel() // 获取共享的ViewModel实例
) {

    // 直接使用 ViewModel 中的状态流
    val settingsState by viewModel.settingsFlow.collectAsStateWithLifecycle() // 避免内存泄漏，自动管理生命周期

    // 控制颜色模式选择对话框显示状态
    val showColorMode = remember { mutableStateOf(false) }
    // Keyed on Unit, the effect runs once when the screen enters composition and is cancelled when
    // it leaves; recomposition does not rerun it.
    LaunchedEffect(Unit) {
        // The tracker is invoked with the effect's CoroutineScope, so any coroutine it starts
        // there ends when this screen leaves composition.
        SettingsDisplayTracker()(this)
    }
    // The outer column fills the screen so the card background sits behind everything; only the
    // inner column scrolls, which keeps the top bar fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SettingsItemDefaults.AppColors.cardBackground), // 整个页面的背景色
        verticalArrangement = Arrangement.Top,
    ) {
        // 顶部标题栏
        TopBar(title = stringResource(R.string.settings), onBack = appState::popIfNotRoot)
        // 页面内容区域，添加左右内边距
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = dimensionResource(R.dimen.settings_item_margin_horizontal)
                )
                .verticalScroll(rememberScrollState())// 启用垂直滚动
        ) {
            // The same top margin separates every group, starting above the first one.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.settings_item_margin_top)
                )
            )// 添加顶部间距
            // 1.颜色仓库组
            SettingsGroup {
                SettingsItemArrow(
                    iconRes = R.drawable.icon_store,
                    titleRes = R.string.settings_store,
                    onClickItem = NavigationAction(appState, 6)
                )
            }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.settings_item_margin_top)
                )
            )

            // 2.设置选项组
            SettingsGroup {
                // rememberUpdatedState wraps the current snapshot in a State that keeps one
                // identity across recompositions while always holding the latest value.
                SettingsSwitchItems(
                    dialogState = showColorMode,
                    viewModel = viewModel,
                    settingsState = rememberUpdatedState(settingsState)
                )
            }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.settings_item_margin_top)
                )
            )

            // 3.其他组
            SettingsGroup {
                // Titles are resolved here because stringResource is composable, while
                // OpenLegalLink is built from plain values.
                val termsTitle = stringResource(R.string.settings_terms_of_service)
                val privacyTitle = stringResource(R.string.settings_privacy_policy)
                // Both legal rows use OpenLegalLink and differ only in their title and the
                // trailing number.
                SettingsItemArrow(
                    iconRes = R.drawable.icon_terms_of_service,
                    titleRes = R.string.settings_terms_of_service,
                    onClickItem = OpenLegalLink(appState, termsTitle, 1)
                )
                SettingsItemArrow(
                    iconRes = R.drawable.icon_privacy_policy,
                    titleRes = R.string.settings_privacy_policy,
                    onClickItem = OpenLegalLink(appState, privacyTitle, 2)
                )
            }

            // 版本号显示
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.settings_item_version_margin_top)
                )
            )// 顶部间距

            // The dp_15 dimension's number is reused as sp, so system font scaling applies on top
            // of it.
            Text(
                text = settingsState.versionName,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = SettingsItemDefaults.AppColors.textSecondary,
                    fontSize = dimensionResource(FrameworkR.dimen.dp_15).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = SettingsItemDefaults.AppTypography.rubikFamily
                )
            )

            // The bottom margin keeps the version text clear of the end of the scroll area.
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.settings_item_version_margin_bottom)
                )
            )
        }
    }
    // 颜色模式选择对话框（带阴影背景）
    ShadowAreaDialog(
        selectedType = settingsState.colorMode, // ✅ 直接使用 ViewModel 中的颜色模式
        showDialog = showColorMode,
        onConfirmClick = remember(viewModel) {
            // Keyed on viewModel, the handler is created once and rebuilt only if a different view
            // model instance arrives, so the dialog keeps a stable callback.
            ColorSettingsToggleHandler(viewModel)
        }
    )
}
