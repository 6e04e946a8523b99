/*
 * Draws one rounded chip per tab label. The chip whose index matches selectedIndex gets the
 * gradient background and the selected text style. A tap reports only the index back, so the
 * caller owns the selection state and has to pass the new index in for the highlight to move.
 */
package app.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import app.colors.StateText
import app.theme.SettingsItemDefaults
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R

@Composable
fun MyGalleryTab(
  tabs: List<String>,
  selectedIndex: Int,
  onTabSelected: (Int) -> Unit
) {
  // Chips are matched by position, not text, so duplicate labels stay separate. A selectedIndex
  // outside the list highlights no chip.
  tabs.forEachIndexed { index, category ->
    val isSelected = index == selectedIndex
    Box(
      modifier = Modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.my_gallery_tab_round)))
        .background(
          brush = if (isSelected) {
            SettingsItemDefaults.AppColors.cardGradient
          } else {
            SettingsItemDefaults.AppColors.cardSolid
          }
        )
        .clickableNoRipple { onTabSelected(index) },
      contentAlignment = Alignment.Center
    ) {
      // StateText gets both styles and picks one from the selected flag, so the label's style
      // switches along with the background.
      StateText(
        text = category,
        selected = isSelected,
        style = SettingsItemDefaults.AppTypography.titleLarge,
        selectedStyle = SettingsItemDefaults.AppTypography.titleMedium,
        maxLines = 1,
        modifier = Modifier.padding(
          horizontal = dimensionResource(R.dimen.my_gallery_tab_text_padding_horizontal),
          vertical = dimensionResource(R.dimen.my_gallery_tab_text_padding_vertical)
        )
      )
    }
  }
}
