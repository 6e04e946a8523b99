/*
 * Navigates the in-app browser route to one of two legal pages, choosing the address by kind.
 */
package app.premium

import app.compose.NavigationHelper
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Opens a legal page in the in-app browser: [kind] 1 the Terms of Service, 2 the Privacy Policy.
 * The address is percent-encoded, as the Store page does, so that it stays one segment of the
 * "browser/{title}/{url}" route.
 */
class OpenLegalLink(
    private val appState: NavigationHelper,
    private val title: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 1 opens the Privacy Policy.
        val url = if (kind == 1) {
            "https://www.vendor.example/terms_of_services.html"
        } else {
            "https://www.vendor.example/privacy_policy.html"
        }
        // URLEncoder turns the colon and slashes into percent escapes, so the address stays one
        // route segment.
        appState.navigateToRoute("browser/$title/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}")
    }
}
