package app.coloring

import vip.VipState

/** The free hints left. */
fun freeHints(): Int = ColorDataKey.instance.getInt("color_free_hints", 0)

/** The hints left, paid and free; unlimited for a subscriber. */
fun hintCount(): Int =
    if (VipState.isVip) Int.MAX_VALUE else ColorDataKey.instance.getInt("color_payed_hints", 0) + freeHints()
