package com.melnelia.colorwinter

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import org.robolectric.shadows.ShadowLooper

/** The nodes showing this text, or labelled with it. */
fun AndroidComposeTestRule<*, *>.nodes(text: String) = onAllNodes(hasText(text) or hasContentDescription(text))

/**
 * Whether a node with this text is laid out with a size, i.e. on screen and not collapsed.
 */
fun AndroidComposeTestRule<*, *>.shows(text: String) =
    nodes(text).fetchSemanticsNodes().any { it.size.height > 0 }

/** Runs the main looper until [done] holds, as background work posts back to it; fails after 10 s. */
fun idleMainLooperUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    ShadowLooper.idleMainLooper()
}
