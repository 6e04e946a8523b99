package ui.paging

/**
 * The state argument is only cast, so a state of the wrong kind throws. The new items are appended
 * to dataList in place, and that same list is wrapped in a new state.
 */
class AppendDailyList(val dataList: MutableList<Any?>, val newItems: List<Any?>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Kind 0, the daily list; the My Gallery kinds (1 finished, else in progress) come with
        // their screens.
        val dailyUiState = p1 as DailyUiState
        this.dataList.addAll(this.newItems)
        return DailyUiState(this.dataList)
    }
}
