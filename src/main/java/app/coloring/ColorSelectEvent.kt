package app.coloring

import colordata.ColorGroupInfo

/** The screen's event: this colour group is selected. */
class ColorSelectEvent(val info: ColorGroupInfo?) : ColorScreenEvent()
