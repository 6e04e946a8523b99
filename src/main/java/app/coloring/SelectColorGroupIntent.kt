package app.coloring

import colordata.ColorGroupInfo
import mvi.UiIntent

/** Selects the colour group that taps paint. */
class SelectColorGroupIntent(val colorGroup: ColorGroupInfo) : UiIntent
