/*
 * Describes a Float keyframes layout as an object that the keyframes builder can call directly.
 * invoke copies duration and delay into the builder's config. It then adds a start keyframe at 0
 * ms, evenly spaced intermediate keyframes and an end keyframe, all using one easing.
 */
package app.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec

/**
 * Implementing the function type lets an instance be passed straight to keyframes in place of a
 * lambda. All settings are fixed at construction.
 */
class KeyframesConfigurator(
    val durationMillis: Int,
    val delayMillis: Int,
    val startValue: Float,
    val easing: Easing,
    val keyframeCount: Int,
    val endValue: Float
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {

    /**
     * Each keyframe's easing shapes the segment that begins at that keyframe.
     */
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        // Keyframe times below count from the start of this duration and exclude the delay.
        // FractionTransition always passes a delay of 0.
        config.durationMillis = durationMillis
        config.delayMillis = delayMillis
        with(config) {
            val startKeyframe = startValue at 0
            startKeyframe with easing
            // Splits the run into keyframeCount equal steps in value and time, measured from
            // startValue. Example: 1 to 0, 300 ms and a count of 3 give 0.67 at 100 ms, 0.33 at
            // 200 ms and 0 at 300 ms. A count outside 1..4 adds no end keyframe.
            when (keyframeCount) {
                // A count of 1 gives a single eased segment from start to end.
                1 -> {
                    val endKeyframe = endValue at durationMillis
                    endKeyframe with easing
                }
                2 -> {
                    // This is a float step in value, added to startValue for each intermediate
                    // keyframe.
                    val step = (endValue - startValue) / keyframeCount
                    // Integer division truncates, so the intermediate times can fall short of an
                    // even split. For example, 1000 ms with a count of 2 gives 500, but 1001 ms
                    // also gives 500, leaving a 501 ms last segment.
                    val stepMillis = durationMillis / keyframeCount
                    // Additive operators bind tighter than the infix at, so the sum is the
                    // keyframe value.
                    val stepKeyframe = startValue + step at stepMillis
                    stepKeyframe with easing

                    val endKeyframe = endValue at durationMillis
                    endKeyframe with easing
                }
                3 -> {
                    val step = (endValue - startValue) / keyframeCount
                    // For example, 1000 ms divided by 3 gives 333, so the keyframes sit at 333 and
                    // 666 ms and the final segment lasts 334 ms.
                    val stepMillis = durationMillis / keyframeCount

                    val firstStep = startValue + step at stepMillis
                    firstStep with easing

                    val secondStep = startValue + step * 2
                    val secondDelay = stepMillis * 2

                    val secondKeyframe = secondStep at secondDelay
                    secondKeyframe with easing

                    val endKeyframe = endValue at durationMillis
                    endKeyframe with easing
                }
                4 -> {
                    // For example, 0 to 1 over 1000 ms gives 0.25 at 250, 0.5 at 500, 0.75 at 750
                    // and 1 at 1000 ms.
                    val baseValue = (endValue - startValue) / keyframeCount
                    val baseDuration = durationMillis / keyframeCount

                    // First keyframe
                    val keyframeStart = startValue + baseValue at baseDuration
                    keyframeStart with easing

                    // Second keyframe
                    val secondKeyframeValue = startValue + 2 * baseValue
                    val secondKeyframeDuration = baseDuration * 2
                    val secondKeyframe = secondKeyframeValue at secondKeyframeDuration
                    secondKeyframe with easing

                    // Third keyframe
                    val lastKeyframeValue = startValue + baseValue * 3
                    val lastKeyframeDuration = baseDuration * 3
                    val lastKeyframe = lastKeyframeValue at lastKeyframeDuration
                    lastKeyframe with easing

                    // The end keyframe uses durationMillis itself rather than a multiple of the
                    // truncated step, so the run always ends exactly on time.
                    val endKeyframe = endValue at durationMillis
                    endKeyframe with easing
                }
            }
        }
    }
}
