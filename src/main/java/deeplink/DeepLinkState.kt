/*
 * Shared between push handling and navigation: producers post targets or fill colorBeans and
 * pendingColorBean, and followDeepLinks or a screen consumes them. Each DeepLinkTarget keeps only
 * the latest untaken value, so two posts before collection keep just the second.
 */
package deeplink

import app.main.Page
import chooser.ChooserTab
import com.melnelia.colorwinter.bean.ColorBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Where push messages lead: the targets a tapped notification posts, held until the screen that
 * follows them takes them, and the pictures that messages named, fetched ahead.
 */
object DeepLinkState {
    /** The pictures named by push messages, by paintId. */
    @JvmStatic
    val colorBeans: MutableMap<String, ColorBean?> = HashMap()

    /** The picture that ColorWorkScreen opens. */
    @JvmStatic
    @Volatile
    var pendingColorBean: ColorBean? = null

    @JvmStatic
    val screen = DeepLinkTarget<Page>()

    @JvmStatic
    val chooserTab = DeepLinkTarget<ChooserTab>()

    @JvmStatic
    val webUrl = DeepLinkTarget<String>()

    /** A Library category, by its name. */
    @JvmStatic
    val category = DeepLinkTarget<String>()
}

/** One kind of deep-link target: the last one posted, until it is taken. */
class DeepLinkTarget<T : Any> {
    val pending = MutableStateFlow<T?>(null)

    fun post(target: T) {
        pending.value = target
    }

    /** Hands each target posted to [action], once. */
    suspend fun take(action: suspend (T) -> Unit) {
        pending.filterNotNull().collect {
            // Cleared before the action runs, so a target posted while the action suspends
            // survives for the next round instead of being wiped.
            pending.value = null
            action(it)
        }
    }
}
