package com.melnelia.colorwinter

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule

/** The nodes showing this text, or labelled with it. */
fun AndroidComposeTestRule<*, *>.nodes(text: String) = onAllNodes(hasText(text) or hasContentDescription(text))

/**
 * Whether a node with this text is laid out with a size, i.e. on screen and not collapsed.
 */
fun AndroidComposeTestRule<*, *>.shows(text: String) =
    nodes(text).fetchSemanticsNodes().any { it.size.height > 0 }
