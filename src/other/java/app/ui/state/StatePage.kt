package app.ui.state

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 通用页面状态组件
 * 整个页面独占，统一处理 Loading、Error、Success 三种状态。
 */
@Composable
fun StatePage(
    modifier: Modifier = Modifier,
    state: PageStateHolder = DateUtils.rememberPageState(),
    onBack: () -> Unit = Logger2.defaultOnBack,  // 返回回调
    topSlot: @Composable BoxScope.() -> Unit = SubscribeIntent.defaultTopSlot,
    // 默认的加载和错误态
    loadingContent: @Composable BoxScope.() -> Unit = { GlException(state, onBack) },
    errorContent: @Composable BoxScope.() -> Unit = { AdController(state, onBack) },
    contentComponentBlock: @Composable BoxScope.() -> Unit
) {
    // fillMaxSize is appended to the caller's modifier, so the page always fills its parent. The
    // default loading and error slots reuse this same state and onBack.
    DateUtils.PageLayout(
        modifier = modifier.fillMaxSize(),
        loadState = state,
        onBack = onBack,
        topSlot = topSlot,
        loadingContent = loadingContent,
        errorContent = errorContent,
        contentComponentBlock = contentComponentBlock
    )
}
