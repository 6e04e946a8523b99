/*
 * Chooses one of two drawable resources by a boolean and draws it with a null content description,
 * so accessibility services skip it.
 */
package app.colors

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Shows [iconRes], or [errorRes] while [isError] holds.
 */
@Composable
fun StateImage(@DrawableRes iconRes: Int, modifier: Modifier = Modifier, @DrawableRes errorRes: Int, isError: Boolean) {
    Image(painterResource(if (isError) errorRes else iconRes), null, modifier)
}
