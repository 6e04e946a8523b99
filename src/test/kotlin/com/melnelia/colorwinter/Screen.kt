package com.melnelia.colorwinter

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText

/**
 * Whether a node with this text is laid out with a size, i.e. on screen and not collapsed.
 */
fun AndroidComposeTestRule<*, *>.shows(text: String) =
    onAllNodesWithText(text).fetchSemanticsNodes().any { it.size.height > 0 }
