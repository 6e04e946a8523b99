package app.colordetail

import flow.StateHolder

import ui.paging.AppendDailyList

/**
 * 进行中列表分页加载
 */
suspend fun ClearAndLoadListSuspend(viewModel: ReplayViewModel) {
    viewModel.sendEffect(RestoreIntent)
    // 复制当前列表
    val oldDataList = ((viewModel.uiState as StateHolder).value as InProgressUiState)
        .dataList
        .toMutableList()
    // 加载下一页，每页 30 条
    val toList = repository.ColorRepository
        .queryInProgress(30, oldDataList.size)
    // The current item count is the offset, so with 60 items held the query asks for items 60 to
    // 89.
    viewModel.setState(AppendDailyList(oldDataList, toList, 2))
    viewModel.sendEffect(AdClickAction(toList.isEmpty()))
}
