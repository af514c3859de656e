package catalog

import ad.scene.AdKind
import ad.scene.AdScene
import ad.scene.BuildAdId
import app.text.Strings

/** The app's ad scenes (unit keys lost with the literals). */
object Slots {
    private fun scene(id: Int, kind: AdKind) = AdScene(
        id, BuildAdId(kind, Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    )

    val slotOne = scene(1, AdKind.INTERSTITIAL)
    // the episode unlock: a full-screen scene, the kind both providers preload (prepareAd) and show (Uppetora pairs it
    // with slotOne)
    val slotTwo = scene(2, AdKind.INTERSTITIAL)
    val slotThree = scene(3, AdKind.NATIVE)
    val slotFour = scene(4, AdKind.NATIVE)
    val slotFive = scene(5, AdKind.NATIVE)
    val slotSix = scene(6, AdKind.NATIVE)
    val slotSeven = scene(7, AdKind.NATIVE)
    val slotEight = scene(8, AdKind.NATIVE)
    val slotNine = scene(9, AdKind.INTERSTITIAL)
    val slotTen = scene(10, AdKind.INTERSTITIAL)
    val slotEleven = scene(11, AdKind.INTERSTITIAL)
    val slotTwelve = scene(12, AdKind.INTERSTITIAL)
    val slotThirteen = scene(13, AdKind.INTERSTITIAL)
    val slotFourteen = scene(14, AdKind.INTERSTITIAL)
    val slotFifteen = scene(15, AdKind.INTERSTITIAL)
    val slotSixteen = scene(16, AdKind.INTERSTITIAL)
}
