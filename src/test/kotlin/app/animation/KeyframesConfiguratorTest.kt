/*
 * Checks that KeyframesConfigurator, given 400 ms from 1f to 0f with LinearEasing, yields a
 * keyframes spec whose values fall in equal steps for 2, 3 and 4 steps.
 */
package app.animation

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.keyframes
import org.junit.Assert.assertEquals
import org.junit.Test

class KeyframesConfiguratorTest {
    @Test
    fun aRunFromOneDownToZeroStepsEvenlyFromItsStart() {
        for (count in 2..4) {
            val spec = keyframes(KeyframesConfigurator(400, 0, 1f, LinearEasing, count, 0f))
                .vectorize(Float.VectorConverter)
            val zero = AnimationVector1D(0f)
            val values = (1 until count).map {
                // Samples at it * 400 / count ms converted to nanos; for count 4 that is 100, 200
                // and 300 ms, expected to give 0.75, 0.5 and 0.25.
                spec.getValueFromNanos(it * 400L / count * 1_000_000, AnimationVector1D(1f), zero, zero).value
            }
            assertEquals((1 until count).map { 1f - it.toFloat() / count }, values)
        }
    }
}
