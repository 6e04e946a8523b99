/*
 * Fetches colors with queryPage(30, 0) into the view model state, with a loading effect first and
 * an emptiness result last.
 */
package app.colordetail

/**
 * 等待加载回顾的颜色
 */
class LoadFinishedColors(private val owner: ReplayViewModel) {
    suspend fun invoke() {
        owner.sendEffect(LoadResultSingletons.LOADING)
        val list = repository.ColorRepository.queryPage(30, 0)
        owner.setState(owner.uiStateFlow.value.copy(dataList = list))
        owner.sendEffect(LoadInitSuccessResult(list.isEmpty()))
    }
}
