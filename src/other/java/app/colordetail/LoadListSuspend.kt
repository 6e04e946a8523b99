package app.colordetail

import flow.StateHolder

import ui.paging.AppendDailyList

/**
 * 分页加载
 */
suspend fun LoadListSuspend(viewModel: PagedListViewModel) {
    viewModel.sendEffect(LoadState)
    // 复制当前列表
    val oldDataList = ((viewModel.uiState as StateHolder).value as Logger2)
        .dataList
        .toMutableList()
    // 加载下一页，每页 30 条
    val toList = repository.ColorRepository
        .queryPage(30, oldDataList.size)
    // The current item count is the offset, so with 30 items held the query asks for items 30 to
    // 59.
    viewModel.setState(AppendDailyList(oldDataList, toList, 1))
    viewModel.sendEffect(PageLoadedEffect(toList.isEmpty()))
}
