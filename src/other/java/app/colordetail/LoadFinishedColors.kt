package app.colordetail

/**
 * 等待加载回顾的颜色
 */
class LoadFinishedColors(private val owner: ReplayViewModel) {
    suspend fun invoke() {
        // Loading goes out first; the empty flag is sent only after the state holds the list.
        owner.sendEffect(SetLoadingTrue)
        val list = GalleryRepository.loadFinishedList(30, 0)
        owner.sendState { copy(dataList = list) }
        owner.sendEffect(CompletedState(list.isEmpty()))
    }
}
