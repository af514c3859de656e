/*
 * Holds the ad scenes the screens use, each taken from a Slots entry. It also holds Key and Source
 * wrappers around string ids decoded through Strings.
 */
package e1

import app.text.Strings
import catalog.Slots

/** The ad scenes the screens show (picked from [Slots] by format; the unit keys were lost) and a few ids they compare. */
object IxdaTraConstants {
    class Key(val value: String)
    class Source(val id: String)

    object Events {
        val COMPLETED: String = Strings.decode(byteArrayOf())
    }

    val ACTION_A = Key(Strings.decode(byteArrayOf()))
    val ACTION_B = Key(Strings.decode(byteArrayOf()))
    val ACTION_C = Key(Strings.decode(byteArrayOf()))
    val ACTION_D = Key(Strings.decode(byteArrayOf()))
    val ACTION_E = Key(Strings.decode(byteArrayOf()))
    val ALL = Source(Strings.decode(byteArrayOf()))

    // rewarded
    val adScene = Slots.slotTwo
    /**
     * Same slot as adScene, so both names refer to one rewarded scene.
     */
    val DEFAULT_SCENE = Slots.slotTwo
    // interstitials
    val AD_SCENE = Slots.slotOne
    val PLAYER_SCENE = Slots.slotNine
    val PAGER_DIALOG = Slots.slotTen
    val AD_SCENE_FIRST = Slots.slotEleven
    val AD_SCENE_SECOND = Slots.slotTwelve
    val FIRST_RUN_MAIN_SCENE = Slots.slotThirteen
    val FIRST_RUN_EXTRA_SCENE = Slots.slotFourteen
    val RETURN_MAIN_SCENE = Slots.slotFifteen
    val RETURN_EXTRA_SCENE = Slots.slotSixteen
    /**
     * The phone and tablet scenes reuse slots thirteen and fourteen, the same as
     * FIRST_RUN_MAIN_SCENE and FIRST_RUN_EXTRA_SCENE. Choosing by device therefore never changes
     * the slot used.
     */
    val PHONE_SCENE_1 = Slots.slotThirteen
    val PHONE_SCENE_2 = Slots.slotFourteen
    val TABLET_SCENE_1 = Slots.slotThirteen
    val TABLET_SCENE_2 = Slots.slotFourteen
    // natives
    val PHONE_BANNER_SCENE = Slots.slotThree
    val TABLET_BANNER_SCENE = Slots.slotFour
    val TAG_FILTER_SCENE = Slots.slotFive
    val TAG_FILTER_FALLBACK_SCENE = Slots.slotSix
}
