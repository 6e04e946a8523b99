package app.state

import androidx.compose.runtime.MutableFloatState

/** How far (0 to 1) the Library header has been scrolled away. */
class HeadScrollState(val scrollProgress: MutableFloatState)
