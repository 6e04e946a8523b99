package app.browser

import s5frs8.yu568hd_2

suspend fun yu568hd_2.loadUrlCoroutine() {
    val viewModel = Logger2.scope
    val view = Logger2.webView
    // Both values come from Logger2, so every call uses the same scope and view, whatever the
    // receiver.
    viewModel.xn0l5(view)
}
