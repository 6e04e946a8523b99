/*
 * Checks the Room DAOs directly on an in-memory database: the progress DAO's page query filters by
 * finished, orders by time with the newest first and honours limit and offset, and both DAOs
 * replace a row whose paintId is already stored and delete by paintId. Each test gets its own
 * database from open(), closed again in close().
 */
package data.cache.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.melnelia.colorwinter.cache.db.MyDatabase
import com.melnelia.colorwinter.cache.db.entity.ColorAttributeEntity
import com.melnelia.colorwinter.cache.db.entity.ColorProgressEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // no app start-up code
class ColorDaoTest {
    private lateinit var db: MyDatabase

    @Before
    fun open() {
        // In-memory, so nothing outlives the test; main-thread queries are allowed because the
        // DAOs are called straight from the Robolectric test thread, which is the main thread that
        // Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), MyDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    private fun progress(id: String, time: Long, finished: Boolean, json: String = "{}") =
        ColorProgressEntity(id, time, finished, json)

    private fun page(limit: Int, offset: Int, finished: Boolean) =
        db.colorProgressDao().queryFinishedPage(limit, offset, finished).map { it.paintId }

    /**
     * Plain SQL on the attribute table; the Boolean finished is stored as 0 or 1, so a row reads
     * like a:100:1.
     */
    private fun attributes() = db.query("SELECT paintId, progress, finished FROM ColorAttributeEntity", null).use {
        buildList { while (it.moveToNext()) add("${it.getString(0)}:${it.getInt(1)}:${it.getInt(2)}") }
    }

    @Test
    fun galleryPagesAreNewestFirstWithLimitAndOffset() {
        db.colorProgressDao().insertAll(
            progress("a", 1, false), progress("b", 2, true), progress("c", 3, false),
            progress("d", 4, true), progress("e", 5, false)
        )
        // Unfinished rows by time are a 1, c 3 and e 5; newest first gives e, c, a, so limit 2
        // gives e, c and offset 2 leaves a.
        assertEquals(listOf("e", "c"), page(2, 0, false))
        assertEquals(listOf("a"), page(2, 2, false))
        assertEquals(listOf("d", "b"), page(30, 0, true))
        // Only two finished rows exist, so offset 2 is past the end and gives an empty list, not
        // an error.
        assertEquals(emptyList<String>(), page(30, 2, true))
    }

    @Test
    fun insertReplacesRowOfSamePaintIdAndDeleteRemovesIt() {
        val progressDao = db.colorProgressDao()
        progressDao.insertAll(progress("a", 1, false), progress("b", 2, false))
        // The same paintId again replaces the row, moving a from the unfinished pages to the
        // finished one.
        progressDao.insertAll(progress("a", 3, true, "[1]"))
        assertEquals(listOf("b"), page(30, 0, false))
        // Whole entities compare equal, so time and json were replaced too.
        assertEquals(listOf(progress("a", 3, true, "[1]")), progressDao.queryFinishedPage(30, 0, true))
        progressDao.deleteByPaintId("a")
        assertEquals(emptyList<String>(), page(30, 0, true))
        assertEquals(listOf("b"), page(30, 0, false))

        val attributeDao = db.colorAttributeDao()
        attributeDao.insertAll(ColorAttributeEntity("a", progress = 10), ColorAttributeEntity("b"))
        attributeDao.insertAll(ColorAttributeEntity("a", progress = 100, finished = true))
        // A set because order is not checked; b keeps the defaults 0 and not finished.
        assertEquals(setOf("a:100:1", "b:0:0"), attributes().toSet())
        attributeDao.deleteByPaintId("a")
        assertEquals(listOf("b:0:0"), attributes())
    }
}
