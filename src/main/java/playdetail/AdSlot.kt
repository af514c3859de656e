package playdetail

import ad.scene.AdScene

/** An ad scene of the player screen and its load state. */
class AdSlot(val scene: AdScene, val enabled: Boolean = true) {
    var isLoading = false
}
