package app.browser

import s5frs8.yu568hd_2

suspend fun yu568hd_2.loadUrlCoroutine() {
    val viewModel = BrowserPage.webViewFlow
    val view = BrowserPage.webView
    // Both values come from BrowserPage, so every call uses the same flow and view, whatever the
    // receiver.
    viewModel.xn0l5(view)
}
