/*
 * Shows one of three full-page views chosen by the holder's state: a loading indicator, an error
 * view with a Retry button, or the caller's content, with the top bar over all of them. The holder
 * keeps a Compose mutable state, so any write to it, such as setSuccess after a load, recomposes
 * StatePage and swaps the view.
 */
package app.ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.colors.TextButton
import app.compose.lambdas.LoadingIndicator
import app.theme.AppColors
import app.theme.AppTypography
import com.melnelia.colorwinter.R

/**
 * 通用页面状态组件
 * 整个页面独占，统一处理 Loading、Error、Success 三种状态。
 */
@Composable
fun StatePage(
    modifier: Modifier = Modifier,
    state: PageStateHolder = PageStateHolder.rememberState(),
    onRetry: () -> Unit = {},  // 重试回调，默认错误态的 Retry 调用
    topBar: @Composable BoxScope.() -> Unit = {},
    // 默认的加载和错误态
    loadingContent: @Composable BoxScope.() -> Unit = {
        LoadingIndicator(Modifier.align(Alignment.Center), DpSize(60.dp, 20.dp), AppColors.surface)
    },
    errorContent: @Composable BoxScope.() -> Unit = {
        LoadErrorTips(Modifier.align(Alignment.Center)) {
            // Loading is set before onRetry runs, so the error view is replaced even if the
            // callback does nothing. Nothing here moves the state on again, so onRetry's work must
            // end by writing Success or Error to the holder. A custom errorContent skips this
            // reset.
            state.state.value = Item.Loading
            onRetry()
        }
    },
    contentComponentBlock: @Composable BoxScope.() -> Unit
) {
    // fillMaxSize is appended to the caller's modifier, so the page always fills its parent. The
    // top bar is drawn last, over whichever view the state selects.
    Box(modifier.fillMaxSize()) {
        // Reading state.value here subscribes the Box to the holder. Any value other than Loading
        // or Error, such as Success, shows the content.
        when (state.state.value) {
            Item.Loading -> loadingContent()
            Item.Error -> errorContent()
            else -> contentComponentBlock()
        }
        topBar()
    }
}

/**
 * The page's error view: what went wrong and a Retry button.
 */
@Composable
fun LoadErrorTips(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // Placement comes from the caller's modifier; the default error content centres it in the page
    // Box.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.oops), style = AppTypography.title)
        Text(
            stringResource(R.string.load_error_tips),
            Modifier.padding(top = dimensionResource(R.dimen.color_loading_title_top)),
            style = AppTypography.body.copy(textAlign = TextAlign.Center)
        )
        // The button's size comes from width and height resources, so it stays the same whatever
        // the label length.
        TextButton(
            R.string.retry, onRetry,
            Modifier
                .padding(top = dimensionResource(R.dimen.color_loading_button_top))
                .size(dimensionResource(R.dimen.color_loading_button_width), dimensionResource(R.dimen.color_loading_button_height))
        )
    }
}
