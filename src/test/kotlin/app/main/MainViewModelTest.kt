/*
 * Tests MainViewModel's start-up load, both offline and against the ServerRule, which here starts
 * stopped, so each test is offline unless it starts the server. A TemporaryFolder supplies custom
 * server data. load sends a Click intent, idles the main looper until loadStatus is no longer 2,
 * and returns the UI state. derived evaluates the splash's DerivedStateSelector on a fixed state
 * to read what the splash would show.
 */
package app.main

import androidx.compose.runtime.mutableStateOf
import app.coloring.DerivedStateSelector
import app.main.contract.MainIntent
import app.prefs.AppPreferences
import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.idleMainLooperUntil
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import uistate.MainLoadInitFail
import uistate.MainLoadInitSuccess
import uistate.MainState

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @get:Rule(order = 0)
    val folder = TemporaryFolder()

    /**
     * With running = false the server is only up after a test calls start.
     */
    @get:Rule(order = 1)
    val server = ServerRule(running = false)

    private fun load(viewModel: MainViewModel = MainViewModel()): MainState {
        viewModel.handleIntent(MainIntent.Click(false))
        idleMainLooperUntil { viewModel.loadStatus != 2 }
        return viewModel.uiStateFlow.value
    }

    /** What the splash derives from the state: 4 = still nothing to show, 5 = offer Retry. */
    private fun derived(state: MainState, index: Int) = DerivedStateSelector(mutableStateOf(state), index)()

    @Test
    fun offlineStartFallsBackToTheCachedCategories() {
        // Seeds a cached start-up payload with one category named "Cached", for use when the
        // server cannot be reached.
        AppPreferences.store.mmkv.encode("init_data_cached", """{"cates":[{"id":7,"cate_name":"Cached"}]}""")
        val state = load() as MainLoadInitFail
        assertEquals("Cached", state.initBean!!.categoryList!![0].categoryName)
        // With cached categories available, the splash neither waits (4) nor offers Retry (5).
        assertEquals(false, derived(state, 4))
        assertEquals(false, derived(state, 5))
    }

    @Test
    fun aSplashEndingAfterTheLoadKeepsTheServersDataOverTheCache() {
        AppPreferences.store.mmkv.encode("init_data_cached", """{"cates":[{"id":7,"cate_name":"Cached"}]}""")
        server.start()
        val viewModel = MainViewModel()
        load(viewModel) as MainLoadInitSuccess
        // Subscribe followed by 2 s of main-looper time must leave the server's successful state
        // in place rather than replacing it with the cached data.
        viewModel.handleIntent(MainIntent.Subscribe)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(viewModel.uiStateFlow.value is MainLoadInitSuccess)
    }

    @Test
    fun successWithoutCategoriesShowsRetryAndCachesNothing() {
        val data = folder.newFolder("data").toPath()
        // A categories file with only its header row makes the server answer successfully with no
        // categories.
        Files.writeString(data.resolve("categories.tsv"), "id\tcate_uid\tcate_name\tlang_cate_name\n")
        server.start(data)
        val state = load() as MainLoadInitFail
        // Such an answer counts as a failure with no data: Retry is offered and nothing is written
        // to the cache.
        assertNull(state.initBean)
        assertEquals(true, derived(state, 5))
        assertNull(AppPreferences.store.mmkv.decodeString("init_data_cached", null))
    }
}
