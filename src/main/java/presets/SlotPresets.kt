package presets

import catalog.Slots

/** The native ad scenes of the main screen's side bars. */
object SlotPresets {
    val PRIMARY = Slots.slotSeven
    val SECONDARY = Slots.slotEight
}
