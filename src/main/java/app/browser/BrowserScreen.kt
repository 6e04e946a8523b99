/*
 * Shows a full-screen page with a top bar over either a hosted WebView or a centred loading
 * indicator. A disposable WebViewEffect is started for appState and url. BrowserPage.webViewFlow
 * is collected with lifecycle awareness. While the flow holds null the indicator shows; once it
 * holds a value the view comes from ScaleLayerLambda and is hosted by AndroidView.
 */
package app.browser

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.colors.ScaleLayerLambda
import app.colors.TopBar
import app.compose.WebViewEffect
import app.compose.NavigationHelper
import app.compose.lambdas.LoadingIndicator
import app.coloring.NavigationAction
import app.theme.SettingsItemDefaults
import com.melnelia.framework.R

@Composable
fun BrowserScreen(appState: NavigationHelper, title: String, url: String) {
    // Keyed on Unit, the effect starts once on entering composition and is disposed on leaving. A
    // later change to url or appState does not restart it.
    DisposableEffect(Unit, WebViewEffect(4, appState, url))
    // Collection pauses while the lifecycle is below STARTED, and the state keeps its last value.
    val state = BrowserPage.webViewFlow.collectAsStateWithLifecycle()
    Column(modifier = Modifier.Companion.fillMaxSize().background(SettingsItemDefaults.AppColors.cardBackground), verticalArrangement = Arrangement.Top) {
        TopBar(title, NavigationAction(appState, 7))
        Box(modifier = Modifier.Companion.fillMaxSize()) {
            if (state.value != null) {
                // This is keyed on the State object, not its value. AndroidView also calls its
                // factory only when it creates the view, so a new value does not rebuild the view
                // unless this branch leaves and re-enters composition.
                val factory = remember(state) { ScaleLayerLambda(state, 3) }
                // The factory's result is cast to WebView, so it must return one.
                AndroidView({ factory(it) as WebView })
            } else {
                // One resource dimension sets both width and height, so the indicator is square.
                val indicatorSize = dimensionResource(R.dimen.dp_35)
                LoadingIndicator(Modifier.align(Alignment.Center), size = DpSize(indicatorSize, indicatorSize), color = SettingsItemDefaults.AppColors.surface)
            }
        }
    }
}
