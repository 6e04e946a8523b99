package app.coloring

import kotlin.jvm.internal.Lambda

class EventDispatchAction(
    @JvmField val presenter: ColorDetailViewModel,
    @JvmField val index: Int
) : Lambda<Unit>(0), () -> Unit {

    /**
     * Index 1 retries the picture's load, 2 tells of the loading page's timeout.
     */
    override fun invoke() {
        when (index) {
            1 -> {
                presenter.handleIntent(SentinelKeys.retryLoad)
            }

            2 -> {
                presenter.handleIntent(SentinelKeys.loadTimeout)
            }
        }
    }
}
