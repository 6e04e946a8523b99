/*
 * Runs one collector per target in parallel inside coroutineScope. The call suspends until its
 * caller's scope is cancelled, which stops all three collectors. A picture screen opens the
 * pending picture through the same handler a tile uses. Tabs reset the back stack first, and URLs
 * go to the in-app browser route.
 */
package deeplink

import androidx.navigation.NavGraph.Companion.findStartDestination
import app.compose.NavigationHelper
import app.ui.click.NavigateToStartOptions
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.model.LibraryData
import core.AppContext
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.ColorRepository
import screens.ChooserScreen
import screens.ColorWorkScreen
import ui.paging.PictureClickHandler

/**
 * Opens the targets that tapped push messages post, while home shows: a screen (the Store,
 * Settings, a picture as its tile opens it), a home tab, a web page in the in-app browser. The
 * Library tab takes a category itself.
 */
suspend fun followDeepLinks(navigator: NavigationHelper) = coroutineScope {
    launch {
        DeepLinkState.screen.take { screen ->
            when (screen) {
                // The tab posted with it leads.
                ChooserScreen -> Unit
                // Launched in the app scope, not this one, so leaving home while attributes load
                // does not cancel opening the picture; with no pending picture nothing happens.
                ColorWorkScreen -> DeepLinkState.pendingColorBean?.let { AppContext.launch { openPicture(navigator, it) } }
                else -> navigator.navigateTo(screen)
            }
        }
    }
    launch {
        DeepLinkState.chooserTab.take { tab ->
            // The pages over the start destination go first, unsaved: NavigateToStartOptions
            // would save them as the start destination's state and bring them straight back.
            navigator.navController.popBackStack(navigator.navController.graph.findStartDestination().id, false)
            navigator.navController.navigate(tab.route.path, NavigateToStartOptions(navigator.navController))
        }
    }
    launch {
        DeepLinkState.webUrl.take { url ->
            val title = navigator.context.getString(R.string.app_name)
            // The URL is form-encoded so its slashes and query stay inside one path segment of the
            // route.
            navigator.navigateToRoute("browser/$title/${URLEncoder.encode(url, StandardCharsets.UTF_8.toString())}")
        }
    }
}

private suspend fun openPicture(navigator: NavigationHelper, bean: ColorBean) {
    // Read on the IO dispatcher; attributesOf returns a lookup that is then called with the same
    // id.
    val attribute = withContext(Dispatchers.IO) { ColorRepository.attributesOf(listOf(bean.paintId))(bean.paintId) }
    PictureClickHandler(navigator, 2)(LibraryData(bean.paintId, bean, attribute), ColorSourceData("Push", 0))
}
