/*
 * A shared holder whose flow starts at null and then carries the page's WebView.
 */
package app.browser

import android.webkit.WebView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The browser page's WebView while the page shows, null before it is made.
 */
object BrowserPage {
    val webViewFlow = MutableStateFlow<WebView?>(null)
}
