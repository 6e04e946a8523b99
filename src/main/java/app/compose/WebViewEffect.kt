/*
 * A DisposableEffect body. It creates a WebView, starts loading the url, and publishes the view in
 * BrowserPage.webViewFlow for the page to show. It returns the disposal that undoes all of this.
 */
package app.compose

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.browser.BrowserPage

/**
 * The browser page's effect ([kind] 4, the one the app uses): makes a WebView, loads [url] in it and
 * publishes it through [BrowserPage.webViewFlow]; when the page leaves, the view is cleared and destroyed.
 */
class WebViewEffect(
    private val kind: Int,
    private val appState: NavigationHelper,
    private val url: String
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val webView = WebView(appState.context)
        webView.loadUrl(url)
        BrowserPage.webViewFlow.value = webView
        return scope.onDispose {
            // The flow is cleared before destroy, so readers of the flow are no longer handed the
            // WebView that is about to be destroyed.
            BrowserPage.webViewFlow.value = null
            webView.destroy()
        }
    }
}
