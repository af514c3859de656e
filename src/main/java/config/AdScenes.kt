package config

import catalog.Slots

/** The detail page's ad scenes: the rewarded unlock and the native draw ads of its two layouts (unit keys lost). */
object AdScenes {
    val DEFAULT = Slots.slotTwo
    val FIRST_LAYOUT_MAIN = Slots.slotSeven
    val FIRST_LAYOUT_EXTRA = Slots.slotEight
    val SECOND_LAYOUT_MAIN = Slots.slotSeven
    val SECOND_LAYOUT_EXTRA = Slots.slotEight
}
