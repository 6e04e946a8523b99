package adsdk

/**
 * An ad that can start afresh.
 */
interface ResetEffectCoroutine {
    fun reset()
}
