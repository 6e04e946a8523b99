/*
 * Both loaders send LOADING first, then set the state and report whether the page they queried was
 * empty. The first page replaces the list, and each later page is appended to it.
 */
package app.colordetail

import ui.paging.AppendToList

/**
 * 进行中列表分页加载
 */
suspend fun LoadMoreInProgressSuspend(viewModel: InProgressViewModel) {
    viewModel.sendEffect(LoadResultSingletons.LOADING)
    // 复制当前列表
    val oldDataList = viewModel.uiStateFlow.value
        .dataList
        .toMutableList<Any?>()
    // 加载下一页，每页 30 条
    val nextPage = repository.ColorRepository
        .queryInProgress(30, oldDataList.size)
    // The current item count is the offset, so with 60 items held the query asks for items 60 to
    // 89.
    viewModel.setState(AppendToList(oldDataList, nextPage, 2)(viewModel.uiStateFlow.value) as InProgressUiState)
    // The flag is true when the page came back empty.
    viewModel.sendEffect(LoadMoreSuccessResult(nextPage.isEmpty()))
}

/**
 * 进行中列表首页加载
 */
suspend fun LoadInProgressListSuspend(viewModel: InProgressViewModel) {
    viewModel.sendEffect(LoadResultSingletons.LOADING)
    // Offset 0, with the same page size of 30 that load-more uses.
    val list = repository.ColorRepository.queryInProgress(30, 0)
    viewModel.setState(InProgressUiState(list))
    viewModel.sendEffect(LoadInitSuccessResult(list.isEmpty()))
}
