package app.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.KeyframesSpec

class KeyframesConfigurator(
    val durationMillis: Int,
    val delayMillis: Int,
    val startValue: Float,
    val easing: Easing,
    val keyframeCount: Int,
    val endValue: Float
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {

    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        val durationMillis = this.durationMillis
        val easing = this.easing
        val endValue = this.endValue
        val keyframeCount = this.keyframeCount
        config.durationMillis = durationMillis
        config.delayMillis = delayMillis
        with(config) {
            // The keyframe at 0 ms pins startValue and sets the easing for the first segment.
            val entity_all = startValue at 0
            entity_all with easing
            // Splits the run into keyframeCount equal steps in value and time, measured from
            // startValue. Example: 1 to 0, 300 ms and a count of 3 give 0.67 at 100 ms, 0.33 at
            // 200 ms and 0 at 300 ms. A count outside 1..4 adds no end keyframe.
            when (keyframeCount) {
                1 -> {
                    val final_1 = endValue at durationMillis
                    final_1 with easing
                }
                2 -> {
                    val step_2a = (endValue - startValue) / keyframeCount
                    val delay_2a = durationMillis / keyframeCount
                    val entity_at_2a = startValue + step_2a at delay_2a
                    entity_at_2a with easing

                    val final_2a = endValue at durationMillis
                    final_2a with easing
                }
                3 -> {
                    val step_2b = (endValue - startValue) / keyframeCount
                    // Integer division truncates: 1000 ms over 3 gives 333 ms, so the final step
                    // absorbs the leftover 1 ms.
                    val delay_2b = durationMillis / keyframeCount

                    val firstStep = startValue + step_2b at delay_2b
                    firstStep with easing

                    val secondStep = startValue + step_2b * 2
                    val secondDelay = delay_2b * 2

                    val secondEntity = secondStep at secondDelay
                    secondEntity with easing

                    val final_3b = endValue at durationMillis
                    final_3b with easing
                }
                4 -> {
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

                    val final_target = endValue at durationMillis
                    final_target with easing
                }
            }
        }
    }
}
