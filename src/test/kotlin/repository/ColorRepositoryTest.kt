package repository

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.melnelia.colorwinter.bean.ColorBean
import com.melnelia.colorwinter.cache.db.MyDatabase
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity
import com.melnelia.colorwinter.model.MyGalleryData
import core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // no app start-up code
class ColorRepositoryTest {
    private fun bean(id: String) = ColorBean(7, id, "normal", thumbUrl = "files/thumbs/t1.png", unlockType = 0)

    private fun save(id: String, progress: Int) = runBlocking {
        Thread.sleep(2) // newer than the one before
        ColorRepository.saveColor(MyGalleryData(id, bean(id), ColorAttributeEntity(id, progress = progress, finished = progress == 100)))
    }

    private fun ids(list: List<MyGalleryData>) = list.map { it.paintId }

    @Test
    fun pagesAreTheSavedPicturesNewestFirstWithTheirBeanAndAttributesAndDeleteRemovesBoth() = runBlocking {
        AppContext.applicationRef = ApplicationProvider.getApplicationContext()
        save("repo_a", 40)
        save("repo_b", 100)
        save("repo_c", 70)
        // A progress row without attributes gets default ones.
        withContext(Dispatchers.IO) {
            MyDatabase.instance.colorProgressDao().insertAll(ColorProgressEntity("repo_d", 1, false, Gson().toJson(bean("repo_d"))))
        }
        val inProgress = ColorRepository.queryInProgress(30, 0)
        assertEquals(listOf("repo_c", "repo_a", "repo_d"), ids(inProgress))
        assertEquals(bean("repo_c"), inProgress[0].colorBean)
        assertEquals(70, inProgress[0].colorAttribute.progress)
        assertEquals(ColorAttributeEntity("repo_d"), inProgress[2].colorAttribute)
        assertEquals(listOf("repo_a"), ids(ColorRepository.queryInProgress(1, 1)))
        assertEquals(listOf("repo_b"), ids(ColorRepository.queryPage(30, 0)))
        assertEquals(true, ColorRepository.queryPage(30, 0)[0].colorAttribute.finished)

        for (data in inProgress) ColorRepository.deleteColor(data.colorAttribute)
        ColorRepository.deleteColor(ColorAttributeEntity("repo_b"))
        assertEquals(emptyList<String>(), ids(ColorRepository.queryInProgress(30, 0) + ColorRepository.queryPage(30, 0)))
        assertEquals(0, withContext(Dispatchers.IO) { MyDatabase.instance.colorAttributeDao().queryByPaintIds(listOf("repo_a", "repo_b", "repo_c")).size })
    }
}
