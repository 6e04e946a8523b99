/*
 * Keeps one flag, false at start, that only setHintShown changes.
 */
package marker

/**
 * Whether the canvas' hint marker shows.
 */
class MarkerController {
    var hintShown = false
        private set

    fun setHintShown(shown: Boolean) {
        hintShown = shown
    }
}
