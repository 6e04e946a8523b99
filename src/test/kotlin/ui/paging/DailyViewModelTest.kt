/*
 * Drives DailyViewModel against the test server through its intents and checks the effects it
 * emits and the list it builds: a first page with a total of 40, a second reaching 70, and a last
 * load that adds nothing, plus a failed page and a retry. Effects pile up in effects, and load()
 * sends one intent and waits for its outcome.
 */
package ui.paging

import com.melnelia.colorwinter.ServerRule
import com.melnelia.colorwinter.idleMainLooperUntil
import com.melnelia.colorwinter.model.DailyData
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mvi.UiIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DailyViewModelTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so effects below is already initialized when the collector first adds to it;
     * Unconfined starts collecting at once on this thread, so the collector is attached before the
     * first intent is sent.
     */
    private val viewModel by lazy { DailyViewModel().also { vm -> CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { effects += it } } } }
    private val effects = mutableListOf<Any>()

    /** Sends the intent and returns the outcome effect of the load it starts. */
    private fun load(intent: UiIntent): Any {
        // Effects already seen are skipped, so an outcome of an earlier load cannot end this wait.
        val seen = effects.size
        viewModel.handleIntent(intent)
        idleMainLooperUntil { effects.drop(seen).any { it !is DailyLoading } }
        return effects.last()
    }

    private val list get() = viewModel.uiStateFlow.value.dataList.map { it as DailyData }

    /**
     * The zero-based month of each listed day, each month once in list order: if today is the
     * 10th, days 1 to 9 give this month and day 10 the month before.
     */
    private fun months(days: IntRange) = days.map { LocalDate.now().minusDays(it.toLong()).monthValue - 1 }.distinct()

    @Test
    fun pagesFollowOneAnotherMonthByMonthToTheEnd() {
        assertEquals(LoadInitSuccess(false), load(LoadFirstPageIntent))
        assertEquals(40, viewModel.totalCount)
        assertTrue(list[0].isToday && list[0].day == LocalDate.now().dayOfMonth)
        assertEquals(months(1..39), list.filter { it.isMonth }.map { it.month })

        assertEquals(LoadMoreSuccess(false), load(LoadMoreIntent))
        assertEquals(70, viewModel.totalCount)
        // The next page goes on from the last month row rather than repeating it.
        assertEquals(months(1..69), list.filter { it.isMonth }.map { it.month })
        val days = list.filter { !it.isMonth && !it.isToday }
        assertEquals((1..69).toList(), days.map { it.position })
        // Each day row's day of the month matches its position counted back from today.
        assertEquals(days.map { LocalDate.now().minusDays(it.position.toLong()).dayOfMonth }, days.map { it.day })

        val size = list.size
        // The third load adds nothing and reports true, so the list keeps its size.
        assertEquals(LoadMoreSuccess(true), load(LoadMoreIntent))
        assertEquals(size, list.size)
    }

    @Test
    fun aFailedPageReportsAnErrorAndRetryLoadsTheFirstPageAgain() {
        load(LoadFirstPageIntent)
        server.stop()
        assertEquals(LoadError.INSTANCE, load(LoadMoreIntent))
        server.start()
        // Retry is a fresh first page, so the total is back at 40.
        assertEquals(LoadInitSuccess(false), load(LoadFirstPageIntent))
        assertEquals(40, viewModel.totalCount)
    }
}
