/*
 * Renders the My Gallery grid and its tiles. GalleryGrid lays out a fixed-column lazy grid through
 * LazyGridHost and builds one tile per list entry, tagging each with a ColorSourceData of "My" and
 * a 1-based position. Each tile draws the swatch under a status badge, and a tap passes the same
 * data and source on to the caller's callback. Nothing is remembered here: every tile is drawn
 * only from what its MyGalleryData carries.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.colors.ColorSwatch
import app.grid.GridPaging
import app.grid.LazyGridHost
import app.theme.SettingsItemDefaults
import app.ui.click.clickableWithDelay
import com.melnelia.colorwinter.R
import com.melnelia.colorwinter.analysis.ColorSourceData
import com.melnelia.colorwinter.model.MyGalleryData
import com.melnelia.framework.R as FrameworkR

/**
 * Draws one gallery tile: the saved coloring, plus a badge for finished or in-progress work.
 * Tapping it hands the data and the source to switchColorRoute.
 */
@Composable
fun MyGalleryColorItemContent(
  modifier: Modifier,
  galleryData: MyGalleryData,
  switchColorRoute: (MyGalleryData, ColorSourceData) -> Unit,
  colorSource: ColorSourceData,
) {
  Box(
    modifier = modifier
      .padding(
        start = dimensionResource(R.dimen.paint_item_padding),
        end = dimensionResource(R.dimen.paint_item_padding),
        bottom = dimensionResource(R.dimen.paint_item_margin_vertical)
      )
      .fillMaxWidth()
      .aspectRatio(
        ratio = when (galleryData.colorBean.size) {
          "wallpaper" -> 9f / 16f
          else -> 1f
        }
      )
      .clip(RoundedCornerShape(dimensionResource(R.dimen.paint_item_round)))
      .background(SettingsItemDefaults.AppColors.onDark)
      .clickableWithDelay {
        // The callback gets the same colorSource the swatch was drawn with, so the route receives
        // the tile's own position.
        switchColorRoute(
          galleryData,
          colorSource
        )
      }
  ) {
    // The swatch is clipped again with the same radius because its own drawing would otherwise
    // cover the tile's rounded corners.
    ColorSwatch(
      galleryData,
      modifier = Modifier
        .fillMaxSize()
        .clip(RoundedCornerShape(dimensionResource(R.dimen.paint_item_round))),
      colorSource = colorSource
    )
    // Order decides the badge. A finished picture shows only the complete icon, whatever its
    // progress. An unfinished one with progress of zero or below shows no badge at all.
    when {
      galleryData.colorAttribute.finished -> {
        Image(
          painter = painterResource(R.drawable.icon_progress_complete), null,
          modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = dimensionResource(R.dimen.paint_item_finished_bottom))
            .size(dimensionResource(R.dimen.paint_item_finished_size))
        )
      }

      galleryData.colorAttribute.progress > 0 -> {
        Box(
          modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = dimensionResource(R.dimen.paint_item_finished_bottom))
            .width(dimensionResource(R.dimen.paint_item_progress_width))
            .height(dimensionResource(R.dimen.paint_item_progress_height))
        ) {
          Image(
            painter = painterResource(R.drawable.icon_progress), null,
            modifier = Modifier.fillMaxSize()
          )
          // The doubled percent sign prints a literal "%", so a progress of 45 reads "45%". The
          // font size reuses the numeric value of the dp_10 dimension as sp, so the label scales
          // with the user's font setting.
          Text(
            text = "%d%%".format(galleryData.colorAttribute.progress),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
              fontSize = dimensionResource(FrameworkR.dimen.dp_10).value.sp,
              fontWeight = FontWeight.Medium,
              color = SettingsItemDefaults.AppColors.onPrimary,
              fontFamily = SettingsItemDefaults.AppTypography.rubikFamily
            )
          )
        }
      }
    }
  }
}

/**
 * The grid of a My Gallery tab: a tile per picture of [list], numbered from 1 in its colour
 * source, and the paging footer of [slot].
 */
@Composable
fun GalleryGrid(columns: Int, slot: GridPaging, list: List<MyGalleryData>, onClick: (MyGalleryData, ColorSourceData) -> Unit) {
  // itemsIndexed numbers from 0, so the first picture gets source number 1. Reordering the list
  // renumbers every tile's source.
  LazyGridHost(
    GridCells.Fixed(columns),
    Modifier.fillMaxSize().padding(horizontal = dimensionResource(R.dimen.paint_item_margin_horizontal)),
    itemFactory = {
      itemsIndexed(list) { index, data -> MyGalleryColorItemContent(Modifier, data, onClick, ColorSourceData("My", index + 1)) }
    },
    paging = slot
  )
}
