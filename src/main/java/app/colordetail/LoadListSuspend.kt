/*
 * Fetches the next page from ColorRepository and appends it to ReplayViewModel's list, with a
 * loading effect before and a result effect after.
 */
package app.colordetail

import ui.paging.AppendToList

/**
 * 分页加载
 */
suspend fun LoadListSuspend(viewModel: ReplayViewModel) {
    viewModel.sendEffect(LoadResultSingletons.LOADING)
    // 复制当前列表
    val oldDataList = viewModel.uiStateFlow.value
        .dataList
        .toMutableList<Any?>()
    // 加载下一页，每页 30 条
    val nextPage = repository.ColorRepository
        .queryPage(30, oldDataList.size)
    viewModel.setState(AppendToList(oldDataList, nextPage, 1)(viewModel.uiStateFlow.value) as FinishedUiState)
    // Passes true when the fetched page is empty.
    viewModel.sendEffect(LoadMoreSuccessResult(nextPage.isEmpty()))
}
