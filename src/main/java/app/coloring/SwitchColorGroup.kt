/*
 * Carries a colour group, which may be null, into switchColorGroup.
 */
package app.coloring

import colordata.ColorGroupInfo

data class SwitchColorGroup(val group: ColorGroupInfo?) : BaseCallbackHolder()
