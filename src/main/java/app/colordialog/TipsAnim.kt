/*
 * Draws a clickable, pulsing circular badge built from layered boxes and images. Two independent
 * infinite transitions run it: one fills a progress ring and restarts it, the other scales the
 * whole badge up and back. Inside a bordered circle, a smaller box stacks the ring, a centered
 * icon and an "x2" counter, while a video icon sits at the circle's bottom edge.
 */
package app.colordialog

import androidx.compose.ui.unit.sp
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.animation.fractionTransition
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.click.clickableNoRipple
import com.melnelia.colorwinter.R

@Composable
fun ColorTipsAnim(onItemClick:() -> Unit) {
    // Progress runs from 0 to 1 and, with RepeatMode.Restart, jumps back to 0 after each run
    // instead of reversing, so the ring only sweeps one way.
    val transitionProgress = rememberInfiniteTransition(label = "").fractionTransition(0f, 1f, 0, 15000, 0, RepeatMode.Restart, LinearEasing)
    // Scale factor between 1 and 1.2 with RepeatMode.Reverse, so the badge grows and shrinks
    // smoothly rather than snapping back.
    val lightAnim = rememberInfiniteTransition(label = "").fractionTransition(1f, 1.2f, 0, 500, 0, RepeatMode.Reverse, LinearEasing)
    // Scale is the last modifier, so the pulse enlarges the drawn badge and all of its children
    // without changing the size reserved in layout.
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.tips_anim_light_size))
            .clickableNoRipple(onClick = { onItemClick() })
            .scale(lightAnim.value),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.img_tips_anim_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // The border uses the background color at 20% alpha, which gives a faint ring around the
        // centered content.
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.tips_anim_border_size))
                .border(
                    width = dimensionResource(R.dimen.tips_anim_border_width),
                    color = AppColors.background.copy(alpha = 0.2f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.size(dimensionResource(R.dimen.tips_anim_progress_size)),
                contentAlignment = Alignment.Center
            ) {
                // The transparent track leaves only the swept arc visible, and transitionProgress
                // sets its length.
                CircularProgressIndicator(
                    progress = transitionProgress.value,
                    modifier = Modifier.fillMaxSize(),
                    color = AppColors.background,
                    strokeWidth = dimensionResource(R.dimen.tips_anim_progress_stroke_width),
                    trackColor = AppColors.transparent
                )
                Image(
                    painter = painterResource(R.drawable.icon_tips),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.tips_anim_progress_icon_size)),
                    contentScale = ContentScale.FillBounds
                )
                // Aligned to the top-end corner of the progress box and declared last, so it draws
                // over the ring and the icon.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(dimensionResource(R.dimen.tips_anim_num_size))
                        .background(AppColors.surface, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // The font size reuses a dp dimension's number as sp, so the text also follows
                    // the user's font scale.
                    Text(
                        text = "x2",
                        style = TextStyle(
                            color = AppColors.onPrimary,
                            fontSize = dimensionResource(com.melnelia.framework.R.dimen.dp_9).value.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppTypography.dinFamily
                        )
                    )
                }
            }
            // Declared after the progress box, so wherever the two overlap this icon is drawn on
            // top.
            Image(
                painter = painterResource(R.drawable.icon_tips_video),
                contentDescription = null,
                modifier = Modifier
                    .size(
                        width = dimensionResource(R.dimen.tips_anim_progress_video_width),
                        height = dimensionResource(R.dimen.tips_anim_progress_video_height)
                    )
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
