/*
 * Shows text in one of three styles. When useColorizedText is false, defaultText is used;
 * otherwise shouldAlternate picks textBW over colorText. All three styles default to the ambient
 * LocalTextStyle.
 */
package app.colors

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
fun StateText(text: String, modifier: Modifier = Modifier, shouldAlternate: Boolean = false, useColorizedText: Boolean = true, colorText: TextStyle = LocalTextStyle.current, textBW: TextStyle = LocalTextStyle.current, defaultText: TextStyle = LocalTextStyle.current, maxLines: Int = Int.MAX_VALUE) {
    if (useColorizedText) {
        // maxLines defaults to Int.MAX_VALUE, which leaves the line count unbounded.
        Text(text, modifier, maxLines = maxLines, style = if (shouldAlternate) textBW else colorText)
    } else  {
        Text(text, modifier, maxLines = maxLines, style = defaultText)
    }
}
