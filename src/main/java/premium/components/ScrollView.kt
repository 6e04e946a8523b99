/*
 * Shows a strip of six rounded, bordered preview images that drifts sideways by itself. ScrollView
 * gives the drawable list to a LazyRow. A single coroutine tied to the composition moves the
 * shared list state forward each frame, and user scrolling stays off. ScrollItem draws each image.
 */
package premium.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.melnelia.colorwinter.R
import app.theme.AppColors

@Composable
fun ScrollView(
    modifier: Modifier = Modifier
) {
    val items = listOf(
        R.drawable.img_premium_scroll_1,
        R.drawable.img_premium_scroll_2,
        R.drawable.img_premium_scroll_3,
        R.drawable.img_premium_scroll_4,
        R.drawable.img_premium_scroll_5,
        R.drawable.img_premium_scroll_6,
    )

    // This state is kept across recompositions, so the coroutine below and the LazyRow work on the
    // same scroll position.
    val listState = rememberLazyListState()

    // The row is not user-scrollable; it is moved along frame by frame instead
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect starts once when ScrollView enters composition and is
        // cancelled when it leaves, which ends this loop.
        while (true) {
            // Suspends until the next frame, so the row advances one pixel per frame; at 60 frames
            // per second that is 60 pixels a second.
            withFrameNanos { }
            listState.scrollBy(1f)
        }
    }

    LazyRow (
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.premium_scroll_height)),
        state = listState,
        userScrollEnabled = false,
    ) {
        items(
            items = items,
        ) { item ->
            ScrollItem(item)
        }
    }
}

@Composable
fun ScrollItem(
    image: Int
) {
    // Padding comes before size, so the horizontal gap lies outside the image. Clip and border use
    // the same rounded shape, so the border follows the clipped corners.
    Image(
        painter = painterResource(id = image),
        contentDescription = null,
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.premium_scroll_item_margin_horizontal))
            .size(dimensionResource(R.dimen.premium_scroll_item_size))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.premium_scroll_item_round)))
            .border(dimensionResource(R.dimen.premium_scroll_item_border), AppColors.onPrimary, RoundedCornerShape(dimensionResource(R.dimen.premium_scroll_item_round)))
    )
}
