package placementconfig

import catalog.Slots

/** The splash's ad scenes (by remote variant), the one preloaded on leaving and the two requested on a restored link. */
object Placements {
    val SPLASH_PRIMARY = Slots.slotEleven
    val SPLASH_SECONDARY = Slots.slotTwelve
    val SPLASH_EXIT = Slots.slotOne
    val RESTORE_PRIMARY = Slots.slotFifteen
    val RESTORE_SECONDARY = Slots.slotSixteen
}
