/*
 * Looks the id up in the daily list first, then in each category in the order the init data lists
 * them, stopping at the first match. Each lookup asks for up to ALL items from offset 0, so a
 * picture beyond the first thousand of a list is not found. Failed loads and categories without an
 * id are skipped.
 */
package deeplink

import app.data.InitRepository
import app.data.Res
import com.melnelia.colorwinter.bean.ColorBean
import repository.DataSuccess
import repository.Repository
import screens.ColorWorkScreen

/**
 * Fetches the picture a push message names, from the lists the content server gives (the daily
 * pictures, then each category's), keeps it in DeepLinkState.colorBeans and, with [open], opens
 * it. An id that no list holds is ignored.
 */
class LevelFetchTask(private val id: String, private val open: Boolean) : suspend () -> Unit {
    override suspend fun invoke() {
        val bean = find() ?: return
        // colorBeans is a plain HashMap shared across tasks, so writes lock on it.
        synchronized(DeepLinkState.colorBeans) {
            DeepLinkState.colorBeans[id] = bean
        }
        if (open) {
            // Set before posting, since the follower reads pendingColorBean when it takes the
            // ColorWorkScreen target.
            DeepLinkState.pendingColorBean = bean
            DeepLinkState.screen.post(ColorWorkScreen)
        }
    }

    private suspend fun find(): ColorBean? {
        (Repository.loadDaily(ALL, 0) as? DataSuccess)?.data?.firstOrNull { it.paintId == id }?.let { return it.colorBean }
        val categories = (InitRepository.fetchInitData() as? Res.Success)?.data?.categoryList.orEmpty()
        return categories.firstNotNullOfOrNull { category ->
            val cateId = category.id ?: return@firstNotNullOfOrNull null
            (Repository.loadCategory(cateId, ALL, 0) as? DataSuccess)?.data?.firstOrNull { it.paintId == id }
        }
    }

    private companion object {
        const val ALL = 1000
    }
}
