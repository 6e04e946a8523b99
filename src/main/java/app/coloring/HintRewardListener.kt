/*
 * When the rewarded ad reports its result, onResult sends the colouring view model the
 * addRewardedHints intent, and the view model's handling of that intent grants the hints.
 */
package app.coloring

import app.callback.AdCallback
import app.compose.NavigationHelper

/**
 * The rewarded ad for hints was watched: two hints are added ([kind] 0 from the tips bubble, 1
 * from the hint button with none left).
 */
class HintRewardListener(
    private val host: NavigationHelper,
    private val viewModel: ColorDetailViewModel,
    private val kind: Int,
) : AdCallback() {
    override fun onResult() {
        viewModel.handleIntent(SentinelKeys.addRewardedHints)
    }
}
