/*
 * Loads a replay page with loadReplayList(30, 0) and stores it through sendState, between a
 * loading effect and an emptiness result.
 */
package app.colordetail

/**
 * 加载颜色
 */
class LoadReplayColors(private val owner: ReplayColorsViewModel) {
    suspend fun invoke() {
        owner.sendEffect(ReplayLoading)
        val list = GalleryRepository.loadReplayList(30, 0)
        owner.sendState { copy(dataList = list) }
        owner.sendEffect(ReplayLoaded(list.isEmpty()))
    }
}
