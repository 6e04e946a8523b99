/*
 * A single-method contract; each implementer decides what reset clears.
 */
package adsdk

/**
 * An ad that can start afresh.
 */
interface ResettableAd {
    fun reset()
}
