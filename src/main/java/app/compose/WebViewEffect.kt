package app.compose

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.browser.Logger2

/**
 * The browser page's effect ([kind] 4, the one the app uses): makes a WebView, loads [url] in it and
 * publishes it through [Logger2.scope]; when the page leaves, the view is cleared and destroyed.
 */
class WebViewEffect(
    private val kind: Int,
    private val appState: NavigationHelper,
    private val url: String
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val webView = WebView(appState.context)
        webView.loadUrl(url)
        Logger2.scope.value = webView
        return scope.onDispose {
            Logger2.scope.value = null
            webView.destroy()
        }
    }
}
